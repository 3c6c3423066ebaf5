/*
 * Lifecycle owner that also supplies a VisibilityRegistry for page visibility state.
 */
package com.midaza.android.framework.pagevisibility;

import androidx.lifecycle.LifecycleOwner;

import app.pagevisibility.VisibilityRegistry;

public interface PageVisibilityOwner extends LifecycleOwner {

    VisibilityRegistry getPageVisibilityState();
}
