package app.pagevisibility;

import androidx.annotation.NonNull;

/**
 * In BasePageVisibility, listeners live in a set: duplicates are stored once, and removing an
 * absent listener does nothing.
 */
public interface VisibilityRegistry {
    /**
     * Removes a listener from a set
     *
     * @param listener listener to remove
     */
    void removeListener(@NonNull VisibilityListener listener);

    /**
     * Add a listener to a set of listeners.
     *
     * @param listener listener to add
     */
    void addListener(@NonNull VisibilityListener listener);

    /**
     * Tells wether or not this is visible
     *
     * @return true if the owner is visible,
     * false otherwise
     */
    boolean isVisible();
}
