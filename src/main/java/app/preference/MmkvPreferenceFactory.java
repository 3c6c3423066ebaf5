/*
 * Opens a single-process MMKV instance under the given name and returns it as SharedPreferences.
 * If MMKV returns null, it opens a private platform file with the same name and then calls
 * onFallback.
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

public abstract class MmkvPreferenceFactory implements PreferenceFactory{

    @NonNull
    @Override
    public SharedPreferences create(@NonNull Context context, @NonNull String name) {
        SharedPreferences preferences = MMKV.mmkvWithID(name, MMKV.SINGLE_PROCESS_MODE);
        if (preferences == null) {
            DefaultPreferenceFactory factory = new DefaultPreferenceFactory();
            preferences = factory.create(context, name);
            // Called after the fallback is already open, so the caller still receives usable
            // preferences.
            onFallback(name);
        }
        return preferences;
    }

    public abstract void onFallback(String name);
}
