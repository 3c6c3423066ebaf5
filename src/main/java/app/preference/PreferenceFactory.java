/*
 * Single-method contract that turns a context and a store name into non-null SharedPreferences.
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public interface PreferenceFactory {

    @NonNull
    SharedPreferences create(@NonNull Context context, @NonNull String name);
}
