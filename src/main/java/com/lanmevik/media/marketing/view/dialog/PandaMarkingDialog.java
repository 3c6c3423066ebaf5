/*
 * Shows a marketing image in a dialog and remembers which activity the user asked not to see
 * again. The constructor only stores the context, activity ID and image URL, and it styles the
 * window. The views are looked up and the image is loaded in onCreate, so nothing touches them
 * before the dialog is first shown. A tap on the image calls the listener and then dismisses.
 * Every dismiss checks the opt-out box; if it is checked, the activity ID is appended to a stored
 * list and the current time is saved.
 */
package com.lanmevik.media.marketing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lanmevik.media.R;
import com.lanmevik.media.marketing.model.YTMActivityEntity;
import com.lanmevik.media.utils.PandaSharedPreference;
import com.lanmevik.media.utils.PandaUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 营销活动弹框
 */
public class PandaMarkingDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView marking_img;
    private RadioButton un_tip_today;
    private ImageView close_btn;
    /**
     * Called when the image is tapped. It must be set before that tap, because onClick calls it
     * without a null check.
     */
    private OnSubmitBtnListener listener;
    private String activityID;
    private String imgUrl;
    private LinearLayout un_tip_today_ll;

    public void setListener(OnSubmitBtnListener listener) {
        this.listener = listener;
    }

    public interface OnSubmitBtnListener {
        void gotoAct();
    }

    public PandaMarkingDialog(Context context, String id, String url) {
        super(context);
        this.mContext = context;
        this.activityID = id;
        this.imgUrl = url;
        init();
    }

    private void init() {
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame. The two cancel flags let the back key and an outside tap close the
        // dialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initData() {
        // The corner radius is 3 dp converted to pixels, with a margin of 0, and all four corners
        // are rounded.
        Glide.with(mContext)
                .load(imgUrl)
                .transform(new RoundedCornersTransformation(PandaUtils.dip2px(mContext, 3.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                .into(marking_img);
    }

    private void initView() {
        this.close_btn = findViewById(R.id.close_btn);
        this.marking_img = findViewById(R.id.marking_img);
        this.un_tip_today = findViewById(R.id.un_tip_today);
        this.un_tip_today_ll = findViewById(R.id.un_tip_today_ll);
        this.close_btn.setOnClickListener(this);
        this.marking_img.setOnClickListener(this);
        this.un_tip_today_ll.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Dialog.cancel also ends in dismiss, so closing with the back key or an outside tap saves
        // the choice too. Each checked dismiss appends one more entry holding only the activity
        // ID, even if that ID is already in the list. It also overwrites the saved time.
        super.dismiss();
        if (un_tip_today.isChecked()) {
            // 选中则不显示改弹框。缓存当前对应ID
            YTMActivityEntity futureDayEntity = new YTMActivityEntity();
            futureDayEntity.activityId = activityID;
            List<YTMActivityEntity> listData = PandaSharedPreference.getListData("MARKINGMEIDA", YTMActivityEntity.class);
            listData.add(futureDayEntity);
            List<YTMActivityEntity> storage = new ArrayList();
            for (int i = 0; i < listData.size(); i++) {
                storage.add(listData.get(i));
            }
            PandaSharedPreference.putListData("MARKINGMEIDA", storage);
            PandaSharedPreference.putData("SAVE_CURRENTTIMEMILLIS", System.currentTimeMillis());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            dismiss();
        } else if (v.getId() == R.id.marking_img) {
            // 跳转
            listener.gotoAct();
            dismiss();
        } else if (v.getId() == R.id.un_tip_today_ll) {
            // A RadioButton does not uncheck itself when tapped, so tapping the row flips its
            // state by hand.
            if (un_tip_today.isChecked()) {
                un_tip_today.setChecked(false);
            } else {
                un_tip_today.setChecked(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_dialog_show_marking);
        initView();
        initData();
    }
}
