/*
 * Provides a preference store named "common" that keeps Java-serializable objects by writing them
 * as Base64 text and reading them back. Provider keeps one shared instance, and the companion's
 * store wraps that instance's preferences, so putObject writes through the shared store while
 * getObject reads the preferences of the instance it is called on. When the base store falls back,
 * the event is reported to CrashReporter with the preference name.
 */
package app.prefs

import android.util.Base64
import app.preference.FallbackPreferenceStore
import app.preference.PreferencesWrapper
import com.qualerel.android.middle.data.mmkv.MmKvException
import crash.CrashReporter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException

class ObjectPrefs : FallbackPreferenceStore() {
    override fun getName(): String {
        return sharedName
    }

    /**
     * Reads a Java-serialized object stored as a Base64 string under [key].
     */
    fun <T> getObject(key: String?, clazz: Class<T>?): T? {
        // When the key is missing, no decoding is done and the method returns null.
        if (preferences.contains(key)) {
            val objectStreamData = Base64.decode(preferences.getString(key, null), Base64.DEFAULT)
            val byteArrayInputStream = ByteArrayInputStream(objectStreamData)
            var objectInputStream: ObjectInputStream? = null
            try {
                objectInputStream = ObjectInputStream(byteArrayInputStream)
                // The cast is unchecked, so an object of the wrong type is not rejected here and
                // fails only where the caller uses it.
                return objectInputStream.readObject() as T
            } catch (e: StreamCorruptedException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } finally {
                try {
                    byteArrayInputStream.close()
                    objectInputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    /**
     * Serializes [data] and stores it as a Base64 string under [key].
     */
    fun putObject(key: String?, data: Any?) {
        val byteArrayOutputStream = ByteArrayOutputStream()
        var objectOutputStream: ObjectOutputStream? = null
        try {
            objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            // An object that is not Serializable throws NotSerializableException, which is an
            // IOException, so nothing is stored and the previous value under key stays.
            objectOutputStream.writeObject(data)

            // Using Base64.DEFAULT here and in getObject keeps the encoded and decoded formats
            // matching.
            val bytes: ByteArray =
                    Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
            store.putString(key, String(bytes, Charsets.UTF_8))
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                byteArrayOutputStream.close()
                objectOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    object Provider {
        private val commonPrefs: ObjectPrefs = ObjectPrefs()

        fun getCommonPrefs(): ObjectPrefs {
            return commonPrefs
        }
    }

    override fun onFallback(preferenceName: String) {
        CrashReporter.report(MmKvException("PreferenceName:$preferenceName"))
    }

    companion object {
        const val sharedName = "common"

        @JvmStatic
        val store = PreferencesWrapper(Provider.getCommonPrefs().preferences)
    }
}
