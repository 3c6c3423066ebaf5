package com.norrinix.loader;

import android.widget.FrameLayout;

/**
 * Which views of a host layout a self-rendered (native) ad is drawn into: the layout and the
 * ids of its parts (0 = the layout has no such part).
 */
public class NativeViewBinder {
    public int mLayoutId;
    public int mTitleTextView;
    public int mDescTextView;
    public int mMainImageView;
    public int mIconImageView;
    public int mGroupImageView1;
    public int mGroupImageView2;
    public int mGroupImageView3;
    public int mVideoView;
    public int mCreativeButton;
    public int mAdSourceView;
    public int mAdSourceTextView;
    public int mAdSourceLogoView;
    public int mAdFlagTextView;
    public int mAdFlagImageView;
    public int mAppNameTextView;
    public int mAppPermissionTextView;
    public int mAppPrivacyTextView;
    public int mCloseViewResID;
    public FrameLayout.LayoutParams mGdtAdLogoParams;

    public int getLayoutId() {
        return mLayoutId;
    }

    public NativeViewBinder setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public int getTitleTextView() {
        return mTitleTextView;
    }

    public NativeViewBinder setTitleTextView(int id) {
        mTitleTextView = id;
        return this;
    }

    public int getDescTextView() {
        return mDescTextView;
    }

    public NativeViewBinder setDescTextView(int id) {
        mDescTextView = id;
        return this;
    }

    public int getMainImageView() {
        return mMainImageView;
    }

    public NativeViewBinder setMainImageView(int id) {
        mMainImageView = id;
        return this;
    }

    public int getIconImageView() {
        return mIconImageView;
    }

    public NativeViewBinder setIconImageView(int id) {
        mIconImageView = id;
        return this;
    }

    public int getGroupImageView1() {
        return mGroupImageView1;
    }

    public NativeViewBinder setGroupImageView1(int id) {
        mGroupImageView1 = id;
        return this;
    }

    public int getGroupImageView2() {
        return mGroupImageView2;
    }

    public NativeViewBinder setGroupImageView2(int id) {
        mGroupImageView2 = id;
        return this;
    }

    public int getGroupImageView3() {
        return mGroupImageView3;
    }

    public NativeViewBinder setGroupImageView3(int id) {
        mGroupImageView3 = id;
        return this;
    }

    public int getVideoView() {
        return mVideoView;
    }

    public NativeViewBinder setVideoView(int id) {
        mVideoView = id;
        return this;
    }

    public int getCreativeButton() {
        return mCreativeButton;
    }

    public NativeViewBinder setCreativeButton(int id) {
        mCreativeButton = id;
        return this;
    }

    public int getAdSourceView() {
        return mAdSourceView;
    }

    public NativeViewBinder setAdSourceView(int id) {
        mAdSourceView = id;
        return this;
    }

    public int getAdSourceTextView() {
        return mAdSourceTextView;
    }

    public NativeViewBinder setAdSourceTextView(int id) {
        mAdSourceTextView = id;
        return this;
    }

    public int getAdSourceLogoView() {
        return mAdSourceLogoView;
    }

    public NativeViewBinder setAdSourceLogoView(int id) {
        mAdSourceLogoView = id;
        return this;
    }

    public int getAdFlagTextView() {
        return mAdFlagTextView;
    }

    public NativeViewBinder setAdFlagTextView(int id) {
        mAdFlagTextView = id;
        return this;
    }

    public int getAdFlagImageView() {
        return mAdFlagImageView;
    }

    public NativeViewBinder setAdFlagImageView(int id) {
        mAdFlagImageView = id;
        return this;
    }

    public int getAppNameTextView() {
        return mAppNameTextView;
    }

    public NativeViewBinder setAppNameTextView(int id) {
        mAppNameTextView = id;
        return this;
    }

    public int getAppPermissionTextView() {
        return mAppPermissionTextView;
    }

    public NativeViewBinder setAppPermissionTextView(int id) {
        mAppPermissionTextView = id;
        return this;
    }

    public int getAppPrivacyTextView() {
        return mAppPrivacyTextView;
    }

    public NativeViewBinder setAppPrivacyTextView(int id) {
        mAppPrivacyTextView = id;
        return this;
    }

    /** Drawable of the close button. */
    public int getCloseViewResID() {
        return mCloseViewResID;
    }

    public NativeViewBinder setCloseViewResID(int resId) {
        mCloseViewResID = resId;
        return this;
    }

    /** Where the GDT ad logo sits in the ad container. */
    public FrameLayout.LayoutParams getGdtAdLogoParams() {
        return mGdtAdLogoParams;
    }

    public NativeViewBinder setGdtAdLogoParams(FrameLayout.LayoutParams params) {
        mGdtAdLogoParams = params;
        return this;
    }
}
