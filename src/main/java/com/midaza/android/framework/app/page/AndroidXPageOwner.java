package com.midaza.android.framework.app.page;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import pagecore.PageOwner;

/**
 * Combines the page contract with AndroidX lifecycle and ViewModel store ownership, so one object
 * serves both.
 */
public interface AndroidXPageOwner 
    extends PageOwner, LifecycleOwner, ViewModelStoreOwner {

    /**
     * Return the FragmentActivity this page is currently associated with.
     * May return {@code null} if not currently associated with a host.
     */
    @Override
    @Nullable
    FragmentActivity getActivity();

    /**
     * Return the FragmentActivity this page is currently associated with.
     */
    @Override
    @NonNull
    FragmentActivity requireActivity();

    /**
     * Return the LifecycleOwner for the page's view.
     */
    @MainThread
    @NonNull
    LifecycleOwner getViewLifecycleOwner();

    /**
     * Narrows the return type, so callers get the AndroidX owner without a cast.
     */
    @Override
    @NonNull
    AndroidXPageOwner asPageOwner();
}
