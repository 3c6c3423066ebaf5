/*
 * No-op VisibilityListener base, so subclasses override only the callback they need and inherit an
 * empty body for the other.
 */
package app.pagevisibility;

import androidx.annotation.NonNull;

import com.midaza.android.framework.pagevisibility.PageVisibilityOwner;

/**
 * Empty implementation with empty methods.
 */
public abstract class EmptyVisibilityListener implements VisibilityListener {
    @Override
    public void onShown(@NonNull PageVisibilityOwner owner, boolean firstShow) {

    }

    @Override
    public void onHidden(@NonNull PageVisibilityOwner owner) {

    }
}
