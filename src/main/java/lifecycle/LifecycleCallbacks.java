package lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

/**
 * One callback per lifecycle event, fed by FullLifecycleObserverAdapter.
 */
public interface LifecycleCallbacks {

    void onCreate(@NonNull LifecycleOwner owner);

    void onStart(@NonNull LifecycleOwner owner);

    void onResume(@NonNull LifecycleOwner owner);

    void onPause(@NonNull LifecycleOwner owner);

    void onStop(@NonNull LifecycleOwner owner);

    void onDestroy(@NonNull LifecycleOwner owner);
}
