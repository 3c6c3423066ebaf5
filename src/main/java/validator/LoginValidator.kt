package validator

/**
 * Checks of the login form before anything is sent.
 */
object LoginValidator {

    private val PHONE = Regex("1[3-9]\\d{9}")
    private val SMS_CODE = Regex("\\d{6}")

    /** A mainland mobile number: 11 digits starting with 1. */
    fun checkUsername(username: String): Boolean = PHONE.matches(username.trim())

    /** A 6-digit SMS code when logging in by code, else a password of 6 to 20 characters. */
    fun checkPassword(password: String, byCaptcha: Boolean): Boolean =
        if (byCaptcha) SMS_CODE.matches(password) else password.length in 6..20
}
