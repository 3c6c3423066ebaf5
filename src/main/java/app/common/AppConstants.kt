/*
 * Holds app-wide compile-time constants grouped under nested interfaces: tab names, keys for
 * extras, two integer codes, and route paths with a scheme and host kept beside them. Each group
 * keeps its values in a companion object, so callers reach them as
 * AppConstants.RoutePaths.ROUTE_LOGIN_MAIN and the like. Being const val, each value is inlined
 * where it is used, so a changed value only reaches code that is recompiled.
 */
package app.common

/**
 * 全局常量定义
 */
interface AppConstants {

    /**
     * Tab 名称常量
     */
    interface TabNames {
        /**
         * Kotlin interfaces cannot declare const val members directly, so each group wraps its
         * constants in a companion object.
         */
        companion object {
            const val HOME = "home"
            const val QRCODE = "qrcode"
            const val ME = "me"
        }
    }

    /**
     * Extra 键名常量
     */
    interface ExtraKeys {
        companion object {

            const val TAB_NAME = "tab_name"
            const val PHONE = "phone"
            const val AUTH_CODE = "auth_code"
            const val APPLY_ID = "apply_id"
            const val FAIL_TYPE = "fail_type"
            const val DESCRIPTION = "description"
            const val BALANCE = "balance"
            /**
             * Unlike the other snake_case keys this value is camelCase, so writer and reader must
             * use exactly this spelling.
             */
            const val SHOW_TIPS_ONLY = "showTipsOnly"
        }
    }

    /**
     * Two distinct integer codes; a new code must not reuse 1001 or 1002.
     */
    interface ResultCodes {
        companion object {
            const val REQUEST_CODE_1001 = 1001
            const val REQUEST_CODE_1002 = 1002
        }
    }

    /**
     * 路由路径常量
     */
    interface RoutePaths {
        companion object {

            // Scheme & Host
            const val SCHEME = "citytransit"
            /**
             * Scheme and host are only stored here; nothing in this file joins them to the route
             * paths.
             */
            const val HOST = "m.citytransit.example"

            // Splash
            const val ROUTE_SPLASH_MAIN = "/splash/main"

            // App
            const val ROUTE_APP_MAIN = "/app/main"

            // Login
            const val ROUTE_LOGIN_MAIN = "/login/main"

            // Profile
            const val ROUTE_PROFILE_MAIN = "/profile/main"

            // Captcha
            const val ROUTE_CAPTCHA_SEND = "/captcha/send"
            const val ROUTE_CAPTCHA_CHECK = "/captcha/check"

            // Password
            const val ROUTE_PASSWORD_SET = "/password/set"

            // AboutUs
            const val ROUTE_ABOUT_US_MAIN = "/about_us/main"

            // TopUp
            const val ROUTE_TOP_UP_ACCOUNT = "/top_up/account"

            // Travel
            const val ROUTE_TRAVEL_HISTORY = "/travel/history"

            // Transactions
            const val ROUTE_TRANSACTIONS_MAIN = "/transactions/main"

            // Balance
            const val ROUTE_BALANCE_MAIN = "/balance/main"

            // Refund
            const val ROUTE_REFUND_MAIN = "/refund/main"
            const val ROUTE_REFUND_RECORDS = "/refund/records"

            // Account
            const val ROUTE_ACCOUNT_APPLY_CLOSE = "/account/apply_close"
            const val ROUTE_ACCOUNT_CLOSE_STATUS = "/account/close_status"

            // NFC
            const val ROUTE_NFC_MAIN = "/nfc/main"
            const val ROUTE_NFC_TRANSACTIONS = "/nfc/transactions"
            const val ROUTE_NFC_PAY = "/nfc/pay"

            // Security
            const val ROUTE_SECURITY_MAIN = "/security/main"

            // Settings
            const val ROUTE_SETTINGS_MAIN = "/settings/main"

            // DalteTec
            const val ROUTE_CLOUD_CARD_MAIN = "/cloud_card/main"

            // RealName
            const val ROUTE_REAL_NAME_AUTH = "/real_name/auth"
        }
    }
}
