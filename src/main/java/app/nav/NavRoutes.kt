/*
 * Keeps route paths, and the extra keys passed with them, as compile-time constants grouped in two
 * nested objects, so call sites read NavRoutes.NavRoutePaths or NavRoutes.NavExtraKeys.
 */
package app.nav

object NavRoutes {
    object NavRoutePaths {
        const val dialMainPath = "/dial/main"
        const val webMainPath = "/web/main"
        const val miniappWxPath = "/miniapp/wx"
    }

    object NavExtraKeys {
        const val webUrlKey = "web_url"
        const val userNameKey = "user_name"
        const val pathKey = "path"
        const val nextPathKey = "key_next_path"
        const val nextPathExtrasKey = "key_next_path_extras"
        const val pathAfterInterruptKey = "key_path_after_interrupt"
        const val typeKey = "type"
        const val noInterceptorKey = "key_no_interceptor"
    }
}
