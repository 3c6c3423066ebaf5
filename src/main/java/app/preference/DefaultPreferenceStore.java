/*
 * Preference store base that takes its context from AppContextHolder and keeps its data in
 * platform SharedPreferences.
 */
package app.preference;

import androidx.annotation.NonNull;

public abstract class DefaultPreferenceStore extends PreferenceStore {

    public DefaultPreferenceStore() {
        super(AppContextHolder.getContext());
    }

    @NonNull
    @Override
    public PreferenceFactory createFactory() {
        return new DefaultPreferenceFactory();
    }
}
