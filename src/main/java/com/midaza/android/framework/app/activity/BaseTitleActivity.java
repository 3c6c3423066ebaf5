/*
 * Gives activities a toolbar-backed title bar by default. getLayoutId picks a layout with or
 * without a toolbar depending on useToolbar. initPage then finds the toolbar, installs it as the
 * support action bar, places a TitleBar's root view as the action bar's custom view, applies the
 * activity label as the default title and calls onTitleBarAttached, all before initView runs.
 * Activity title calls are routed to that TitleBar and are ignored when none was bound, and the
 * options menu is switched off.
 */
package com.midaza.android.framework.app.activity;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.midaza.android.framework.app.R;
import com.midaza.android.framework.app.titlebar.DefaultTitleBar;

import titlebar.ImageViewFactory;
import titlebar.TitleBar;
import titlebar.TitleBarOwner;

import viewutil.ScreenUtils;
import viewutil.ToolbarUtils;

/**
 * 默认支持 toolbar
 */
public abstract class BaseTitleActivity extends BaseActivity implements TitleBarOwner {

    /**
     * Null until setupToolbar binds one, so title setters do nothing when useToolbar is false or
     * no toolbar was found.
     */
    public TitleBar titleBar;

    public boolean useToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        // Overriding useToolbar to false changes the layout and also skips the toolbar lookup in
        // createToolbar, which keeps the two consistent.
        return useToolbar() ? R.layout.c1 : R.layout.a1;
    }

    public boolean isTitleEnabled() {
        return true;
    }

    public void onConfigureToolbar(@NonNull Toolbar toolbar) {

    }

    public int getToolbarId() {
        return R.id.q6;
    }

    @Override
    public void initPage() {
        // The toolbar is set up before super.initPage, so the title bar exists by the time
        // initView runs.
        setupToolbar(createToolbar());
        super.initPage();
    }

    private Toolbar createToolbar() {
        return useToolbar() ? ToolbarUtils.findToolbar(getActivity(), getToolbarId()) : null;
    }

    public final void setupToolbar(@Nullable Toolbar toolbar) {
        // With no toolbar, no support action bar is installed and titleBar stays null.
        if (toolbar == null) {
            return;
        }
        attachToolbar(toolbar);

        TitleBar titleBar = createTitleBar();
        bindTitleBar(titleBar);
        applyDefaultTitle(titleBar);
        onTitleBarAttached(titleBar);
    }

    public final void attachToolbar(@NonNull Toolbar toolbar) {
        // The configuration hook runs before setSupportActionBar, so its changes are in place when
        // AppCompat adopts the toolbar.
        onConfigureToolbar(toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public <V extends TitleBar> void bindTitleBar(V titleBar) {
        if (titleBar == null) {
            return;
        }
        // Relies on the support action bar installed by attachToolbar. The title bar's root view
        // becomes its custom view.
        ImageViewFactory.setCustomView(getSupportActionBar(), titleBar.getRoot());
        this.titleBar = titleBar;
    }

    @Override
    public void onTitleBarAttached(@NonNull TitleBar titleBar) {
    }

    @Nullable
    @Override
    public TitleBar getTitleBar() {
        return this.titleBar;
    }

    public final void applyDefaultTitle(TitleBar titleBar) {
        if (isTitleEnabled()) {
            // The default title is the activity's label as read through ScreenUtils. Returning
            // false from isTitleEnabled leaves the title bar untouched.
            applyTitleText(titleBar, getDefaultTitle());
        }
    }

    public CharSequence getDefaultTitle() {
        return ScreenUtils.getActivityLabel(getContext(), getClass());
    }

    @NonNull
    public TitleBar createTitleBar() {
        return new DefaultTitleBar(getContext());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Final and returning false, so no options menu is shown by this activity or any subclass.
        return false;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void showTitleBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    @Override
    public void hideTitleBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        // Routes Activity.setTitle to the custom title bar instead of the framework title.
        // BaseFragment.setTitle reaches this method through getActivity().setTitle.
        applyTitleText(titleBar, text);
    }

    @Override
    public void setTitle(int resid) {
        applyTitleResource(titleBar, resid);
    }

    public final void applyTitleResource(TitleBar titleBar, int resid) {
        if (titleBar != null) {
            titleBar.setTitle(resid);
        }
    }

    /**
     * Unlike applyTitleResource, this method is not final. Both applyDefaultTitle and
     * setTitle(CharSequence) pass through it, so an override changes both.
     */
    public void applyTitleText(TitleBar titleBar, CharSequence text) {
        if (titleBar != null) {
            titleBar.setTitle(text);
        }
    }
}
