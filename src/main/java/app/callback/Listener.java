/*
 * Callbacks for start, stop and on/off changes, each taking no result.
 */
package app.callback;

public interface Listener {

    void onStart();

    void onStop();

    void onToggled(boolean on);
}
