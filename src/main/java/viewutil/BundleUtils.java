package viewutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Null-safe access to bundles and extras.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    @NonNull
    public static Bundle orEmpty(@Nullable Bundle bundle) {
        return bundle != null ? bundle : new Bundle();
    }

    @NonNull
    public static Bundle getExtras(@Nullable Intent intent) {
        return intent == null ? new Bundle() : orEmpty(intent.getExtras());
    }

    @NonNull
    public static Bundle getIntentExtras(@Nullable Activity activity) {
        return activity == null ? new Bundle() : getExtras(activity.getIntent());
    }

    public static String getString(@Nullable Bundle bundle, String key, String defaultValue) {
        return bundle == null ? defaultValue : bundle.getString(key, defaultValue);
    }

    /**
     * A new bundle with the entries of both; the second wins on equal keys.
     */
    @NonNull
    public static Bundle merge(@Nullable Bundle first, @Nullable Bundle second) {
        Bundle result = new Bundle(orEmpty(first));
        result.putAll(orEmpty(second));
        return result;
    }
}
