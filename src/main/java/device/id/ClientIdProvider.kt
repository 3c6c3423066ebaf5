/*
 * Resolves a client ID from PatchManager and switches to the context-based fallback ID when the
 * primary one is empty or matches a rejected literal. Separate checks test an ID, or its digest,
 * against fixed rejected values. getClientIdMd5 hashes the resolved ID through Md5Util.
 */
package device.id

import android.content.Context
import app.patch.PatchManager
import app.util.Md5Util
import textextensions.isNullOrEmpty

class ClientIdProvider {
    companion object {
        fun getClientIdMd5(context: Context): String {
            return Md5Util.md5(getClientIdUnique(context))
        }

        fun getClientIdUnique(context: Context): String {
            var clientId = PatchManager.getClientId()
            // Uses the same three conditions as isInvalidClientId; changing one list without the
            // other makes them disagree.
            if (clientId.isNullOrEmpty() || "00000000-0000-0000-0000-000000000000" == clientId || "0" == clientId) {
                clientId = PatchManager.getFallbackClientId(context)
            }
            return clientId
        }

        fun isInvalidClientId(clientId: String): Boolean {
            return clientId.isNullOrEmpty()
                   || "00000000-0000-0000-0000-000000000000" == clientId
                   || "0" == clientId
        }

        fun isInvalidClientIdMd5(clientIdMd5: String): Boolean {
            // Rejects an empty digest or either of two fixed digest strings.
            return clientIdMd5.isNullOrEmpty()
                   || "9f89c84a559f573636a47ff8daed0d33" == clientIdMd5
                   || "cd9e459ea708a948d5c2f5a6ca8838cf" == clientIdMd5
        }

    }
}
