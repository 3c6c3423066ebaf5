package app.bootstrap

import android.app.Application
import app.patch.PatchManager
import app.prefs.ClientConfig

/**
 * Starts the hot-patch service, once the user has accepted the privacy policy.
 */
object PatchInitializer {
    @JvmStatic
    fun initPatchIfEnabled(application: Application) {
        if (ClientConfig.instance.getPolicyVersion() == "1") {
            initPatch(application)
        }
    }

    @JvmStatic
    fun initPatch(application: Application?) {
        if (application != null) {
            PatchManager.start()
        }
    }
}
