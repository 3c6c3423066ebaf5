/*
 * Shows a shop promotion image in a dialog that either closes or passes the tap to a listener. The
 * constructor stores the URLs and styles the window. onCreate then inflates the layout, binds the
 * two clickable views and loads the image, so the image loads only once the dialog is shown.
 * Tapping the image calls the listener first and dismisses afterwards; the close button only
 * dismisses.
 */
package com.lanmevik.media.marketing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanmevik.media.R;
import com.lanmevik.media.utils.PandaUtils;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 商城营销广告
 */
public class PandashopDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView marking_img;
    private ImageView close_btn;
    /**
     * Must be set before the image is tapped, since onClick calls it without a null check.
     */
    private OnSubmitBtnListener listener;
    private String imgUrl;
    private String clickUrl;

    public void setListener(OnSubmitBtnListener listener) {
        this.listener = listener;
    }

    public interface OnSubmitBtnListener {
        void gotoAct();
    }

    public PandashopDialog(Context context, String clickUrl , String url) {
        super(context);
        this.mContext = context;
        this.imgUrl = url;
        this.clickUrl = clickUrl;
        init();
    }

    private void init() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initData() {
        // An empty or null URL skips the load and leaves the image view as the layout defines it.
        // Otherwise the image gets rounded corners with a 3 dp radius converted to pixels.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext)
                    .load(imgUrl)
                    .transform(new RoundedCornersTransformation(PandaUtils.dip2px(mContext, 3.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(marking_img);
        }
    }

    private void initView() {
        this.close_btn = findViewById(R.id.close_btn);
        this.marking_img = findViewById(R.id.marking_img);
        this.close_btn.setOnClickListener(this);
        this.marking_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            dismiss();
        } else if (v.getId() == R.id.marking_img) {
            // 跳转
            listener.gotoAct();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_dialog_show_shop);
        initView();
        initData();
    }
}
