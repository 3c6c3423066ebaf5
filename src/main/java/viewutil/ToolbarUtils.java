package viewutil;

import android.app.Activity;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarUtils {

    private ToolbarUtils() {
    }

    @Nullable
    public static Toolbar findToolbar(@Nullable Activity activity, @IdRes int id) {
        return activity == null ? null : activity.findViewById(id);
    }
}
