package login

import account.AccountManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * The one stream of login changes: a login, a logout, or an expired session.
 */
class LoginObserver private constructor() {

    private val subject: Subject<LoginEvent> = PublishSubject.create<LoginEvent>().toSerialized()

    val loginObservable: Observable<LoginEvent>
        get() = subject.hide()

    /** Tells every listener the state the account has now. */
    fun report() {
        subject.onNext(LoginEvent(AccountManager.instance.isLoggedIn))
    }

    fun notifyLoggedOut() {
        subject.onNext(LoginEvent(false))
    }

    companion object {
        private val INSTANCE = LoginObserver()

        @JvmStatic
        fun get(): LoginObserver = INSTANCE
    }
}
