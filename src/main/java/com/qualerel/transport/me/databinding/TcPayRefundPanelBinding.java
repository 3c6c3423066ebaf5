/*
 * Binds the refund panel layout (R.layout.x7) to typed fields. inflate builds the view tree and
 * hands its root to bind, which looks up fourteen required child views by id in a fixed order and
 * stores them with the root in an instance whose fields are all final. All lookups run inside one
 * labelled block, and the shared local id always holds the id of the lookup in progress. The first
 * missing view breaks out of the block, and the code after it turns that id into a resource name
 * for the exception.
 */
package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jbvincey.nestedradiobutton.NestedLinearRadioGroup;
import com.jbvincey.nestedradiobutton.NestedRadioButton;
import com.qualerel.transport.me.R;

public final class TcPayRefundPanelBinding implements ViewBinding {
    /**
     * This is the same object getRoot returns. bind casts the view it is given to LinearLayout
     * only after every child lookup succeeds, so a root of another type fails there with
     * ClassCastException.
     */
    @NonNull public final LinearLayout rootView;

    /**
     * Each view field here is filled from one id lookup in bind (this one from R.id.t4) and is
     * never null, because a failed lookup throws instead of constructing.
     */
    @NonNull public final FrameLayout tcFrameLayout1;

    @NonNull public final FrameLayout tcFrameLayout2;

    @NonNull public final FrameLayout tcFrameLayout3;

    @NonNull public final FrameLayout tcFrameLayout4;

    @NonNull public final NestedRadioButton tcNestedRadioButton;

    @NonNull public final NestedRadioButton tcNestedRadioButton1;

    @NonNull public final NestedRadioButton tcNestedRadioButton2;

    /**
     * Found under R.id.uq and looked up after the three radio buttons, so if a button and the
     * group are both absent, the button is the one reported.
     */
    @NonNull public final NestedLinearRadioGroup tcNestedRadioGroup;

    @NonNull public final TextView tcTextViewRefundText1;

    @NonNull public final TextView tcTextViewRefundText2;

    @NonNull public final TextView tcTextViewRefundText3;

    @NonNull public final TextView tcTextViewRefundText4;

    @NonNull public final TextView tcTextViewRefundText5;

    @NonNull public final TextView tcTextViewRefundText6;

    /**
     * Takes views that bind has already resolved and checks nothing itself. A direct caller must
     * supply views from the same x7 tree for the fields to line up with the layout.
     */
    public TcPayRefundPanelBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout tcFrameLayout1, @NonNull FrameLayout tcFrameLayout2,
            @NonNull FrameLayout tcFrameLayout3, @NonNull FrameLayout tcFrameLayout4,
            @NonNull NestedRadioButton tcNestedRadioButton,
            @NonNull NestedRadioButton tcNestedRadioButton1,
            @NonNull NestedRadioButton tcNestedRadioButton2,
            @NonNull NestedLinearRadioGroup tcNestedRadioGroup,
            @NonNull TextView tcTextViewRefundText1, @NonNull TextView tcTextViewRefundText2,
            @NonNull TextView tcTextViewRefundText3, @NonNull TextView tcTextViewRefundText4,
            @NonNull TextView tcTextViewRefundText5, @NonNull TextView tcTextViewRefundText6) {
        this.rootView = rootView;
        this.tcFrameLayout1 = tcFrameLayout1;
        this.tcFrameLayout2 = tcFrameLayout2;
        this.tcFrameLayout3 = tcFrameLayout3;
        this.tcFrameLayout4 = tcFrameLayout4;
        this.tcNestedRadioButton = tcNestedRadioButton;
        this.tcNestedRadioButton1 = tcNestedRadioButton1;
        this.tcNestedRadioButton2 = tcNestedRadioButton2;
        this.tcNestedRadioGroup = tcNestedRadioGroup;
        this.tcTextViewRefundText1 = tcTextViewRefundText1;
        this.tcTextViewRefundText2 = tcTextViewRefundText2;
        this.tcTextViewRefundText3 = tcTextViewRefundText3;
        this.tcTextViewRefundText4 = tcTextViewRefundText4;
        this.tcTextViewRefundText5 = tcTextViewRefundText5;
        this.tcTextViewRefundText6 = tcTextViewRefundText6;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcPayRefundPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcPayRefundPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout root itself
        // rather than the parent. parent still supplies layout params, and addView below does the
        // attach.
        View root = inflater.inflate(R.layout.x7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcPayRefundPanelBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so at a break it holds the id that was not found. For
        // example, if t4 and v4 resolve but C4 does not, the message names C4.
        int id;
        missingId: {
            id = R.id.t4;
            // findChildViewById returns null when no view with this id exists under rootView, and
            // this block treats only that null as failure.
            FrameLayout tcFrameLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (tcFrameLayout1 == null) {
                break missingId;
            }

            id = R.id.v4;
            FrameLayout tcFrameLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (tcFrameLayout2 == null) {
                break missingId;
            }

            id = R.id.C4;
            FrameLayout tcFrameLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (tcFrameLayout3 == null) {
                break missingId;
            }

            id = R.id.ai;
            FrameLayout tcFrameLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (tcFrameLayout4 == null) {
                break missingId;
            }

            id = R.id.rq;
            NestedRadioButton tcNestedRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (tcNestedRadioButton == null) {
                break missingId;
            }

            id = R.id.sq;
            NestedRadioButton tcNestedRadioButton1 = ViewBindings.findChildViewById(rootView, id);
            if (tcNestedRadioButton1 == null) {
                break missingId;
            }

            id = R.id.tq;
            NestedRadioButton tcNestedRadioButton2 = ViewBindings.findChildViewById(rootView, id);
            if (tcNestedRadioButton2 == null) {
                break missingId;
            }

            id = R.id.uq;
            NestedLinearRadioGroup tcNestedRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (tcNestedRadioGroup == null) {
                break missingId;
            }

            id = R.id.ox;
            TextView tcTextViewRefundText1 = ViewBindings.findChildViewById(rootView, id);
            if (tcTextViewRefundText1 == null) {
                break missingId;
            }

            id = R.id.px;
            TextView tcTextViewRefundText2 = ViewBindings.findChildViewById(rootView, id);
            if (tcTextViewRefundText2 == null) {
                break missingId;
            }

            id = R.id.qx;
            TextView tcTextViewRefundText3 = ViewBindings.findChildViewById(rootView, id);
            if (tcTextViewRefundText3 == null) {
                break missingId;
            }

            id = R.id.Jx;
            TextView tcTextViewRefundText4 = ViewBindings.findChildViewById(rootView, id);
            if (tcTextViewRefundText4 == null) {
                break missingId;
            }

            id = R.id.Nx;
            TextView tcTextViewRefundText5 = ViewBindings.findChildViewById(rootView, id);
            if (tcTextViewRefundText5 == null) {
                break missingId;
            }

            id = R.id.dy;
            TextView tcTextViewRefundText6 = ViewBindings.findChildViewById(rootView, id);
            if (tcTextViewRefundText6 == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed; the cast requires the bound root to
            // be a LinearLayout.
            return new TcPayRefundPanelBinding((LinearLayout) rootView, tcFrameLayout1,
                    tcFrameLayout2, tcFrameLayout3, tcFrameLayout4, tcNestedRadioButton,
                    tcNestedRadioButton1, tcNestedRadioButton2, tcNestedRadioGroup,
                    tcTextViewRefundText1, tcTextViewRefundText2, tcTextViewRefundText3,
                    tcTextViewRefundText4, tcTextViewRefundText5, tcTextViewRefundText6);
        }
        // getResourceName turns the numeric id into its full resource name for a readable message.
        // The NullPointerException passes out to whoever called bind or inflate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
