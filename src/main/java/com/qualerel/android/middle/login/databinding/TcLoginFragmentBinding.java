/*
 * Wraps the views of the tc_login_fragment layout in one object, so callers reach a check box, two
 * edit fields, a button and three text views as typed fields instead of repeated lookups. Callers
 * either inflate the layout through one of the two inflate overloads, which both end in bind, or
 * call bind on a view they already hold. bind looks up each child by ID in a fixed order and
 * builds the binding only when every lookup succeeds. The fields are final and set once in the
 * constructor, so a binding stays tied to the view tree it was made from.
 */
package com.qualerel.android.middle.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualerel.android.middle.login.R;

public final class TcLoginFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final EditText usernameEdit;

    @NonNull
    public final EditText passwordEdit;

    @NonNull
    public final Button loginButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView registerText;

    /**
     * Stores the given views without checking them; bind is the path that makes sure each one was
     * found, so calling this constructor directly skips that check.
     */
    public TcLoginFragmentBinding(@NonNull FrameLayout rootView,
                                  @NonNull CheckBox checkBox,
                                  @NonNull LinearLayout linearLayout,
                                  @NonNull EditText usernameEdit,
                                  @NonNull EditText passwordEdit,
                                  @NonNull Button loginButton,
                                  @NonNull TextView titleText,
                                  @NonNull TextView subtitleText,
                                  @NonNull TextView registerText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.linearLayout = linearLayout;
        this.usernameEdit = usernameEdit;
        this.passwordEdit = passwordEdit;
        this.loginButton = loginButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.registerText = registerText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the root narrowed to FrameLayout, so callers get the concrete type without a
        // cast, while the ViewBinding contract only needs a View.
        return rootView;
    }

    @NonNull
    public static TcLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout parameters are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TcLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is passed so the root's layout parameters are generated for it, but attaching
        // is done by hand afterwards; inflating with true would return the parent instead of the
        // inflated root, and bind needs the root.
        View root = inflater.inflate(R.layout.tc_login_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcLoginFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the error path with id still
        // holding the ID that was not found, which is why every check sets id before its lookup.
        missingId:
        {
            id = R.id.G1;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.i2;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.E3;
            EditText usernameEdit = ViewBindings.findChildViewById(rootView, id);
            if (usernameEdit == null) {
                break missingId;
            }

            id = R.id.F3;
            EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
            if (passwordEdit == null) {
                break missingId;
            }

            id = R.id.gi;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.ww;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.zw;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.Cw;
            TextView registerText = ViewBindings.findChildViewById(rootView, id);
            if (registerText == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null; the cast assumes the layout's
            // root is a FrameLayout and throws ClassCastException otherwise.
            return new TcLoginFragmentBinding((FrameLayout) rootView, checkBox, linearLayout,
                    usernameEdit, passwordEdit, loginButton, titleText, subtitleText, registerText);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message names
        // the missing view instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
