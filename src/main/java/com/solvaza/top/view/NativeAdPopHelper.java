/*
 * Shows a native ad in an AdDialog tied to a weakly held Activity, with a close icon and an
 * optional countdown that closes the dialog by itself. showNativeAd builds the pop layout, places
 * the ad view and close controls, and shows the dialog. 300 ms later it picks which close control
 * is visible and starts the countdown. isKeen is read when showNativeAd runs, the close time when
 * that delayed step runs, and the listener only at dismissal. Every dismissal goes through
 * onDismiss, which clears the AdUtil registration. Except on the gdtDismiss path, it also stops
 * timers, notifies the listener and releases the ad.
 */
package com.solvaza.top.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvaza.top.AdPlatforms;
import com.solvaza.top.AdUtil;
import com.solvaza.top.NativeAdListener;
import com.solvaza.top.R;
import com.solvaza.top.ad.bean.NativeAdInfo;
import com.solvaza.top.util.ALog;
import com.solvaza.top.util.DisplayUtil;

import java.lang.ref.WeakReference;

public class NativeAdPopHelper implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Lets autoClose start the countdown at most once per helper, whether it is called from the
     * delayed step or from gdtAutoClose.
     */
    private boolean isRunAutoClose;
    /**
     * Set only by gdtDismiss, so the following onDismiss skips the listener, the release and the
     * timer cleanup. It is cleared there again.
     */
    private boolean isGdt;
    private String TAG = "NativeAdPopHelper--";
    /**
     * When true, the dialog cannot be cancelled and the close controls get no click listener.
     */
    private boolean mKeen;
    /**
     * Auto-close delay in milliseconds. Zero or less means no countdown, and the close icon is
     * shown instead.
     */
    private long mCloseTime;
    /**
     * Seconds left in the countdown, as shown in mTvCloseTime.
     */
    private long mTemTime;
    private NativeAdListener mNativeAdListener;
    private WeakReference<Context> contextRef;
    /**
     * Bound to the looper of the thread that built the helper. It runs the 300 ms setup step and
     * is cleared on dismissal.
     */
    private Handler handler;

    private AdDialog adDialog;
    private NativeAdInfo nativeAdInfo;
    private TextView mTvCloseTime;
    /**
     * Drives the countdown on the main looper. Each message 1 shows mTemTime, then either closes
     * at zero or decrements and reposts after one second. With mCloseTime 3000 the text reads 3,
     * 2, 1, 0, and the dialog closes about three seconds after the start.
     */
    private Handler mCloseHandler  = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                if (msg.what == 1) {
                    mTvCloseTime.setText(String.valueOf(mTemTime));
                    if (mTemTime == 0) {
                        closeAd();
                    } else {
                        // 设置倒计时时间
                        mTemTime = mTemTime - 1;
                        mCloseHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }catch (Exception e){

            }
        }
    };

    /**
     * With a null Activity, or one whose decor view cannot be read, no dialog or handler is
     * created.
     */
    public NativeAdPopHelper(Activity activity) {
        if (activity != null) {
            this.contextRef = new WeakReference<>(activity);
        } else {
            return;
        }

        View decorView = getDecorView();
        if (decorView == null) {
            return;
        }

        adDialog = new AdDialog(activity);
        adDialog.setOnDismissListener(this);
        handler = new Handler();
    }

    /**
     * getActivity() may return null, which takes the null-Activity path of the other constructor.
     */
    public NativeAdPopHelper(Fragment fragment) {
        this(fragment.getActivity());
    }


    public void showNativeAd(final NativeAdInfo adInfo) {
        Log.d(TAG, "-- showNativeAd");
        if (adInfo == null || contextRef == null || contextRef.get() == null) {
            return;
        }

        nativeAdInfo = adInfo;
        final Context context = contextRef.get();

        final ViewGroup popView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_native_ad_pop, null);
        View decorView = getDecorView();
        if (popView == null || decorView == null) {
            return;
        }

        // Without an ad view the dialog is never shown.
        View view = adInfo.getNativeExpressAdView(popView);
        if (view == null) {
            return;
        }

        final ImageView closeIv = popView.findViewById(R.id.layout_native_ad_pop_close_iv);
        final LinearLayout autoCloseLayout = popView.findViewById(R.id.layout_auto_close);

        // Both close controls start hidden; the delayed step below reveals whichever one applies.
        closeIv.setVisibility(View.GONE);
        autoCloseLayout.setVisibility(View.GONE);

        mTvCloseTime = popView.findViewById(R.id.tv_close_time);
        ViewGroup.LayoutParams ivParams = closeIv.getLayoutParams();
        ViewGroup.LayoutParams closeLayoutParams = autoCloseLayout.getLayoutParams();
        // The anchors use the express view's id, even when an INativeAdPop replaces that view just
        // below.
        setCloseLayoutParams(ivParams, view);
        setCloseLayoutParams(closeLayoutParams, view);

        boolean isRender = false;
        if (adInfo instanceof INativeAdPop) {
            view = ((INativeAdPop) adInfo).getNativePopView();
            isRender = true;
        }
        // Index 0 draws the ad beneath the close controls already in popView.
        popView.addView(view, 0);
        adInfo.render(popView);

        if (mKeen) {
            closeIv.setClickable(false);
            // Not cancelable also means the back key cannot dismiss the dialog.
            adDialog.setCancelable(false);
            autoCloseLayout.setClickable(false);
        } else {
            closeIv.setOnClickListener(this);
            autoCloseLayout.setOnClickListener(this);
        }

        adDialog.setContentView(popView);
        adDialog.show();

        int popViewHeight;
        DisplayUtil.screenWidth(context);
        int defaultHeight = DisplayUtil.dp2px(123);
        // Ads from the gdt platform, or rendered through INativeAdPop, size to their content. All
        // others get a fixed height of 123 dp.
        if (adInfo.getPlatform().equals(AdPlatforms.gdt.name())
                ||   isRender) {
            popViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            adDialog.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, popViewHeight);
        } else {
            popViewHeight = defaultHeight;
            adDialog.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, popViewHeight);
        }
        // Runs 300 ms after show. The countdown layout is visible only for a positive mCloseTime.
        // For gdt ads the step ends there, leaving the close icon hidden and the countdown to
        // gdtAutoClose.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCloseTime > 0) {
                    autoCloseLayout.setVisibility(View.VISIBLE);
                } else {
                    autoCloseLayout.setVisibility(View.GONE);
                }

                if (adInfo.getPlatform() != null && adInfo.getPlatform().equals(AdPlatforms.gdt.name())) {
                    return;
                }

                autoClose();

                if (mCloseTime > 0) {
                    closeIv.setVisibility(View.GONE);
                } else {
                    closeIv.setVisibility(View.VISIBLE);
                }
            }
        }, 300);

    }

    private void autoClose() {
        ALog.d(TAG, "autoClose");
        if (!isRunAutoClose) {
            // mCloseHandler is null after onDismiss, so a late call never restarts the countdown.
            if (mCloseHandler != null && mCloseTime > 0) {
                isRunAutoClose = true;
                // Milliseconds become whole seconds by integer division, so 2500 gives a 2-second
                // countdown.
                mTemTime = mCloseTime / 1000;
                mCloseHandler.sendEmptyMessage(1);
            }
        }
    }

    private View getDecorView() {
        try {
            if (contextRef != null && contextRef.get() != null) {
                // Casts the held context to Activity. A failed cast or a missing window is caught
                // and gives null.
                return ((Activity) contextRef.get()).getWindow().getDecorView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * While shown, dims the window to alpha 0.7 and disables its decor view; otherwise restores
     * alpha 1 and enables it. FLAG_DIM_BEHIND is added in both cases.
     */
    private void setBackgroundAlpha(boolean isShow, Context context) {
        try {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (isShow) {
                layoutParams.alpha = 0.7f;
                // 设置背景不可点击，避免点击穿透
                window.getDecorView().setEnabled(false);
                window.getDecorView().setFocusable(false);
            } else {
                layoutParams.alpha = 1f;
                window.getDecorView().setEnabled(true);
                window.getDecorView().setFocusable(true);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When the params belong to a RelativeLayout, moves a close control to the bottom-right of the
     * ad view with a 3 dp bottom margin. If the ad view's first child is an ImageView, zeroes that
     * child's top, left and bottom margins. Child params that are not margin params throw
     * ClassCastException, which is caught and ignored.
     */
    private void setCloseLayoutParams(ViewGroup.LayoutParams imageViewLayoutParams, View view) {
        if (imageViewLayoutParams != null && view != null) {
            try {
                if (imageViewLayoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) imageViewLayoutParams).removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    ((RelativeLayout.LayoutParams) imageViewLayoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ((RelativeLayout.LayoutParams) imageViewLayoutParams).addRule(RelativeLayout.ALIGN_BOTTOM, view.getId());
                    ((RelativeLayout.LayoutParams) imageViewLayoutParams).bottomMargin = DisplayUtil.dp2px(3);
                }

                if (view instanceof ViewGroup) {
                    if (((ViewGroup) view).getChildCount() > 0 && ((ViewGroup) view).getChildAt(0) instanceof ImageView) {
                        ViewGroup.MarginLayoutParams childImageViewLayoutParams = (ViewGroup.MarginLayoutParams) ((ViewGroup) view).getChildAt(0).getLayoutParams();
                        childImageViewLayoutParams.topMargin = 0;
                        childImageViewLayoutParams.leftMargin = 0;
                        childImageViewLayoutParams.bottomMargin = 0;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    public void setCloseTime(long closeTime) {
        mCloseTime = closeTime;
    }

    public void setNativeAdListener(NativeAdListener nativeAdListener) {
        mNativeAdListener = nativeAdListener;
    }

    public void closeAd() {
        try {
            if (adDialog != null) {
                adDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two close controls close the dialog, and they get this listener only when mKeen
        // is false.
        if (v.getId() == R.id.layout_native_ad_pop_close_iv
                || v.getId() == R.id.layout_auto_close) {
            closeAd();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ALog.d(TAG, "onDismiss");
        // Clears the AdUtil reference on every dismissal path, including the gdt one.
        AdUtil.setNativeAdPopHelper(null);
        // On the gdtDismiss path the flag is reset and nothing else is cleaned up: the listener is
        // not told and the ad is not released.
        if (isGdt) {
            isGdt = false;
            return;
        }

        if (contextRef != null) {
            contextRef.get();
        }

        if (mCloseHandler != null) {
            mCloseHandler.removeCallbacksAndMessages(null);
            // Nulling the handler keeps autoClose from starting a new countdown after dismissal.
            mCloseHandler = null;
        }

        if (mNativeAdListener != null) {
            mNativeAdListener.onAdClose(nativeAdInfo);
        }

        if (nativeAdInfo != null) {
            nativeAdInfo.release();
        }

        if (handler != null) {
            // Drops the pending 300 ms setup step if the dialog closed before it ran.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sets isGdt before dismissing, so onDismiss takes its short path.
     */
    public void gdtDismiss() {
        try {
            if (adDialog != null) {
                isGdt = true;
                adDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lets gdt ads start the countdown that the delayed step skips for them; isRunAutoClose stops
     * it from running twice.
     */
    public void gdtAutoClose() {
        autoClose();
    }

    public void isKeen(boolean mKeen) {
        this.mKeen = mKeen;
    }
}
