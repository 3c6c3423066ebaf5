package com.qualerel.android.middle.data.entity;

import androidx.annotation.Nullable;

/**
 * An error that carries a message for the user and, optionally, a button text for a dialog.
 */
public interface UserTipException {

    String getUserTips();

    /** Null shows the tips as a toast instead of a dialog. */
    @Nullable
    default String getUserTipsBtn() {
        return null;
    }
}
