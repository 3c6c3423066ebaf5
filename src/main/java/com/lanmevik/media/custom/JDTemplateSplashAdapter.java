/*
 * Bridges the JADSplash SDK's splash ad to the mediation framework's splash adapter. loadAd moves
 * to the UI thread, sizes the slot from the container's measured size and starts the load. The
 * listener saves the price on load success. On render success it reports the bid and load success
 * and keeps the rendered view. showAd later puts that view into the host container, and destroyAd
 * empties that container and releases the SDK object.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

import com.lanmevik.media.utils.PandaUtils;

public class JDTemplateSplashAdapter extends WMCustomSplashAdapter {
    private String TAG = getClass().getSimpleName();
    private JADSplash mSpalshAd;
    /**
     * Set only by render success; together with mSpalshAd it decides isReady and whether showAd
     * can display anything.
     */
    private View mSplashView;
    /**
     * Container from the most recent showAd call, which destroyAd empties.
     */
    private ViewGroup mViewGroup;
    private int price;

    @Override
    public void destroyAd() {
        if (mViewGroup != null) {
            mViewGroup.removeAllViews();
        }

        if (mSpalshAd != null) {
            mSpalshAd.destroy();
            mSpalshAd = null;
        }
        if (mSplashView != null) {
            mSplashView = null;
        }

    }

    @Override
    public void loadAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        try {
            // Checked before any work is posted, because the activity is needed both for
            // runOnUiThread and for the SDK object.
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }

            //广告代码位
            String codeId = (String) serverExtras.get("placementId");

            // The slot is built inside this Runnable because it reads the container's measured
            // width and height. If the container has not been measured yet, both sizes are 0.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int dpWidthInPx  = PandaUtils.px2dip(activity, viewGroup.getMeasuredWidth());
                    int dpHeightInPx = PandaUtils.px2dip(activity, viewGroup.getMeasuredHeight());

                    JADSlot slot = new JADSlot.Builder()
                            .setSlotID(codeId)
                            .setSize(dpWidthInPx, dpHeightInPx)
                            .setTolerateTime(3.5f)//容忍时长3.5秒
                            .setSkipTime(5)//自定义跳过时间
                            .setSkipButtonHidden(false)//不隐藏跳过按钮
                            .build();
                    // Replaces any earlier SDK object; the listener below reports to the framework
                    // for this load.
                    mSpalshAd = new JADSplash(activity, slot);
                    mSpalshAd.loadAd(new JADSplashListener() {
                        @Override
                        public void onLoadFailure(int code, String message) {
                            callLoadFail(new WMAdapterError(code, message));
                        }

                        @Override
                        public void onExposure() {
                            //曝光时机
                            callSplashAdShow();
                        }

                        @Override
                        public void onClick() {
                            //点击时机
                            callSplashAdClick();
                        }

                        @Override
                        public void onClose() {
                            //关闭时机
                            callSplashAdClosed();
                        }

                        @Override
                        public void onLoadSuccess() {
                            //广告拉取成功，读取价格
                            if (mSpalshAd.getJADExtra() != null) {
                                // The price is read only when extra data is present. Otherwise the
                                // earlier value, which is 0 on a fresh adapter, is what gets bid.
                                price = mSpalshAd.getJADExtra().getPrice();
                            }
                        }

                        @Override
                        public void onRenderFailure(int code, String msg) {
                            // A render failure is reported as a load failure, because nothing has
                            // been shown yet.
                            callLoadFail(new WMAdapterError(code, msg));
                        }

                        @Override
                        public void onRenderSuccess(View view) {
                            // Bidding type 1 sends the price saved in onLoadSuccess before load
                            // success is reported.
                            if (getBiddingType() == 1) {
                                Log.e(TAG, "bidding: ");
                                callLoadBiddingSuccess(new BidPrice(price + ""));
                            }
                            // Storing the view makes isReady true and lets showAd display it.
                            mSplashView = view;
                            //广告物料渲染完成
                            callLoadSuccess();
                        }
                    });
                }
            });

        } catch (Throwable throwable) {
            WMAdapterError wmAdapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
            callLoadFail(wmAdapterError);
        }

    }

    @Override
    public void showAd(Activity activity, ViewGroup mViewGroup, Map<String, Object> map) {
        // Remembered even when showing fails, so that destroyAd can empty this container later.
        this.mViewGroup = mViewGroup;
        try {
            // Both the SDK object and the rendered view must exist. The container is emptied first
            // so that the splash view is its only child.
            if (mSpalshAd != null && mSplashView != null) {
                mViewGroup.removeAllViews();
                mViewGroup.addView(mSplashView);

            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAD is null"));
            }
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        return (mSpalshAd != null) && mSplashView != null;
    }
}
