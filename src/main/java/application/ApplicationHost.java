package application;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * What the application offers to its start-up code.
 */
public interface ApplicationHost {

    boolean isMainProcess();

    @NonNull
    Application getApplication();

    @NonNull
    Context getContext();
}
