package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qualerel.transport.me.R;

/**
 * The settings page: profile and security rows, logout button.
 */
public final class TcSettingsUiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TcSettingsCommonItemBinding profile;

    @NonNull
    public final TcSettingsCommonItemBinding accountAndSecurity;

    @NonNull
    public final Button btnLogout;

    private TcSettingsUiBinding(@NonNull LinearLayout rootView, @NonNull TcSettingsCommonItemBinding profile, @NonNull TcSettingsCommonItemBinding accountAndSecurity, @NonNull Button btnLogout) {
        this.rootView = rootView;
        this.profile = profile;
        this.accountAndSecurity = accountAndSecurity;
        this.btnLogout = btnLogout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcSettingsUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tc_settings_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcSettingsUiBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.settings_profile;
            View profile = ViewBindings.findChildViewById(rootView, id);
            if (profile == null) {
                break missingId;
            }
            id = R.id.settings_account_security;
            View accountAndSecurity = ViewBindings.findChildViewById(rootView, id);
            if (accountAndSecurity == null) {
                break missingId;
            }
            id = R.id.btn_logout;
            Button btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }
            return new TcSettingsUiBinding((LinearLayout) rootView, TcSettingsCommonItemBinding.bind(profile), TcSettingsCommonItemBinding.bind(accountAndSecurity), btnLogout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
