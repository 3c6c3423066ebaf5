package app.login

import com.qualerel.android.middle.feed.entity.LoginEntity

/**
 * Authentication result with the user details.
 */
data class LoginResult(
    val data: LoginEntity.LoginData
)
