/*
 * Opens platform SharedPreferences in private mode under the given name. Calls with the same name
 * reach the same stored file.
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class DefaultPreferenceFactory implements PreferenceFactory {

    @NonNull
    @Override
    public SharedPreferences create(@NonNull Context context, @NonNull String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
