package com.midaza.android.framework.app.page;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.jakewharton.rxrelay3.PublishRelay;
import com.midaza.android.framework.pagevisibility.PageVisibilityOwner;

import app.lifecycle.ResultSource;
import com.trello.rxlifecycle4.LifecycleTransformer;

import lifecycle.LifecycleProvider;
import result.ActivityResult;

/**
 * The page contract the app's page holders are written against: BaseActivity and BaseFragment
 * implement it.
 */
public interface AppPageOwner extends AndroidXPageOwner, PageVisibilityOwner, LifecycleProvider {

    @Override
    @NonNull
    AppPageOwner asPageOwner();

    Application getApplication();

    Context getApplicationContext();

    @Nullable
    AppCompatActivity getAppCompatActivity();

    /**
     * The manager that holds this page (activity: its own; fragment: its parent's).
     */
    FragmentManager getPrimaryFragmentManager();

    /**
     * The manager for this page's children (activity: its own; fragment: its child manager).
     */
    FragmentManager getFragmentManagerOwner();

    /**
     * Results delivered to this page's onActivityResult.
     */
    PublishRelay<ActivityResult> getResultRelay();

    /**
     * Results shared through the host activity.
     */
    @Nullable
    PublishRelay<ActivityResult> getEventRelay();

    @Nullable
    AppPageOwner getParentResultHost();

    void setTitle(CharSequence text);

    void setTitle(@StringRes int resid);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    /**
     * Source of the transformer that ends a stream together with this page (on destroy).
     */
    @Nullable
    default ResultSource getResultSource() {
        return new ResultSource() {
            @Override
            public <M> LifecycleTransformer<M> createResultSubject() {
                return bindUntilDestroy();
            }
        };
    }
}
