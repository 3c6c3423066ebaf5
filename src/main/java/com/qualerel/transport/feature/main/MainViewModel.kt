/*
 * Provides the splash image configuration for the main page. Each read of imageConfigObservable
 * builds a new Observable. When it is subscribed, it reads AppUmengUtil.splashImageConfig and
 * emits the configuration only if its image URL is not blank; otherwise it completes without
 * emitting anything.
 */
package com.qualerel.transport.feature.main

import app.rx.ioToMain
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.transport.common.util.AppUmengUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate
import java.util.concurrent.Callable

class MainViewModel : BaseViewModel() {
    /**
     * Because this is a getter, each subscriber reads the configuration again and does not share a
     * cached result.
     */
    val imageConfigObservable: Observable<AppUmengUtil.ImageConfig>
        get() = Observable.fromCallable<AppUmengUtil.ImageConfig>(Callable {
                return@Callable AppUmengUtil.splashImageConfig
            })
                .filter(ImageUrlPredicate.instance)
                .ioToMain()

    /**
     * Keeps only configurations whose URL has at least one non-whitespace character; the single
     * shared instance holds no state.
     */
    private class ImageUrlPredicate : Predicate<AppUmengUtil.ImageConfig> {
        override fun test(imageConfig: AppUmengUtil.ImageConfig): Boolean {
            return imageConfig.imgUrl.isNotBlank()
        }

        companion object {
            val instance: ImageUrlPredicate = ImageUrlPredicate()
        }
    }
}
