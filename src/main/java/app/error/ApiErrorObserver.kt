package app.error

import com.qualerel.android.middle.data.entity.ApiBizException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * One app-wide stream of the business errors API calls end with (login expired and the like).
 */
class ApiErrorObserver private constructor() {

    private val subject: Subject<ApiBizException> = PublishSubject.create<ApiBizException>().toSerialized()

    val observable: Observable<ApiBizException>
        get() = subject.hide()

    fun report(e: ApiBizException) {
        subject.onNext(e)
    }

    companion object {
        private val INSTANCE = ApiErrorObserver()

        @JvmStatic
        fun get(): ApiErrorObserver = INSTANCE
    }
}
