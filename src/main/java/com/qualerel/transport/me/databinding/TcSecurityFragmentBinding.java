package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qualerel.transport.me.R;

/**
 * The account and security page: set password and close account rows.
 */
public final class TcSecurityFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TcSettingsCommonItemBinding setPassword;

    @NonNull
    public final TcSettingsCommonItemBinding closeAccount;

    private TcSecurityFragmentBinding(@NonNull LinearLayout rootView, @NonNull TcSettingsCommonItemBinding setPassword, @NonNull TcSettingsCommonItemBinding closeAccount) {
        this.rootView = rootView;
        this.setPassword = setPassword;
        this.closeAccount = closeAccount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcSecurityFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tc_security_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcSecurityFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.security_set_password;
            View setPassword = ViewBindings.findChildViewById(rootView, id);
            if (setPassword == null) {
                break missingId;
            }
            id = R.id.security_close_account;
            View closeAccount = ViewBindings.findChildViewById(rootView, id);
            if (closeAccount == null) {
                break missingId;
            }
            return new TcSecurityFragmentBinding((LinearLayout) rootView, TcSettingsCommonItemBinding.bind(setPassword), TcSettingsCommonItemBinding.bind(closeAccount));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
