package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qualerel.transport.me.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.tc_account_top_up_fragment.
 */
public final class TcAccountTopUpFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final Button btnTopUp;

    @NonNull
    public final TextView cardCodeText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView tipsText;

    @NonNull
    public final TextView tvRefundTips;

    private TcAccountTopUpFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText, @NonNull TextView balanceText, @NonNull Button btnTopUp, @NonNull TextView cardCodeText, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tipsText, @NonNull TextView tvRefundTips) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.balanceText = balanceText;
        this.btnTopUp = btnTopUp;
        this.cardCodeText = cardCodeText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tipsText = tipsText;
        this.tvRefundTips = tvRefundTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcAccountTopUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcAccountTopUpFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tc_account_top_up_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcAccountTopUpFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.amount_text;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }
            id = R.id.balance_text;
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }
            id = R.id.btn_top_up;
            Button btnTopUp = ViewBindings.findChildViewById(rootView, id);
            if (btnTopUp == null) {
                break missingId;
            }
            id = R.id.card_code_text;
            TextView cardCodeText = ViewBindings.findChildViewById(rootView, id);
            if (cardCodeText == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.tips_text;
            TextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }
            id = R.id.tv_refund_tips;
            TextView tvRefundTips = ViewBindings.findChildViewById(rootView, id);
            if (tvRefundTips == null) {
                break missingId;
            }
            return new TcAccountTopUpFragmentBinding((LinearLayout) rootView, amountText, balanceText, btnTopUp, cardCodeText, recyclerView, refreshLayout, tipsText, tvRefundTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
