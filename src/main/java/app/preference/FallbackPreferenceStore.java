/*
 * Preference store backed by MMKV. When MMKV yields no instance, it falls back to platform
 * SharedPreferences and reports the store name to the subclass's onFallback.
 */
package app.preference;

import androidx.annotation.NonNull;

public abstract class FallbackPreferenceStore extends PreferenceStore {

    public FallbackPreferenceStore() {
        super(AppContextHolder.getContext());
    }

    @NonNull
    @Override
    public PreferenceFactory createFactory() {
        return new MmkvPreferenceFactory() {
            @Override
            public void onFallback(String name) {
                FallbackPreferenceStore.this.onFallback(name);
            }
        };
    }

    /**
     * Runs from inside the base constructor, before any subclass fields are assigned.
     */
    public abstract void onFallback(String name);
}
