/*
 * Hosts one IBaseFragment wrapper: setFragment stores it and swaps the Fragment it creates into
 * the container view. Back presses, key events, new intents and finish are first passed to that
 * wrapper, and default activity handling runs when none is set or it does not consume them.
 */
package com.midaza.android.framework.app.activity;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import res.ResIds;

import fragment.IBaseFragment;

public abstract class BaseFragmentActivity<T extends IBaseFragment>
        extends BaseTitleActivity {
    public T fragment;

    @Override
    public int getLayoutId() {
        if (useCustomLayout())
            return ResIds.Layout.fragment_activity_custom;
        return ResIds.Layout.fragment_activity;
    }

    /**
     * commit() is asynchronous, so the fragment attaches on a later main-loop pass; committing
     * after the activity state is saved throws IllegalStateException.
     */
    private void replaceFragment(Fragment fragment) {
        int id = getContainerId();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(id, fragment);
        transaction.commit();
    }

    public int getContainerId() {
        return ResIds.Id.fragment_container;
    }

    @Override
    public void finish() {
        // The null check covers finishing before setFragment was ever called; destroy runs before
        // the activity itself finishes.
        if (fragment != null)
            fragment.destroy();
        super.finish();
    }

    /**
     * 子类如果有需求拦截FragmentActivity的onBackPressed方法，请重写下面的handleBackPressed
     * 返回值表示是否拦截
     */
    public boolean handleBackPressed() {
        return fragment != null && fragment.onBackPressed();
    }

    public boolean consumeKeyEvent(KeyEvent event){
        return fragment!=null&&fragment.onKeyDown(event);
    }

    public void setFragment(T fragment) {
        // The argument must not be null, because createFragment is called on it next; the wrapper
        // is stored before its Fragment is attached.
        this.fragment = fragment;
        replaceFragment(fragment.createFragment());
    }

    @Override
    public void onBackPressed() {
        if (handleBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true here keeps the key from reaching the default handling, so a wrapper that
        // consumes a key stops the activity's normal reaction to it.
        if (consumeKeyEvent(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (fragment != null) {
            fragment.onNewIntent(intent);
        }
    }
}
