/*
 * An abstract AppCompatActivity base that serves as its own page owner, lifecycle provider and
 * page-visibility owner, so code written against those interfaces treats an activity the same way
 * as a fragment. onCreate hands any intent extras to handleExtras, sets the layout from
 * getLayoutId when it is non-zero, and then calls initPage, which calls initView. Results arriving
 * in onActivityResult are pushed into one lazily created PublishRelay, which serves as both the
 * result relay and the event relay. The rxlifecycle provider and the RootPageVisibility are also
 * built on first request and then cached.
 */
package com.midaza.android.framework.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.jakewharton.rxrelay3.PublishRelay;
import com.midaza.android.framework.app.page.AppPageOwner;
import com.midaza.android.framework.pagevisibility.PageVisibilityOwner;
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle4.LifecycleTransformer;

import lifecycle.LifecycleProvider;
import app.lifecycle.LifecycleUtils;

import app.pagevisibility.RootPageVisibility;
import app.pagevisibility.VisibilityRegistry;

import result.ActivityResult;

import pagecore.PageOwner;

import viewutil.ActivityUtils;
import viewutil.BundleUtils;

public abstract class BaseActivity extends AppCompatActivity implements AppPageOwner, PageVisibilityOwner, LifecycleProvider {

    /*#######################################################################################
     #                                  PageOwner                                            #
     ########################################################################################*/

    @Override
    public Context getContext() {
        // The activity is its own context. The fragment-style accessors below (requireActivity,
        // requireContext, getActivity, getViewLifecycleOwner) also return this, so shared helpers
        // need no null checks when the page is an activity.
        return this;
    }

    @Override
    public boolean isActive() {
        // Whether the page counts as alive is decided by ActivityUtils rather than by this class.
        return ActivityUtils.isAlive(this);
    }

    @Override
    public void finishSafely() {
        Activity activity = getActivity();
        // Finishes only when the activity is not already finishing or destroyed, so repeated calls
        // do nothing. getActivity returns this unless a subclass overrides it.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    @NonNull
    @Override
    public AppPageOwner asPageOwner() {
        return this;
    }

    @Override
    public FragmentManager getPrimaryFragmentManager() {
        // For an activity, both the primary manager and getFragmentManagerOwner resolve to the
        // support fragment manager.
        return getSupportFragmentManager();
    }

    @NonNull
    @Override
    public PageOwner getPageOwner() {
        return asPageOwner();
    }

    @Nullable
    @Override
    public AppCompatActivity getAppCompatActivity() {
        // Because getActivity returns this, the result is this activity unless getActivity is
        // overridden.
        return getActivity() instanceof AppCompatActivity ? (AppCompatActivity) getActivity() : null;
    }

    /**
     * Created on first use by getOrCreateResultRelay and shared by getResultRelay and
     * getEventRelay. It is public, so assigning it replaces the relay for both kinds of
     * subscriber.
     */
    public PublishRelay<ActivityResult> resultRelay;

    @NonNull
    public PublishRelay<ActivityResult> getOrCreateResultRelay() {
        // The relay is created on the first request, so anyone who subscribes before a result
        // arrives gets the same instance that onActivityResult later emits into.
        if (resultRelay == null) {
            resultRelay = PublishRelay.create();
        }
        return resultRelay;
    }

    @Override
    public PublishRelay<ActivityResult> getResultRelay() {
        return getOrCreateResultRelay();
    }

    @Override
    public PublishRelay<ActivityResult> getEventRelay() {
        // Events and results share one relay, so subscribers to either one see every
        // ActivityResult emitted here. BaseFragment's getEventRelay returns this relay from its
        // host activity.
        return getOrCreateResultRelay();
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A PublishRelay delivers only to current subscribers, so a result that arrives with no
        // subscriber is not replayed. For example, requestCode 7 with RESULT_OK (-1) is emitted as
        // ActivityResult(7, -1, data).
        getOrCreateResultRelay().accept(new ActivityResult(requestCode, resultCode, data));
    }

    public com.trello.rxlifecycle4.LifecycleProvider<Lifecycle.Event> lifecycleSubject;

    @NonNull
    @Override
    public com.trello.rxlifecycle4.LifecycleProvider<Lifecycle.Event> getLifecycleEvents() {
        if (lifecycleSubject == null) {
            // Built once from getViewLifecycleOwner, which is this activity, and then reused for
            // the activity's whole life.
            lifecycleSubject = AndroidLifecycle.createLifecycleProvider(getViewLifecycleOwner());
        }
        return lifecycleSubject;
    }

    @Override
    public <M> LifecycleTransformer<M> bindUntilDestroy() {
        // A shortcut that ends a bound stream at ON_DESTROY.
        return bindUntilEvent(Lifecycle.Event.ON_DESTROY);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event) {
        // The binding is delegated to LifecycleUtils, with this page as the provider.
        return LifecycleUtils.bindLifecycle(this, event);
    }

    @NonNull
    @Override
    public LifecycleOwner getViewLifecycleOwner() {
        return this;
    }

    @Override
    public FragmentManager getFragmentManagerOwner() {
        return getSupportFragmentManager();
    }

    @NonNull
    @Override
    public FragmentActivity requireActivity() {
        return this;
    }

    @NonNull
    @Override
    public Context requireContext() {
        return this;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Nullable
    @Override
    public AppPageOwner getParentResultHost() {
        // An activity is its own result host. BaseFragment instead returns its host activity when
        // that activity is an AppPageOwner.
        return this;
    }


    @NonNull
    @Override
    public Bundle getExtras() {
        // Reads the launching intent's extras through BundleUtils.
        return BundleUtils.getIntentExtras(getActivity());
    }

    @ColorInt
    @Override
    public int getColorCompat(@ColorRes int id) {
        // ContextCompat resolves the colour against this context consistently across API levels.
        return ContextCompat.getColor(requireContext(), id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras go to handleExtras before super.onCreate, so launch parameters are stored before
        // the layout is set and before initPage runs. The framework's onCreate has not yet run at
        // that point.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            handleExtras(extras);
        }
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView, which leaves the content to the subclass.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // initPage runs last, after the content view is in place, so views can be looked up there.
        initPage();
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * A hook for launch parameters. It is called only when the intent carries a non-null extras
     * bundle.
     */
    public void handleExtras(@NonNull Bundle bundle) {

    }

    /**
     * Marked CallSuper because this base implementation is what calls initView.
     */
    @CallSuper
    public void initPage() {
        initView();
    }

    public void initView() {

    }

    /**
     * Created lazily by getPageVisibilityState, with this activity as the root of the visibility
     * tree.
     */
    public RootPageVisibility delegate;

    @NonNull
    @Override
    public VisibilityRegistry getPageVisibilityState() {
        if (delegate == null) {
            delegate = new RootPageVisibility(this);
        }
        return delegate;
    }

}
