/*
 * Fragment version of the binding activity. createContentView builds the binding holder from the
 * given inflater and container and returns its binding root. The later initViews call runs the
 * holder's onPreInit, the subclass hook onBindingCreated and onPostInit, in that order, and relies
 * on createContentView having already set bindingHolder. The holder lives only as long as the
 * view: onDestroyView clears it, so getBindingProvider returns null and onNewIntent is not
 * forwarded until a new view is created.
 */
package com.midaza.android.framework.app.viewbinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import binding.BaseFragment2;
import binding.BindingHost;
import binding.BindingProvider;

import com.midaza.android.framework.app.fragment.BaseFragment;

public abstract class BaseBindingFragment<VBH extends BaseFragment2<? extends ViewBinding, ? extends BaseViewModel>>
        extends BaseFragment implements BindingHost {
    public VBH bindingHolder;


    @Override
    public final int getLayoutId() {
        // Final and fixed at 0; the view comes only from createContentView.
        return 0;
    }

    @Override
    public final View createContentView(@NonNull LayoutInflater inflater, ViewGroup container) {
        bindingHolder = createBindingHolder(inflater, container);
        return bindingHolder.binding.getRoot();
    }


    @NonNull
    public abstract VBH createBindingHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public void onBindingCreated(@NonNull VBH bindingHolder, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public final void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        bindingHolder.onPreInit();
        onBindingCreated(bindingHolder, savedInstanceState);
        bindingHolder.onPostInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bindingHolder = null;
    }

    @Nullable
    @Override
    public BindingProvider getBindingProvider() {
        return bindingHolder;
    }

    @Override
    @CallSuper
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (bindingHolder != null)
            bindingHolder.onNewIntent(intent);
    }

}
