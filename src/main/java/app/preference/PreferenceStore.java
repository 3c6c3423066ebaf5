/*
 * Base for named preference stores. The constructor asks the subclass for a factory and a name,
 * then opens preferences called prefix plus name. For example, a getName of "user" gives
 * "prefs_app_user".
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public abstract class PreferenceStore {

    public static final String PREFS_PREFIX = "prefs_app_";

    @NonNull
    public final Context appContext;
    @NonNull
    public SharedPreferences preferences;

    public PreferenceStore(Context context) {
        this.appContext = context.getApplicationContext();
        // createFactory and getName run from this constructor, so overrides must not rely on
        // subclass fields, which are still unset at this point.
        PreferenceFactory factory = createFactory();
        this.preferences = factory.create(context, getPreferencesName());
    }

    @NonNull
    public abstract PreferenceFactory createFactory();

    @NonNull
    public String getPrefix() {
        return PREFS_PREFIX;
    }

    @NonNull
    public abstract String getName();

    public final String getPreferencesName() {
        return getPrefix() + getName();
    }
}
