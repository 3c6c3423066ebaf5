/*
 * Builds a stream ad request that reuses the native ad pipeline. build() creates the policy around
 * a StreamAdListener and adds one native policy whose listener adapts native events. Each loaded
 * NativeAdCallBack is wrapped in a StreamAdCallBack that delegates to it. The native callback's
 * tag is set to that wrapper, so later show and click events, which arrive with the native
 * callback, can be mapped back to the object the stream listener already holds. The anonymous
 * callbacks read the Builder's mListener and mContext only when they run.
 */
package com.norrinix.loader.policy;

import android.content.Context;
import android.view.View;

import com.norrinix.Logger;
import com.norrinix.Preconditions;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.StreamAdCallBack;
import com.norrinix.loader.listener.StreamAdListener;

import java.util.ArrayList;
import java.util.List;

public class StreamPolicy extends SupperPolicy {
    public static final String TAG = "StreamPolicy";

    /**
     * Private; instances come from Builder.build, and the superclass constructor rejects a null
     * listener.
     */
    private StreamPolicy(StreamAdListener adListener) {
        super(adListener);
    }

    @Override
    public String getTypeName() {
        return "POLICY_STREAM";
    }

    public static class Builder implements AdRequestPolicyBuilder {

        public Context mContext;
        public StreamAdListener mListener;

        public Builder(Context context) {
            Preconditions.checkNotNull(context, "context不能为null");
            Preconditions.checkNotNull(context, "adSize不能为null");
            // Stores the application context rather than the given one; this is what renderView
            // later hands to renderAdView.
            this.mContext = context.getApplicationContext();
        }

        /**
         * Creates a native policy builder whose listener turns native callbacks into stream
         * callbacks; each call makes a fresh adapter bound to this Builder's fields.
         */
        private NativePolicy.Builder createNativePolicyBuilder(){
            NativePolicy.Builder builder = new NativePolicy.Builder()
                    .setListener(new NativeAdListener() {
                        @Override
                        public void onAdLoadedNative(List<NativeAdCallBack> nativeAdCallbacks) {
                            Logger.d(TAG,"createNativePolicyBuilder#onAdLoadedNative"+nativeAdCallbacks.size());
                            // An empty load list produces no onStreamAdLoaded call at all, rather
                            // than an empty list.
                            if(!nativeAdCallbacks.isEmpty()){
                                final List<StreamAdCallBack> list = new ArrayList<>(nativeAdCallbacks.size());
                                for (final NativeAdCallBack nativeAdCallback:nativeAdCallbacks) {
                                    // Creates one wrapper per native ad, and every method
                                    // delegates to the captured nativeAdCallback. A list of three
                                    // native ads yields three wrappers in the same order.
                                    final StreamAdCallBack streamAdCallBack = new StreamAdCallBack() {
                                        @Override
                                        public View getExpressAdView() {
                                            Logger.d(TAG,"createNativePolicyBuilder#onAdLoadedNative#getExpressAdView");
                                            return nativeAdCallback.getAdView();
                                        }

                                        @Override
                                        public void renderView() {
                                            Logger.d(TAG,"createNativePolicyBuilder#onAdLoadedNative#renderView");
                                            // Inside the render listener below, `this` would name
                                            // that listener, so the wrapper is captured here to be
                                            // passed to the stream listener.
                                            final StreamAdCallBack positiveAd = this;
                                            // Every stream ad renders into this one fixed layout,
                                            // with its image, video and ad source view ids.
                                            NativeViewBinder viewBinder = new NativeViewBinder()
                                                    .setLayoutId(R.layout.reaper_stream_layout)
                                                    .setMainImageView(R.id.reaper_stream_image_view)
                                                    .setVideoView(R.id.reaper_stream_video_view)
                                                    .setAdSourceView(R.id.ad_flag_source_stream);

                                            nativeAdCallback.renderAdView(mContext, viewBinder, new NativeAdRenderListener() {
                                                @Override
                                                public void onRenderSuccess(NativeAdCallBack callBack) {
                                                    Logger.d(TAG,"createNativePolicyBuilder#onAdLoadedNative#renderView#onRenderSuccess");
                                                    mListener.onRenderSuccess(positiveAd);
                                                }

                                                @Override
                                                public void onRenderFail(NativeAdCallBack callBack, String msg) {
                                                    Logger.d(TAG,"createNativePolicyBuilder#onAdLoadedNative#renderView#onRenderFail mgs: "+msg);
                                                    // Failure is forwarded with a fixed code of 0; only
                                                    // the message from the native render is passed
                                                    // through.
                                                    mListener.onRenderFail(positiveAd, msg, 0);
                                                }
                                            });
                                        }

                                        @Override
                                        public boolean isAdValidity() {
                                            return nativeAdCallback.isAdValidity();
                                        }

                                        @Override
                                        public void releaseAd() {
                                            Logger.d(TAG,"createNativePolicyBuilder#onAdLoadedNative#releaseAd");
                                            // Clearing the tag after destroying the ad means any
                                            // show or click event that still arrives for it finds
                                            // no wrapper and is dropped.
                                            nativeAdCallback.destroyNativeAd();
                                            nativeAdCallback.setTag(null);
                                        }

                                        @Override
                                        public int getVideoDuration() {
                                            return nativeAdCallback.getAdInfo().getVideoDuration();
                                        }

                                        @Override
                                        public void resumeVideo() {
                                            nativeAdCallback.resumeVideo();
                                        }
                                    };
                                    // The wrapper shares the native ad's info object, and the tag
                                    // links native events back to this wrapper.
                                    streamAdCallBack.setAdInfo(nativeAdCallback.getAdInfo());
                                    nativeAdCallback.setTag(streamAdCallBack);
                                    list.add(streamAdCallBack);
                                }

                                mListener.onStreamAdLoaded(list);
                            }


                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            // Load failures are only logged; no method of the stream listener is
                            // called for them.
                            Logger.e(TAG,"onFailed, requestId: " + s + ", errMsg: " + s1);
                        }

                        @Override
                        public void onNativeAdShow(NativeAdCallBack nativeAdCallback) {
                            Logger.d(TAG,"createNativePolicyBuilder#onNativeAdShow. uuid: " + nativeAdCallback.getUUID());
                            // The tag set during load maps the native callback back to its
                            // wrapper. A null tag, as after releaseAd, means the event is not
                            // forwarded.
                            StreamAdCallBack streamAdCallBack = (StreamAdCallBack) nativeAdCallback.getTag();
                            if (streamAdCallBack != null){
                                mListener.onAdShow(streamAdCallBack);
                            }
                        }

                        @Override
                        public void onNativeAdClick(NativeAdCallBack nativeAdCallback) {
                            Logger.d(TAG,"createNativePolicyBuilder#onNativeAdClick. uuid: " + nativeAdCallback.getUUID());
                            StreamAdCallBack streamAdCallBack = (StreamAdCallBack) nativeAdCallback.getTag();
                            if (streamAdCallBack != null){
                                mListener.onAdClicked(streamAdCallBack);
                            }
                        }

                        @Override
                        public void onNativeAdDismiss(NativeAdCallBack nativeAdCallback) {
                            // Dismiss events are logged and not forwarded to the stream listener.
                            Logger.d(TAG,"createNativePolicyBuilder#onNativeAdDismiss. uuid: " + nativeAdCallback.getUUID()+", ignore");
                        }
                    });
            return builder;
        }

        /**
         * Registers a freshly built native child on the given stream policy. The parent keys
         * children by getType, so calling this again replaces the earlier child only when the new
         * one reports the same type.
         */
        public void addPolicy(StreamPolicy policy){

            policy.addRequestPolicy(createNativePolicyBuilder()
                    .build());
        }

        @Override
        public AdRequestPolicy build() {
            // Fails if setListener was never called; otherwise it creates the policy and attaches
            // the native child before returning it.
            Preconditions.checkNotNull(mListener, "必须设置TemplateBannerAdListener");
            StreamPolicy policy = new StreamPolicy(mListener);
            Logger.d(TAG,"build.");
            addPolicy(policy);
            return policy;
        }

        /**
         * 设置广告展示监听器
         * @param streamAdListener 监听器
         * @return Builder
         */
        public Builder setListener(StreamAdListener streamAdListener){
            Preconditions.checkNotNull(streamAdListener, "listener不能为null");
            // The adapters read this field when events arrive, so setting a new listener after
            // build() redirects later callbacks of policies built here.
            this.mListener = streamAdListener;
            return this;
        }
    }
}
