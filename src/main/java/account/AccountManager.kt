package account

import app.prefs.ObjectPrefs
import com.google.gson.Gson
import com.qualerel.android.middle.feed.entity.LoginEntity
import com.qualerel.android.middle.feed.entity.UserEntity
import login.LoginObserver

/**
 * The signed-in account: its token and user data, kept in the app's preference store so a
 * restart keeps the login.
 */
class AccountManager private constructor() {

    /** What the pages show of the account. */
    data class State(
        val isLoggedIn: Boolean,
        val userData: UserEntity.UserData,
        /** The avatar URL. */
        val noteText: String,
        val titleText: String,
        val accountName: String,
        val cityCode: String?
    )

    private val gson = Gson()

    @Volatile
    private var loginToken: String? = null

    @Volatile
    private var user: UserEntity.UserData? = null

    init {
        loginToken = ObjectPrefs.store.getString(KEY_TOKEN, null)
        user = ObjectPrefs.store.getString(KEY_USER, null)?.let {
            runCatching { gson.fromJson(it, UserEntity.UserData::class.java) }.getOrNull()
        }
    }

    val isLoggedIn: Boolean
        get() = !loginToken.isNullOrEmpty()

    val token: String
        get() = loginToken.orEmpty()

    /** The server session of the login, which is its token. */
    val sessionId: String
        get() = token

    val userId: String
        get() = user?.id?.toString().orEmpty()

    val phone: String
        get() = user?.phone.orEmpty()

    /** The user's code, the id the NFC recharge page knows the user by. */
    val openId: String
        get() = user?.userCode.orEmpty()

    val isRealNameAuthenticated: Boolean
        get() = user?.isAuth == 1

    val state: State
        get() {
            val data = getCurrentUser()
            val loggedIn = isLoggedIn
            return State(
                isLoggedIn = loggedIn,
                userData = data,
                noteText = data.avatar.orEmpty(),
                titleText = if (loggedIn) data.nickname.orEmpty() else "未登录",
                accountName = data.phone.orEmpty(),
                cityCode = data.cityCode
            )
        }

    /** The stored user, or an empty one when there is none. */
    fun getCurrentUser(): UserEntity.UserData = user ?: UserEntity.UserData()

    /** Keeps the token of a login and tells the login stream. */
    fun saveLoginData(data: LoginEntity.LoginData) {
        loginToken = data.userToken
        ObjectPrefs.store.putString(KEY_TOKEN, data.userToken)
        LoginObserver.get().report()
    }

    /** Keeps the user fetched after a login; listeners re-read the account. */
    fun saveUser(data: UserEntity.UserData) {
        updateUser(data)
        LoginObserver.get().report()
    }

    fun updateUser(data: UserEntity.UserData) {
        user = data
        ObjectPrefs.store.putString(KEY_USER, gson.toJson(data))
    }

    /** Drops the token; the caller tells the login stream. */
    fun clearLoginData() {
        loginToken = null
        ObjectPrefs.store.remove(KEY_TOKEN)
    }

    /** Drops the stored user. */
    fun clearSession() {
        user = null
        ObjectPrefs.store.remove(KEY_USER)
    }

    fun logout() {
        clearLoginData()
        clearSession()
    }

    companion object {
        private const val KEY_TOKEN = "account_user_token"
        private const val KEY_USER = "account_user"

        @JvmStatic
        val instance: AccountManager by lazy { AccountManager() }

        val state: State
            get() = instance.state
    }
}
