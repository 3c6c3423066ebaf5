package app.pagevisibility;

import androidx.annotation.NonNull;

/**
 * Allows detection of visibility for {@link PageVisibility}
 * and {@link androidx.fragment.app.Fragment}
 */
public interface FragmentVisibility extends PageVisibility {
    /**
     * Callback to detect state changes when a Fragment changed visibility state
     *
     * @param hidden true if the fragment is now hidden
     */
    void onHiddenChanged(boolean hidden);

    /**
     * Callback to detect user visibility states changes.
     *
     * @param visible if users sees it.
     */
    void setUserVisibleHint(boolean visible);

    /**
     * FragmentPageVisibility reads this on every isResumed() call, so it must reflect the
     * fragment's current hidden and hint state.
     */
    @NonNull
    FragmentState getFragmentState();
}
