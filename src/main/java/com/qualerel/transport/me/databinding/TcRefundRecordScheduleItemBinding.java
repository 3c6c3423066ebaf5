/*
 * Binds R.layout.E7, a ConstraintLayout root with one ImageView, five TextViews and a plain View
 * field named divider, all required. inflate builds the tree, and bind resolves the seven children
 * in a fixed order ending with divider under R.id.Dz, then passes them to the constructor in that
 * same order. The fields are declared in a different order, which matters to anyone calling the
 * constructor directly. A missing child stops the lookups and throws with its resource name.
 */
package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.transport.me.R;

public final class TcRefundRecordScheduleItemBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so bind checks only that something carries R.id.Dz and accepts a view
     * of any type there.
     */
    @NonNull public final View divider;

    /**
     * Found under R.id.K5. It is the first lookup, so a layout missing everything reports K5.
     */
    @NonNull public final ImageView tcImageViewRefundScheduleStatus;

    @NonNull public final TextView tcTextViewPaidConsultLabel;

    @NonNull public final TextView tcTextViewRefundScheduleMethod;

    @NonNull public final TextView tcTextViewRefundScheduleStatus;

    @NonNull public final TextView tcTextViewRefundScheduleTime;

    @NonNull public final TextView tcTextViewRefundScheduleTitle;

    /**
     * divider is the last parameter although it is the first field after rootView, matching bind's
     * lookup order. It must be passed last.
     */
    public TcRefundRecordScheduleItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView tcImageViewRefundScheduleStatus,
            @NonNull TextView tcTextViewPaidConsultLabel,
            @NonNull TextView tcTextViewRefundScheduleMethod,
            @NonNull TextView tcTextViewRefundScheduleStatus,
            @NonNull TextView tcTextViewRefundScheduleTime,
            @NonNull TextView tcTextViewRefundScheduleTitle, @NonNull View divider) {
        this.rootView = rootView;
        this.divider = divider;
        this.tcImageViewRefundScheduleStatus = tcImageViewRefundScheduleStatus;
        this.tcTextViewPaidConsultLabel = tcTextViewPaidConsultLabel;
        this.tcTextViewRefundScheduleMethod = tcTextViewRefundScheduleMethod;
        this.tcTextViewRefundScheduleStatus = tcTextViewRefundScheduleStatus;
        this.tcTextViewRefundScheduleTime = tcTextViewRefundScheduleTime;
        this.tcTextViewRefundScheduleTitle = tcTextViewRefundScheduleTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcRefundRecordScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcRefundRecordScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the ConstraintLayout root that bind casts; the attach, when
        // requested, happens afterwards through addView.
        View root = inflater.inflate(R.layout.E7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcRefundRecordScheduleItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.K5;
            // Lookups run K5, Gx, Rx, Ay, Cy, Dy, Dz. If Gx and Ay were both absent, the break at
            // Gx means the message names Gx and Ay is never checked.
            ImageView tcImageViewRefundScheduleStatus = ViewBindings.findChildViewById(rootView, id);
            if (tcImageViewRefundScheduleStatus == null) {
                break missingId;
            }

            id = R.id.Gx;
            TextView tcTextViewPaidConsultLabel = ViewBindings.findChildViewById(rootView, id);
            if (tcTextViewPaidConsultLabel == null) {
                break missingId;
            }

            id = R.id.Rx;
            TextView tcTextViewRefundScheduleMethod = ViewBindings.findChildViewById(rootView, id);
            if (tcTextViewRefundScheduleMethod == null) {
                break missingId;
            }

            id = R.id.Ay;
            TextView tcTextViewRefundScheduleStatus = ViewBindings.findChildViewById(rootView, id);
            if (tcTextViewRefundScheduleStatus == null) {
                break missingId;
            }

            id = R.id.Cy;
            TextView tcTextViewRefundScheduleTime = ViewBindings.findChildViewById(rootView, id);
            if (tcTextViewRefundScheduleTime == null) {
                break missingId;
            }

            id = R.id.Dy;
            TextView tcTextViewRefundScheduleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tcTextViewRefundScheduleTitle == null) {
                break missingId;
            }

            id = R.id.Dz;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Arguments match the parameter list, with divider last; the cast requires the bound
            // root to be a ConstraintLayout.
            return new TcRefundRecordScheduleItemBinding((ConstraintLayout) rootView,
                    tcImageViewRefundScheduleStatus, tcTextViewPaidConsultLabel,
                    tcTextViewRefundScheduleMethod, tcTextViewRefundScheduleStatus,
                    tcTextViewRefundScheduleTime, tcTextViewRefundScheduleTitle, divider);
        }
        // Turns the numeric id left in id into its resource name; for example, when only the
        // divider is missing, the message names Dz.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
