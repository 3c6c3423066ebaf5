// Stand-in for the Jg ad SDK (not served): init result.
package jginit;

import jgerror.JgError;

public interface InitListener {
    void onInitFinished();

    void onInitFailed(JgError error);
}
