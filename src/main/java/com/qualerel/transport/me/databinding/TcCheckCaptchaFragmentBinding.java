package com.qualerel.transport.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.qualerel.transport.me.R;

/**
 * The check-code page: the phone the code went to, the code field and the next button.
 */
public final class TcCheckCaptchaFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final Button btnNext;

    private TcCheckCaptchaFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPhone, @NonNull EditText etCode, @NonNull Button btnNext) {
        this.rootView = rootView;
        this.tvPhone = tvPhone;
        this.etCode = etCode;
        this.btnNext = btnNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TcCheckCaptchaFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tc_check_captcha_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TcCheckCaptchaFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.check_captcha_phone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }
            id = R.id.check_captcha_code;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }
            id = R.id.check_captcha_next;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }
            return new TcCheckCaptchaFragmentBinding((LinearLayout) rootView, tvPhone, etCode, btnNext);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
