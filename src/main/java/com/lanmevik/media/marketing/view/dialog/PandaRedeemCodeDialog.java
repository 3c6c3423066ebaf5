/*
 * Shows a given redeem code in a dialog with a single button that closes it. The window is styled
 * in the constructor, and the views are bound in onCreate.
 */
package com.lanmevik.media.marketing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanmevik.media.R;

/**
 * 兑换码展示弹框
 */
public class PandaRedeemCodeDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String mCode;
    private TextView ok;
    private TextView tvCode;

    public PandaRedeemCodeDialog(Context context, String code) {
        super(context);
        this.mContext =  context;
        this.mCode = code;
        init();
    }
    private void init() {
        // The transparent background and both cancel flags let the back key or an outside tap also
        // close the dialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initView(){
        tvCode = findViewById(R.id.tv_code);
        ok = findViewById(R.id.ok);
        // Concatenating with an empty string turns a null code into the text "null" rather than
        // throwing.
        tvCode.setText(""+mCode);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.ok){
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_dialog_redeem_code);
        initView();
    }
}
