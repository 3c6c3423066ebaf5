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

/**
 * A settings row: label at the start, value at the end, divider line below.
 */
public final class TcSettingsCommonItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvEnd;

    @NonNull
    public final View divider;

    private TcSettingsCommonItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStart, @NonNull TextView tvEnd, @NonNull View divider) {
        this.rootView = rootView;
        this.tvStart = tvStart;
        this.tvEnd = tvEnd;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcSettingsCommonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tc_settings_common_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcSettingsCommonItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_start;
            TextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }
            id = R.id.tv_end;
            TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvEnd == null) {
                break missingId;
            }
            id = R.id.divider_line;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            return new TcSettingsCommonItemBinding((LinearLayout) rootView, tvStart, tvEnd, divider);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
