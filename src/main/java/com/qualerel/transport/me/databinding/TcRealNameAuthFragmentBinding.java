/*
 * Binds R.layout.B7: a Button and two EditText fields under a LinearLayout root. inflate creates
 * the tree, and bind resolves the button, then X3, then d4, throwing with the resource name of the
 * first one absent.
 */
package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.transport.me.R;

public final class TcRealNameAuthFragmentBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    /**
     * Found under R.id.v1. Because it is checked first, a layout missing all three views reports
     * v1.
     */
    @NonNull public final Button tcButtonAuthSubmit;

    /**
     * Found under R.id.X3, and the field below under R.id.d4. The lookup result is cast to
     * EditText, so a view of another type carrying either id fails with ClassCastException rather
     * than the missing-view exception.
     */
    @NonNull public final EditText tcEditTextAuthName;

    @NonNull public final EditText tcEditTextIdNumber;

    public TcRealNameAuthFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull Button tcButtonAuthSubmit, @NonNull EditText tcEditTextAuthName,
            @NonNull EditText tcEditTextIdNumber) {
        this.rootView = rootView;
        this.tcButtonAuthSubmit = tcButtonAuthSubmit;
        this.tcEditTextAuthName = tcEditTextAuthName;
        this.tcEditTextIdNumber = tcEditTextIdNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcRealNameAuthFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcRealNameAuthFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root for bind; the optional attach
        // follows through addView.
        View root = inflater.inflate(R.layout.B7, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcRealNameAuthFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.v1;
            Button tcButtonAuthSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tcButtonAuthSubmit == null) {
                break missingId;
            }

            id = R.id.X3;
            EditText tcEditTextAuthName = ViewBindings.findChildViewById(rootView, id);
            if (tcEditTextAuthName == null) {
                break missingId;
            }

            id = R.id.d4;
            EditText tcEditTextIdNumber = ViewBindings.findChildViewById(rootView, id);
            if (tcEditTextIdNumber == null) {
                break missingId;
            }

            return new TcRealNameAuthFragmentBinding((LinearLayout) rootView, tcButtonAuthSubmit,
                    tcEditTextAuthName, tcEditTextIdNumber);
        }
        // id holds v1, X3 or d4, whichever lookup returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
