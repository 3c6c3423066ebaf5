/*
 * An abstract fragment base that implements the same page, lifecycle and visibility interfaces as
 * BaseActivity, plus ActivityHost so BaseSingleFragmentActivity can forward events to it. onCreate
 * reads the arguments, onCreateView inflates getLayoutId, and onViewCreated sets the title on the
 * host activity and then calls initViews. Results go to the fragment's own lazily created relay,
 * while events come from the host activity's relay. Visibility is tracked by a
 * FragmentPageVisibility delegate that is fed by setUserVisibleHint and onHiddenChanged and is
 * linked to the parent fragment and the child fragments.
 */
package com.midaza.android.framework.app.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import lifecycle.LifecycleProvider;
import app.lifecycle.LifecycleUtils;

import app.pagevisibility.FragmentPageVisibility;
import app.pagevisibility.FragmentState;
import app.pagevisibility.VisibilityRegistry;

import app.util.CollectionUtil;

import function.Function2;

import com.jakewharton.rxrelay3.PublishRelay;
import com.midaza.android.framework.app.page.AppPageOwner;
import com.midaza.android.framework.pagevisibility.PageVisibilityOwner;
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle4.LifecycleTransformer;

import result.ActivityResult;

import host.ActivityHost;

import pagecore.PageOwner;

import viewutil.BundleUtils;

import java.util.Collections;
import java.util.List;

public abstract class BaseFragment extends Fragment implements ActivityHost, AppPageOwner, PageVisibilityOwner, FragmentState, LifecycleProvider {

    /**
     * Argument key read in onCreate. A false value turns off the automatic title in onViewCreated,
     * and a missing key counts as true.
     */
    public static final String AUTO_SET_TOP_BAR_KEY = "CAN_AUTO_SET_TOP_BAR";
    /**
     * Set in onCreateView to the inflated layout.
     */
    public View rootView;
    public boolean canAutoSetTopBar = true;

    @LayoutRes
    public abstract int getLayoutId();

    @StringRes
    public int getTitleResId() {
        return 0;
    }

    public String getTitleText() {
        // A resource id of 0 means no title. getString needs the fragment to be attached.
        return getTitleResId() != 0 ? getString(getTitleResId()) : null;
    }

    /*#######################################################################################
    #                                  LifecycleProvider                                     #
    ########################################################################################*/
    public com.trello.rxlifecycle4.LifecycleProvider<Lifecycle.Event> lifecycleSubject;
    /**
     * Records which view lifecycle owner the cached provider was built from, so a replaced view
     * can be detected.
     */
    private LifecycleOwner lifecycleSubjectOwner;

    @NonNull
    @Override
    public com.trello.rxlifecycle4.LifecycleProvider<Lifecycle.Event> getLifecycleEvents() {
        // The LiveData value is null while no view exists, and the cached provider is then
        // returned as is. For example, after a back-stack return creates a new view, the value
        // differs from lifecycleSubjectOwner, so the provider is rebuilt.
        LifecycleOwner currentOwner = getViewLifecycleOwnerLiveData().getValue();
        if (lifecycleSubject == null || (currentOwner != null && currentOwner != lifecycleSubjectOwner)) {
            // Must first be called while the view exists, since getViewLifecycleOwner throws
            // otherwise. The provider is then cached and recreated when a new view lifecycle
            // appears.
            lifecycleSubjectOwner = getViewLifecycleOwner();
            lifecycleSubject = AndroidLifecycle.createLifecycleProvider(lifecycleSubjectOwner);
        }
        return lifecycleSubject;
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event) {
        // Binding is delegated to LifecycleUtils with this fragment as the provider.
        return LifecycleUtils.bindLifecycle(this, event);
    }

    @Override
    public <M> LifecycleTransformer<M> bindUntilDestroy() {
        return bindUntilEvent(Lifecycle.Event.ON_DESTROY);
    }


    @Override
    public Application getApplication() {
        Activity activity = getActivity();
        // Null while the fragment is not attached to an activity.
        return activity == null ? null : activity.getApplication();
    }

    @Override
    public Context getApplicationContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    @Nullable
    @Override
    public AppCompatActivity getAppCompatActivity() {
        return getActivity() instanceof AppCompatActivity ? (AppCompatActivity) getActivity() : null;
    }

    @Nullable
    @Override
    public AppPageOwner getParentResultHost() {
        // The hosting activity becomes the result host only when it implements AppPageOwner.
        FragmentActivity activity = getActivity();
        if (activity instanceof AppPageOwner) {
            return (AppPageOwner) activity;
        }
        return null;
    }


    @NonNull
    @Override
    public Bundle getExtras() {
        // Arguments can be null, for instance when none were set, and BundleUtils.orEmpty stands
        // in for them.
        return BundleUtils.orEmpty(getArguments());
    }

    /*#######################################################################################
     #                                 Fragment PageOwner                                       #
     ########################################################################################*/

    @ColorInt
    @Override
    public int getColorCompat(@ColorRes int id) {
        return ContextCompat.getColor(requireContext(), id);
    }

    @Override
    public boolean isActive() {
        // Being added to an activity is what counts as active here.
        return super.isAdded();
    }

    @Override
    public void finishSafely() {
        Activity activity = getActivity();
        // Finishing a fragment page finishes its host activity, with the same guard against
        // repeated finishing that BaseActivity uses.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    @Override
    public void onPageReleased() {

    }

    @NonNull
    @Override
    public AppPageOwner asPageOwner() {
        return this;
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @NonNull
    @Override
    public PageOwner getPageOwner() {
        return asPageOwner();
    }

    /**
     * Holds results delivered to this fragment's own onActivityResult, separate from the
     * activity's relay.
     */
    public PublishRelay<ActivityResult> resultRelay;

    public PublishRelay<ActivityResult> getOrCreateResultRelay() {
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
        // Events come from the host activity's relay, so every fragment hosted by an AppPageOwner
        // activity shares it. The result is null when the fragment is detached or the host is not
        // an AppPageOwner.
        if (getActivity() != null && getActivity() instanceof AppPageOwner) {
            return ((AppPageOwner) getActivity()).getEventRelay();
        }
        return null;
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Like the activity relay, this only reaches subscribers present at the time of emission.
        getOrCreateResultRelay().accept(new ActivityResult(requestCode, resultCode, data));
    }

    /**
     * Created when the fragment is constructed. The anonymous subclass links it into the
     * visibility tree: its parent is the parent fragment when that fragment is a
     * PageVisibilityOwner.
     */
    public final FragmentPageVisibility visibilityDelegate = new FragmentPageVisibility(this) {
        @Nullable
        @Override
        public PageVisibilityOwner getParent() {
            Fragment parent = getParentFragment();
            if (parent instanceof PageVisibilityOwner) {
                return (PageVisibilityOwner) parent;
            }
            return null;
        }

        @NonNull
        @Override
        public List<PageVisibilityOwner> getParents() {
            // Collects the fragments held by this fragment's child fragment manager, returning an
            // empty list when there are none.
            if (CollectionUtil.isEmptyOrNull(getChildFragmentManager().getFragments())) {
                return Collections.emptyList();
            }
            return CollectionUtil.mapList(getChildFragmentManager().getFragments(), new Function2<Fragment, PageVisibilityOwner>() {
                @Nullable
                @Override
                public PageVisibilityOwner apply(@NonNull Fragment input) {
                    // Child fragments that are not PageVisibilityOwner map to null.
                    if (input instanceof PageVisibilityOwner) {
                        return (PageVisibilityOwner) input;
                    }
                    return null;
                }
            });
        }

        @NonNull
        @Override
        public FragmentState getFragmentState() {
            // Supplies this fragment as the FragmentState the delegate reads.
            return BaseFragment.this;
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The delegate is updated after super, so the Fragment's own hint is already stored when
        // the delegate sees the change.
        visibilityDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions reach the delegate through this call.
        visibilityDelegate.onHiddenChanged(hidden);
    }

    @NonNull
    @Override
    public VisibilityRegistry getPageVisibilityState() {
        return visibilityDelegate;
    }

    /*#######################################################################################
    #                                 Top Bar                                          #
    ########################################################################################*/

    @Override
    public void setTitle(CharSequence text) {
        if (getActivity() != null) {
            // The title is set on the host activity. Under BaseTitleActivity, this lands in its
            // TitleBar.
            getActivity().setTitle(text);
        }
    }

    @Override
    public void setTitle(@StringRes int resid) {
        if (getActivity() != null) {
            getActivity().setTitle(resid);
        }
    }

    public boolean isAutoSetTopBar() {
        return canAutoSetTopBar;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // handleArguments runs only when there are arguments, after the top-bar flag has been
            // read.
            canAutoSetTopBar = bundle.getBoolean(AUTO_SET_TOP_BAR_KEY, true);
            handleArguments(bundle);
        }
    }

    @Override
    public FragmentManager getFragmentManagerOwner() {
        // The owned manager is the child manager, while the primary manager is the parent manager.
        // In BaseActivity both are the support manager.
        return getChildFragmentManager();
    }

    @Override
    public FragmentManager getPrimaryFragmentManager() {
        return getParentFragmentManager();
    }


    public void handleArguments(@NonNull Bundle bundle) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For example, with a non-zero getTitleResId and no false flag, the title is set before
        // initViews, so initViews can still change it.
        if (isAutoSetTopBar() && getTitleText() != null) {
            setTitle(getTitleText());
        }
        initViews(view, savedInstanceState);
    }

    public abstract void initViews(View rootView, @Nullable Bundle savedInstanceState);

    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        int layout = getLayoutId();
        // Unlike BaseActivity, where 0 means no content, a layout id of 0 or less throws here, so
        // each subclass must supply a layout.
        if (layout <= 0) {
            throw new IllegalArgumentException("Invalid layout resource id:" + layout);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(layout, container, false);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createContentView(inflater, container);
        return rootView;
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Final here and in onOptionsItemSelected, so subclasses cannot take over menu handling.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /*#######################################################################################
     #                                 ActivityHost                                              #
     ########################################################################################*/

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the activity.
        return false;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Returning false lets the key fall through to the activity's own onKeyDown.
        return false;
    }
}
