/*
 * Shows a loading dialog built from a custom layout with a spinning PandaProgressWheel and an
 * optional message. Each showLoading dismisses the current dialog and builds a new one,
 * refreshMessage edits the text in place or shows a fresh dialog, and updateProgress forwards
 * positive values to the wheel. hideLoading and release clear the inflater that showing needs, so
 * only hideLoadingNoRelease leaves the instance able to show again.
 */
package com.lanmevik.media.marketing.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanmevik.media.R;

/**
 * loading框
 */
public class PandaPBLoadingView {
    private Context mContext;
    private ProgressDialog mProgressDialog;//加载动画  
    private LayoutInflater inflater = null;
    private TextView tv_message;
    private PandaProgressWheel pandaProgressWheel;

    public PandaPBLoadingView(Context context){
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    private ProgressDialog createProgressDialog(Context context, String message) {
  
        View view = inflater.inflate(R.layout.media_loading_view_layout, null);

        tv_message = view.findViewById(R.id.loading_message);

        pandaProgressWheel = view.findViewById(R.id.media_loading_progressbar);

        pandaProgressWheel.spin();

        mProgressDialog = new ProgressDialog(context,R.style.loading_dialog);

        // setContentView follows show so the custom view replaces the layout the dialog creates
        // when first shown.
        mProgressDialog.show();

        mProgressDialog.setContentView(view);

        // A null or empty message leaves the layout's default text.
        if (message != null && !message.equals("")) {
            tv_message.setText(message);
        }  
  
        return mProgressDialog;  
    }

    public void hideLoading() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            tv_message = null;
            inflater = null;
            mProgressDialog = null;

        } catch (Exception ex) {

        }
    }

    public void hideLoadingNoRelease() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception ex) {

        }
    }

    public boolean isShowing(){
        if(mProgressDialog == null){
            return false;
        }
        return mProgressDialog.isShowing();
    }
  
    /**
     * If no dialog is showing, including after hideLoadingNoRelease, a new dialog is created with
     * this message.
     */
    public void refreshMessage(String message) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            tv_message.setText(message);
        } else {
            showLoading(message);
        }
    }

    public void release() {
        mProgressDialog = null;
        tv_message = null;
        inflater = null;
    }

    public void showLoading(String message) {
        hideLoadingNoRelease();
        mProgressDialog = createProgressDialog(mContext, message);
    }

    public void showLoading(String message, boolean isCancel) {
        hideLoadingNoRelease();
        mProgressDialog = createProgressDialog(mContext, message);
        // isCancel sets whether the back key dismisses the dialog; it is applied after the dialog
        // is already showing.
        mProgressDialog.setCancelable(isCancel);
    }

    public void updateProgress(float progress) {
        if (pandaProgressWheel != null) {
            // Zero and negative values are ignored; the wheel is null until the first dialog is
            // built.
            if (progress > 0) {
                pandaProgressWheel.setProgress(progress);
            }
        }
    }
}
