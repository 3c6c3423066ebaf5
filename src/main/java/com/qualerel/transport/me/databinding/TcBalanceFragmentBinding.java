package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qualerel.transport.me.R;
import com.qualerel.transport.me.databinding.TcPayCommonItemBinding;

/**
 * Binding for R.layout.tc_balance_fragment.
 */
public final class TcBalanceFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TcPayCommonItemBinding refund;

    @NonNull
    public final TcPayCommonItemBinding topUp;

    @NonNull
    public final TcPayCommonItemBinding transactions;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvGoToQrcode;

    private TcBalanceFragmentBinding(@NonNull LinearLayout rootView, @NonNull TcPayCommonItemBinding refund, @NonNull TcPayCommonItemBinding topUp, @NonNull TcPayCommonItemBinding transactions, @NonNull TextView tvBalance, @NonNull TextView tvGoToQrcode) {
        this.rootView = rootView;
        this.refund = refund;
        this.topUp = topUp;
        this.transactions = transactions;
        this.tvBalance = tvBalance;
        this.tvGoToQrcode = tvGoToQrcode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcBalanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcBalanceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tc_balance_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcBalanceFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.refund;
            View refundView = ViewBindings.findChildViewById(rootView, id);
            if (refundView == null) {
                break missingId;
            }
            TcPayCommonItemBinding refund = TcPayCommonItemBinding.bind(refundView);
            id = R.id.top_up;
            View topUpView = ViewBindings.findChildViewById(rootView, id);
            if (topUpView == null) {
                break missingId;
            }
            TcPayCommonItemBinding topUp = TcPayCommonItemBinding.bind(topUpView);
            id = R.id.transactions;
            View transactionsView = ViewBindings.findChildViewById(rootView, id);
            if (transactionsView == null) {
                break missingId;
            }
            TcPayCommonItemBinding transactions = TcPayCommonItemBinding.bind(transactionsView);
            id = R.id.tv_balance;
            TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvBalance == null) {
                break missingId;
            }
            id = R.id.tv_go_to_qrcode;
            TextView tvGoToQrcode = ViewBindings.findChildViewById(rootView, id);
            if (tvGoToQrcode == null) {
                break missingId;
            }
            return new TcBalanceFragmentBinding((LinearLayout) rootView, refund, topUp, transactions, tvBalance, tvGoToQrcode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
