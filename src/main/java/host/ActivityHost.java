package host;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

/**
 * A fragment shown by BaseSingleFragmentActivity: it receives the activity's new intents, key
 * events, back presses and release.
 */
public interface ActivityHost {

    void onNewIntent(Intent intent);

    /**
     * @return true when the key was consumed
     */
    boolean handleKeyEvent(KeyEvent event);

    /**
     * @return true when back was handled and the activity must not handle it
     */
    boolean onBackPressed();

    /**
     * Called before the host activity finishes.
     */
    void onPageReleased();

    Fragment asFragment();
}
