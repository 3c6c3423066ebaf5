// Stand-in for the BWT ad SDK (com.solvaza.top, not served): the material of a self-rendered placeholder ad (text only); bound views report clicks, the container its exposure.
package com.solvaza.top.ad.bean;

import android.content.Context;
import android.view.View;

import com.solvaza.top.Placeholder;
import com.solvaza.top.UnifiedADContainer;
import com.solvaza.top.UnifiedADListener;

import java.util.ArrayList;
import java.util.List;

public class UnifiedAdInfo {
    private final UnifiedADListener listener;

    public UnifiedAdInfo(UnifiedADListener listener) {
        this.listener = listener;
    }

    public String getDesc() {
        return "Ad";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public void bindAdToView(Context context, UnifiedADContainer container, List<View> clickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick(this, ""));
            }
        }
        Placeholder.onFirstAttach(container, () -> listener.onAdExpose(this));
    }
}
