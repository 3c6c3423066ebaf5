package lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

/**
 * LifecycleCallbacks that ignore every event; override the ones you need.
 */
public class SimpleFullLifecycleObserver implements LifecycleCallbacks {

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
    }
}
