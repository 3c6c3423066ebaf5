package pagecore;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * A page: an activity or a fragment that shows one screen. BaseActivity and BaseFragment implement
 * it, so page code runs the same in both.
 */
public interface PageOwner {

    Context getContext();

    @NonNull
    Context requireContext();

    @Nullable
    FragmentActivity getActivity();

    @NonNull
    FragmentActivity requireActivity();

    /**
     * Whether the page is still attached and alive.
     */
    boolean isActive();

    /**
     * Finishes the hosting activity unless it is already finishing or destroyed.
     */
    void finishSafely();

    @NonNull
    PageOwner asPageOwner();

    @NonNull
    PageOwner getPageOwner();

    /**
     * The page's arguments (fragment) or intent extras (activity); never null.
     */
    @NonNull
    Bundle getExtras();

    @ColorInt
    int getColorCompat(@ColorRes int id);
}
