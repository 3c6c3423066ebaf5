package login

/**
 * One change of the login state.
 */
data class LoginEvent(val isLoggedIn: Boolean)
