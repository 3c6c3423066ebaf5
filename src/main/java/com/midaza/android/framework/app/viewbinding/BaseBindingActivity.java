/*
 * Hosts one screen whose view comes from a binding holder, not a layout id. onCreate builds the
 * holder, sets its binding root as the content view, then runs the holder's onPreInit, the
 * subclass hook onBindingCreated and the holder's onPostInit, in that order. The holder is given
 * to BindingHost callers through getBindingProvider. It is cleared in onDestroy, so after that
 * getBindingProvider returns null and new intents are not forwarded.
 */
package com.midaza.android.framework.app.viewbinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import host.ActivityHost;
import binding.BaseFragment2;
import binding.BindingHost;
import binding.BindingProvider;

import com.midaza.android.framework.app.activity.BaseSingleFragmentActivity;

/**
 * 简言:ViewBinding + SingleFragment + ActivityBinding
 */
public abstract class BaseBindingActivity<T extends ActivityHost, VBH extends BaseFragment2<? extends ViewBinding, ? extends BaseViewModel>>
        extends BaseSingleFragmentActivity<T> implements BindingHost {

    public VBH bindingHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindingHolder = createBindingHolder(LayoutInflater.from(getContext()), null);
        setContentView(bindingHolder.binding.getRoot());
        bindingHolder.onPreInit();
        onBindingCreated(bindingHolder, savedInstanceState);
        bindingHolder.onPostInit();
    }

    @Override
    public final int getLayoutId() {
        // Final and fixed at 0, so subclasses cannot give a layout id and must build their view in
        // createBindingHolder.
        return 0;
    }


    @NonNull
    public abstract VBH createBindingHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public void onBindingCreated(@NonNull VBH bindingHolder, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
