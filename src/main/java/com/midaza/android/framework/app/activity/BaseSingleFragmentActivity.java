/*
 * Hosts a single ActivityHost fragment in one container of the title-activity layout and forwards
 * activity events to it. On a fresh start, the class from getFragmentClass is instantiated through
 * the fragment factory, given the activity extras as arguments, and committed with replace. After
 * recreation, the ActivityHost already in the container is reused instead. New intents, key
 * presses, back presses and finish are passed to the current fragment, which can consume keys and
 * back presses by returning true.
 */
package com.midaza.android.framework.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midaza.android.framework.app.R;

import host.ActivityHost;

import viewutil.BundleUtils;

public abstract class BaseSingleFragmentActivity<T extends ActivityHost> extends BaseTitleActivity {

    /**
     * The fragment currently shown, set by showFragment or by restoration. It is null until then,
     * which is why every forwarding method checks it.
     */
    public T fragment;

    @NonNull
    public abstract Class<? extends T> getFragmentClass();

    /**
     * 初始化加载页面的容器
     *
     * @return 容器 id
     */
    public int getContainerId() {
        // The container must exist in whichever layout getLayoutId selects.
        return R.id.L1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the layout, so the container view exists. A fragment
        // restored from saved state is reused; otherwise a new one is created and committed.
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentById(getContainerId());
            // If the container holds something that is not an ActivityHost, execution falls
            // through and a new fragment replaces it.
            if (restored instanceof ActivityHost) {
                //noinspection unchecked
                fragment = (T) restored;
                return;
            }
        }
        initFragment();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (fragment != null) {
            // Forwarded after super.onNewIntent, so the activity's own handling comes first.
            fragment.onNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees the key first. If it returns true, the activity's default key handling
        // is skipped.
        return dispatchKeyToFragment(event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A true result from the fragment consumes the back press, so the activity stays open.
        if (handleBackPressed())
            return;
        super.onBackPressed();
    }

    public T createFragment(@NonNull Class<? extends T> clazz) {
        // Uses the FragmentFactory, the same mechanism the framework uses when it recreates
        // fragments. In BaseActivity, getFragmentManagerOwner is the support manager.
        Fragment fragment = getFragmentManagerOwner().getFragmentFactory().instantiate(getClassLoader(), clazz.getName());
        // The fragment receives the activity's launch extras as its arguments.
        fragment.setArguments(BundleUtils.orEmpty(getExtras()));
        //noinspection unchecked
        return (T) fragment;
    }

    public final void replaceFragment(Fragment fragment) {
        int container = getContainerId();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(container, fragment);
        // commitAllowingStateLoss lets the replace go through even after the state has been saved.
        // In that case the change is not recorded in the saved state.
        ft.commitAllowingStateLoss();
    }

    public void initFragment() {
        switchFragment(getFragmentClass());
    }

    public void showFragment(T fragment) {
        this.fragment = fragment;
        // The field is updated before the asynchronous commit, so forwarding targets the new
        // fragment immediately.
        replaceFragment(this.fragment.asFragment());
    }

    public void switchFragment(@NonNull Class<? extends T> fragmentCls) {
        showFragment(createFragment(fragmentCls));
    }

    public boolean dispatchKeyToFragment(KeyEvent event) {
        return fragment != null && fragment.handleKeyEvent(event);
    }

    public boolean handleBackPressed() {
        return fragment != null && fragment.onBackPressed();
    }

    @Override
    public void finish() {
        if (fragment != null) {
            // The fragment is released before super.finish, while it is still attached.
            fragment.onPageReleased();
        }
        super.finish();
    }
}
