/*
 * Thin delegate over one SharedPreferences instance. Reads pass straight through. Each put or
 * remove opens a fresh editor and applies it alone, so callers never handle an editor for single
 * writes.
 */
package app.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Set;

public class PreferencesWrapper {
    public final SharedPreferences preferences;

    public PreferencesWrapper(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PreferencesWrapper of(@NonNull SharedPreferences preferences) {
        return new PreferencesWrapper(preferences);
    }

    public final SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Returns a new editor on every call. Changes made on it persist only after the caller commits
     * or applies that same editor.
     */
    public final SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public boolean contains(String s) {
        return getPreferences().contains(s);
    }

    /**
     * Does the same as getEditor but can be overridden, because getEditor is final.
     */
    public SharedPreferences.Editor edit() {
        return getPreferences().edit();
    }

    public Map<String, ?> getAll() {
        return getPreferences().getAll();
    }

    public boolean getBoolean(String s, boolean b) {
        return getPreferences().getBoolean(s, b);
    }

    public float getFloat(String s, float v) {
        return getPreferences().getFloat(s, v);
    }

    public int getInt(String s, int i) {
        return getPreferences().getInt(s, i);
    }

    public long getLong(String s, long l) {
        return getPreferences().getLong(s, l);
    }

    public String getString(String s, String s1) {
        return getPreferences().getString(s, s1);
    }

    /**
     * Under SharedPreferences rules, the returned set must not be modified, so copy it before
     * making changes.
     */
    public Set<String> getStringSet(String s, Set<String> set) {
        return getPreferences().getStringSet(s, set);
    }

    /**
     * apply updates memory at once and writes to disk in the background. Several puts in a row are
     * therefore separate edits; to write once, use one editor for all of them.
     */
    public void putBoolean(String s, boolean b) {
        getEditor().putBoolean(s, b).apply();
    }

    public void putInt(String s, int i) {
        getEditor().putInt(s, i).apply();
    }

    public void putLong(String s, long l) {
        getEditor().putLong(s, l).apply();
    }

    public void putString(String s, String s1) {
        getEditor().putString(s, s1).apply();
    }

    /**
     * With platform SharedPreferences the listener is held weakly, so the caller must keep its own
     * strong reference for callbacks to keep arriving.
     */
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        getPreferences().registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    public void remove(String s) {
        getEditor().remove(s).apply();
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        getPreferences().unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
}
