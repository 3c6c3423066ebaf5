package com.norrinix;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user say why they do not want an ad: one row per reason; a tap reports the reason to
 * the listener and closes the dialog.
 */
public class DislikeDialog extends Dialog {
    public final List<DislikeItem> mItems;
    public final DislikeClickListener mListener;

    public DislikeDialog(Activity activity, List<DislikeItem> items, DislikeClickListener listener) {
        super(activity);
        mItems = items == null ? new ArrayList<DislikeItem>() : items;
        mListener = listener;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtils.dp2px(activity, 16);
        for (final DislikeItem item : mItems) {
            TextView row = new TextView(activity);
            row.setText(item.getReason());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.click(item);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
    }

    public static List<DislikeItem> getDefaultDislikeItems() {
        List<DislikeItem> items = new ArrayList<>();
        items.add(new DislikeItem("不感兴趣", null));
        items.add(new DislikeItem("内容质量差", null));
        items.add(new DislikeItem("重复推荐", null));
        items.add(new DislikeItem("广告太多", null));
        return items;
    }

    /** One reason; data is what the source needs back (e.g. its own dislike item). */
    public static class DislikeItem {
        public final String reason;
        public final Object data;

        public DislikeItem(String reason, Object data) {
            this.reason = reason;
            this.data = data;
        }

        public String getReason() {
            return reason;
        }

        public Object getData() {
            return data;
        }
    }

    public interface DislikeClickListener {
        void click(DislikeItem item);
    }
}
