package validator

import org.junit.Assert.assertEquals
import org.junit.Test

class LoginValidatorTest {

    @Test
    fun phoneAndSecretRules() {
        assertEquals(
            listOf(true, false, false, true, false, true, false),
            listOf(
                LoginValidator.checkUsername("13800000000"),
                LoginValidator.checkUsername("23800000000"),
                LoginValidator.checkUsername("1380000000"),
                LoginValidator.checkPassword("123456", true),
                LoginValidator.checkPassword("abcdef", true),
                LoginValidator.checkPassword("abcdef", false),
                LoginValidator.checkPassword("abc", false)
            )
        )
    }
}
