// Stand-in for the GDT ad SDK (not served): loader of self-rendered placeholder ads.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String codeId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String codeId, NativeADUnifiedListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadData(int count) {
        Placeholder.post(() -> {
            if (Placeholder.invalid(codeId)) {
                listener.onNoAD(AdError.noAd());
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData());
            }
            listener.onADLoaded(ads);
        });
    }
}
