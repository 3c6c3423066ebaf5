package rxview

import android.view.View
import androidx.annotation.CheckResult
import com.jakewharton.rxbinding4.view.globalLayouts as viewTreeGlobalLayouts
import io.reactivex.rxjava3.core.Observable

/**
 * 将此[View]的全局布局事件转化为[Observable]。
 * @receiver View
 */
@CheckResult
fun View.globalLayouts(): Observable<Unit> = viewTreeGlobalLayouts()
