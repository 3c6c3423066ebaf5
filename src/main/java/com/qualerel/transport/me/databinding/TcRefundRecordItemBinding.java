/*
 * Binds R.layout.D7, a LinearLayout holding a RecyclerView and a TextView, both required. bind
 * looks up the RecyclerView (yq) before the TextView (sy) and throws with the resource name of the
 * first one missing.
 */
package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.transport.me.R;

public final class TcRefundRecordItemBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    /**
     * Found under R.id.yq and stored as found; nothing in this class sets an adapter or a layout
     * manager on it.
     */
    @NonNull public final RecyclerView tcRefundScheduleList;

    /**
     * Found under R.id.sy. The schedule item binding has a field of the same name found under
     * R.id.Dy, so the two fields refer to views with different ids.
     */
    @NonNull public final TextView tcTextViewRefundScheduleTitle;

    public TcRefundRecordItemBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView tcRefundScheduleList,
            @NonNull TextView tcTextViewRefundScheduleTitle) {
        this.rootView = rootView;
        this.tcRefundScheduleList = tcRefundScheduleList;
        this.tcTextViewRefundScheduleTitle = tcTextViewRefundScheduleTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcRefundRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcRefundRecordItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the layout root that bind needs; attaching, if asked for,
        // is done by addView.
        View root = inflater.inflate(R.layout.D7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcRefundRecordItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.yq;
            RecyclerView tcRefundScheduleList = ViewBindings.findChildViewById(rootView, id);
            if (tcRefundScheduleList == null) {
                break missingId;
            }

            id = R.id.sy;
            TextView tcTextViewRefundScheduleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tcTextViewRefundScheduleTitle == null) {
                break missingId;
            }

            return new TcRefundRecordItemBinding((LinearLayout) rootView, tcRefundScheduleList,
                    tcTextViewRefundScheduleTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
