/*
 * Shows a local image ad in a dialog with an optional countdown. The constructor configures the
 * window with no title and a transparent background. onCreate loads the content, starts the timer
 * that dismisses the dialog, loads the image with Glide using rounded corners, and wires the image
 * and close clicks to the optional listener. Back and outside taps are disabled, so only the close
 * view or the timer ends the dialog.
 */
package com.lanmevik.media.interaction;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.R;
import app.util2.RoundedCornersTransform;


/***
 ****
 **** 加载本地广告DLG
 ****
 */
public class PandaSelfAdDialog extends Dialog {
    private RelativeLayout close;
    private ImageView iv_container;
    private CountDownTimer timer;
    private TextView tv_time;
    private Context mContext;
    private String imageUrl;
    private String clickUrl;
    /**
     * Countdown in seconds; 0 means no timer and no auto-dismiss.
     */
    private int time;

    /**
     * Optional; both click handlers check it for null.
     */
    private OnClickListener mlistener;

    public void setMlistener(OnClickListener listener) {
        this.mlistener = listener;
    }


    public PandaSelfAdDialog(@NonNull Context context, String imgUrl, String clickUrl, int ti) {
        super(context, R.style.YT_AD_DIALOG_STYLE);
        this.mContext = context;
        this.imageUrl = imgUrl;
        this.clickUrl = clickUrl;
        this.time = ti;
        // requestFeature must run before any content is set, which happens later in onCreate.
        init();
    }

    private void init() {
        Window window = getWindow();
        //去掉Dialog顶部的Title
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.YT_AD_DIALOG_STYLE);
    }

    /**
     * Nulls the field after cancelling, so repeated calls do nothing.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ytad_local_ad_dialog);
        close = findViewById(R.id.close);
        iv_container = findViewById(R.id.iv_container);
        tv_time = findViewById(R.id.tv_time);
        if (time != 0) {
            timer = new CountDownTimer(1000 * time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_time.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    // The timer is not cancelled on close, so it may finish after the dialog is
                    // gone.
                    if (!isShowing()) return;
                    dismiss();
                }
            }.start();
        }
        Glide.with(PandaMediaManager.mContext)
                .load(imageUrl)
                .transform(new RoundedCornersTransform(mContext, 10))
                .into(iv_container);
        iv_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.onImageClick();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null)
                    mlistener.onClose();
                // The dialog is dismissed even when no listener is set.
                dismiss();
            }
        });
        setCancelable(false);  //设置BACK键不能返回
        setCanceledOnTouchOutside(false); //设置点击其他地方不能取消dialog
    }

    public interface OnClickListener {
        public void onClose();

        public void onImageClick();
    }
}
