/*
 * Tracks whether a page is visible by combining its lifecycle resume state with the visibility of
 * a parent page, and fans shown and hidden events out to registered listeners. The constructor
 * hooks the owner's lifecycle so that onResume sets resumed and calls show, and onPause clears it
 * and calls hide. show takes effect only when the page is resumed, not yet visible, and has no
 * parent or a visible one; hide takes effect only when the page is visible. Each transition then
 * pushes the same change to the pages from getParents, which subclasses supply along with
 * getParent.
 */
package app.pagevisibility;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;
import androidx.lifecycle.LifecycleOwner;

import com.midaza.android.framework.lifecycle.FullLifecycleObserverAdapter;
import com.midaza.android.framework.pagevisibility.PageVisibilityOwner;

import java.util.List;
import java.util.Set;

import lifecycle.SimpleFullLifecycleObserver;

public abstract class BasePageVisibility implements PageVisibility, VisibilityListener {

    public final PageVisibilityOwner owner;
    /**
     * Kept as a set, so adding the same listener twice registers it once.
     */
    public final Set<VisibilityListener> listeners = new ArraySet<>();
    public boolean resumed = false;
    public boolean visible;
    /**
     * Stays true until the first shown dispatch, letting listeners tell the first appearance from
     * later ones.
     */
    public boolean firstShow = true;
    /**
     * Dispatcher used by onShown and onHidden to forward each event to every registered listener.
     */
    public final VisibilityListener listener = new VisibilityListener() {
        @Override
        public void onShown(@NonNull PageVisibilityOwner owner, boolean firstShow) {
            for (VisibilityListener l : listeners) {
                l.onShown(owner, firstShow);
            }
        }

        @Override
        public void onHidden(@NonNull PageVisibilityOwner owner) {
            for (VisibilityListener l : listeners) {
                l.onHidden(owner);
            }
        }
    };

    /**
     * Creates a BasePageVisibility
     *
     * @param owner provides the lifecycle information to detect
     *              visibility state.
     */
    public BasePageVisibility(@NonNull PageVisibilityOwner owner) {
        this.owner = owner;
        // Registered at construction, so lifecycle events drive show and hide for the owner's
        // whole life; resumed is set before show because show checks isResumed.
        owner.getLifecycle().addObserver(new FullLifecycleObserverAdapter(new SimpleFullLifecycleObserver() {
            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                resumed = false;
                hide();
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                resumed = true;
                show();
            }

        }));
    }

    /**
     * Gets the owner assigned to this {@see PageVisibility}
     *
     * @return {@see PageVisibilityOwner} provided through constructor.
     */
    @NonNull
    public final PageVisibilityOwner getOwner() {
        return owner;
    }

    @Override
    public void removeListener(@NonNull VisibilityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(@NonNull VisibilityListener listener) {
        listeners.add(listener);
    }

    /**
     * Subclasses may override onShown and onHidden; by default both forward to the listener set.
     */
    @Override
    public void onShown(@NonNull PageVisibilityOwner owner, boolean firstShow) {
        this.listener.onShown(owner, firstShow);
    }

    @Override
    public void onHidden(@NonNull PageVisibilityOwner owner) {
        this.listener.onHidden(owner);
    }

    /**
     * Despite the name, this hides the pages returned by getParents; only those whose visibility
     * state is a BasePageVisibility are affected, and a null list does nothing.
     */
    public final void notifyChildrenPaused() {
        List<PageVisibilityOwner> parents = getParents();
        if (parents != null) {
            for (PageVisibilityOwner p : parents) {
                if (p.getPageVisibilityState() instanceof BasePageVisibility) {
                    ((BasePageVisibility) p.getPageVisibilityState()).hide();
                }
            }
        }
    }

    public final void notifyChildrenResumed() {
        List<PageVisibilityOwner> parents = getParents();
        if (parents != null) {
            for (PageVisibilityOwner p : parents) {
                if (p.getPageVisibilityState() instanceof BasePageVisibility) {
                    ((BasePageVisibility) p.getPageVisibilityState()).show();
                }
            }
        }
    }

    /**
     * The visible guard makes repeated pause or hide calls notify only once; visible is cleared
     * before notifying, so listeners already see the new state.
     */
    public final void hide() {
        if (visible) {
            visible = false;
            onHidden(getOwner());
            notifyChildrenPaused();
        }
    }

    /**
     * Example: the page is resumed but its parent is not visible, so nothing happens; a parent
     * that lists this page in its getParents calls show here again once the parent itself shows.
     */
    public final void show() {
        final PageVisibilityOwner parent = getParent();
        if (parent == null || parent.getPageVisibilityState().isVisible()) {
            if (isResumed() && !visible) {
                visible = true;
                onShown(getOwner(), firstShow);
                // firstShow is cleared only after the listeners have received true.
                if (firstShow) {
                    firstShow = false;
                }
                // Dependent pages are shown after visible is set, so when they check this page as
                // their parent it already reports visible.
                notifyChildrenResumed();
            }
        }
    }

    /**
     * Tells whether or not the owner is resumed
     *
     * @return true if the owner is resumed,
     * false otherwise
     */
    @Override
    public boolean isResumed() {
        return resumed;
    }

    /**
     * Tells wether or not this is visible
     *
     * @return true if the owner is visible,
     * false otherwise
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    @NonNull
    public final Set<VisibilityListener> getListeners() {
        return listeners;
    }
}
