package app.pagevisibility;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midaza.android.framework.pagevisibility.PageVisibilityOwner;

import java.util.List;

/**
 * Visibility state that can be obtained from a Page.
 */
public interface PageVisibility extends VisibilityRegistry {
    /**
     * Gets the page visibility owner assigned to this pageVisibility instance.
     *
     * @return {@link PageVisibilityOwner}
     */
    @NonNull
    PageVisibilityOwner getOwner();

    /**
     * Gets the parent of this visibility, it allows to detect visibility state from parents or owner
     * themselves.
     *
     * @return parent page to be subscribed to, or null of not
     */
    @Nullable
    PageVisibilityOwner getParent();

    /**
     * Returns the pages that are shown and hidden together with this one
     *
     * @return list of pages or null of not
     */
    @Nullable
    List<PageVisibilityOwner> getParents();

    /**
     * Tells whether or not the owner is resumed
     *
     * @return true if the owner is resumed,
     * false otherwise
     */
    boolean isResumed();

}
