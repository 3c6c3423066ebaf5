package app.pagevisibility;

import androidx.annotation.Nullable;

import com.midaza.android.framework.pagevisibility.PageVisibilityOwner;

import java.util.List;

/**
 * Implementation without a parent page; visibility follows only the
 * owner's lifecycle.
 */
public class RootPageVisibility
        extends BasePageVisibility implements PageVisibility {

    /**
     * Creates a BasePageVisibility
     *
     * @param owner provides the lifecycle information to detect
     *              visibility state.
     */
    public RootPageVisibility(PageVisibilityOwner owner) {
        super(owner);
    }

    /**
     * Always returns null, as a root page has no parent.
     *
     * @return null always.
     */
    @Nullable
    @Override
    public final PageVisibilityOwner getParent() {
        // With no parent, show() only needs the owner to be resumed.
        return null;
    }

    /**
     * Always returns null for a root page.
     *
     * @return Always null
     */
    @Nullable
    @Override
    public final List<PageVisibilityOwner> getParents() {
        // Null makes hide() and show() pass the change on to no other pages.
        return null;
    }

}
