package viewutil;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Which process the app runs in.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static boolean isMainProcess(Context context) {
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return name == null || name.equals(context.getPackageName());
    }
}
