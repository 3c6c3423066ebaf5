package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qualerel.transport.me.R;

/**
 * Binding for R.layout.tc_close_account_status_fragment.
 */
public final class TcCloseAccountStatusFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnRefund;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final LinearLayout llFail;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvGoToMain;

    @NonNull
    public final TextView tvStatus;

    private TcCloseAccountStatusFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnRefund, @NonNull ImageView ivStatus, @NonNull LinearLayout llFail, @NonNull TextView tvDescription, @NonNull TextView tvGoToMain, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.btnRefund = btnRefund;
        this.ivStatus = ivStatus;
        this.llFail = llFail;
        this.tvDescription = tvDescription;
        this.tvGoToMain = tvGoToMain;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcCloseAccountStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcCloseAccountStatusFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tc_close_account_status_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcCloseAccountStatusFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_refund;
            Button btnRefund = ViewBindings.findChildViewById(rootView, id);
            if (btnRefund == null) {
                break missingId;
            }
            id = R.id.iv_status;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }
            id = R.id.ll_fail;
            LinearLayout llFail = ViewBindings.findChildViewById(rootView, id);
            if (llFail == null) {
                break missingId;
            }
            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.tv_go_to_main;
            TextView tvGoToMain = ViewBindings.findChildViewById(rootView, id);
            if (tvGoToMain == null) {
                break missingId;
            }
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            return new TcCloseAccountStatusFragmentBinding((LinearLayout) rootView, btnRefund, ivStatus, llFail, tvDescription, tvGoToMain, tvStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
