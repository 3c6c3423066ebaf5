package com.qualerel.transport.qrcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midaza.android.framework.app.titlebar.DefaultTitleBar;
import com.qualerel.transport.me.databinding.TcPayCommonItemBinding;
import com.qualerel.transport.qrcode.R;

/**
 * Binding for R.layout.tc_qr_code_fragment.
 */
public final class TcQrCodeFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout frameLayout1;

    @NonNull
    public final FrameLayout frameLayout2;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final LinearLayout llFooter;

    @NonNull
    public final LinearLayout llQrcodeUnusable;

    @NonNull
    public final RecyclerView rvIcons;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final DefaultTitleBar titleBar;

    @NonNull
    public final TcPayCommonItemBinding topUp;

    @NonNull
    public final TextView tvRefresh;

    private TcQrCodeFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout1, @NonNull FrameLayout frameLayout2, @NonNull ImageView ivQrCode, @NonNull LinearLayout llFooter, @NonNull LinearLayout llQrcodeUnusable, @NonNull RecyclerView rvIcons, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull DefaultTitleBar titleBar, @NonNull TcPayCommonItemBinding topUp, @NonNull TextView tvRefresh) {
        this.rootView = rootView;
        this.frameLayout1 = frameLayout1;
        this.frameLayout2 = frameLayout2;
        this.ivQrCode = ivQrCode;
        this.llFooter = llFooter;
        this.llQrcodeUnusable = llQrcodeUnusable;
        this.rvIcons = rvIcons;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.titleBar = titleBar;
        this.topUp = topUp;
        this.tvRefresh = tvRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcQrCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcQrCodeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tc_qr_code_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcQrCodeFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.frame_layout1;
            FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout1 == null) {
                break missingId;
            }
            id = R.id.frame_layout2;
            FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout2 == null) {
                break missingId;
            }
            id = R.id.iv_qr_code;
            ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }
            id = R.id.ll_footer;
            LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
            if (llFooter == null) {
                break missingId;
            }
            id = R.id.ll_qrcode_unusable;
            LinearLayout llQrcodeUnusable = ViewBindings.findChildViewById(rootView, id);
            if (llQrcodeUnusable == null) {
                break missingId;
            }
            id = R.id.rv_icons;
            RecyclerView rvIcons = ViewBindings.findChildViewById(rootView, id);
            if (rvIcons == null) {
                break missingId;
            }
            id = R.id.text_view3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }
            id = R.id.text_view4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }
            id = R.id.text_view5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }
            id = R.id.title_bar;
            DefaultTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.top_up;
            View topUpView = ViewBindings.findChildViewById(rootView, id);
            if (topUpView == null) {
                break missingId;
            }
            TcPayCommonItemBinding topUp = TcPayCommonItemBinding.bind(topUpView);
            id = R.id.tv_refresh;
            TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
            if (tvRefresh == null) {
                break missingId;
            }
            return new TcQrCodeFragmentBinding((LinearLayout) rootView, frameLayout1, frameLayout2, ivQrCode, llFooter, llQrcodeUnusable, rvIcons, textView3, textView4, textView5, titleBar, topUp, tvRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
