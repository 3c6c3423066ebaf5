/*
 * Fetches marketing campaigns and a purchase prompt from the server on background threads, then
 * shows them as dialogs. Each public entry point starts a thread that calls PandaServerUtil, drops
 * empty or "Error"-prefixed replies, parses the JSON with Gson and posts the dialog work to
 * mHandler. Campaign dialogs are filtered against a daily cache held in PandaSharedPreference, and
 * tapping one opens YTWebviewActivity. Tapping the shop dialog reports the popup and then routes
 * by URL scheme. The singleton keeps the latest user ID and placement ID for building those click
 * targets.
 */
package com.lanmevik.media.marketing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.marketing.model.YTJsonMTypeModel;
import com.lanmevik.media.marketing.model.YTJsonMTypeResult;
import com.lanmevik.media.marketing.model.YTJsonShopModel;
import com.lanmevik.media.marketing.model.YTJsonShopResult;
import com.lanmevik.media.marketing.model.YTMActivityEntity;
import com.lanmevik.media.marketing.view.dialog.PandaMarkingDialog;
import com.lanmevik.media.marketing.view.dialog.PandashopDialog;
import com.lanmevik.media.marketing.web.YTWebviewActivity;
import com.lanmevik.media.shop.PandaShopDialogActivity;
import com.lanmevik.media.utils.PandaServerUtil;
import com.lanmevik.media.utils.PandaSharedPreference;
import com.lanmevik.media.utils.PandaUtils;

import java.util.ArrayList;
import java.util.List;

//营销活动类
public class PandaMarketingManager {
    /**
     * Single shared instance, created lazily by get().
     */
    private static PandaMarketingManager PMM;

    /**
     * Replaced on every getMarking callback by the list read from the MARKINGMEIDA preference key.
     */
    private List<YTMActivityEntity> marketActivityEntityList = new ArrayList<>(); //本地保存的营销活动缓存，只保留一天
    /**
     * Static and overwritten by each getMarking call; the campaign click handler reads it when the
     * user taps, not when the dialog was built.
     */
    public static String mUserId; //客户的用户ID
    /**
     * Placement ID from the latest getMarking call, passed to the web view as the plcId extra.
     */
    private String mPlcId;

    /**
     * Built with no arguments, so it posts to the Looper of the thread that first calls get();
     * dialogs are shown from that thread, which must therefore have a Looper and be the UI thread.
     */
    public Handler mHandler = new Handler();

    public static PandaMarketingManager get() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two racing threads from each creating one.
        if (PMM == null) {
            synchronized (PandaMarketingManager.class) {
                if (PMM == null) {
                    PMM = new PandaMarketingManager();
                }
            }
        }
        return PMM;
    }

    // 上传接口用
    private void uploadPopClick(final String popupId) {
        // The report is a server call, so it runs on a new thread rather than on the Handler
        // thread that invokes the click listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PandaServerUtil.upPopOpen(popupId);
            }
        }).start();
    }

    //营销活动
    public void getMarking(final Activity context, final String showCode, String mUserId, String mPlcId) {
        // The static field gets the new ID while requestUserId pins the value for this request, so
        // the fetch uses this call's ID even if another call changes the field meanwhile.
        PandaMarketingManager.mUserId = mUserId;
        final String requestUserId = mUserId;
        this.mPlcId = mPlcId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = PandaServerUtil.getMarkingAct(showCode, requestUserId);
                    // An empty reply or one starting with "Error" ends the request quietly, with
                    // no dialog and no cache change.
                    if (TextUtils.isEmpty(result) || result.startsWith("Error")) {
                        return;
                    }
                    final YTJsonMTypeModel jsonModel = new Gson().fromJson(result, YTJsonMTypeModel.class);
                    // Parsing happens off the UI thread and only the result handling is posted;
                    // exceptions thrown inside the posted runnable happen later, outside this try
                    // block.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            final YTJsonMTypeResult results = jsonModel.results;
                            if (results == null) {
                                return;
                            }
                            final List<YTJsonMTypeResult.ActivityListBean> activityListBeansNew = results.getActivityList();

                            // 检测本地缓存是否保存了一天
                            long saveTime = (long) PandaSharedPreference.getData("SAVE_CURRENTTIMEMILLIS", 0L);
                            // A zero stored time means no save time was ever written, so the cache
                            // is kept; otherwise the stored time and now go to
                            // PandaUtils.isSameData, and a false result drops the MARKINGMEIDA
                            // list.
                            if (saveTime != 0L) {
                                if (!PandaUtils.isSameData("" + PandaSharedPreference.getData("SAVE_CURRENTTIMEMILLIS", 0L), "" + System.currentTimeMillis())) {
                                    PandaSharedPreference.deleteKey("MARKINGMEIDA");
                                }
                            }
                            //获取本地保存缓存的营销活动列表
                            marketActivityEntityList = PandaSharedPreference.getListData("MARKINGMEIDA", YTMActivityEntity.class);

                            // 比较缓存和新数据，找出新数据（比对数据后需要显示的营销活动）
                            final List<YTJsonMTypeResult.ActivityListBean> activityListBeans = PandaUtils.listrem(activityListBeansNew, marketActivityEntityList);
                            // One PandaMarkingDialog is built and shown per remaining activity, so
                            // three new activities open three dialogs at once.
                            if (activityListBeans.size() > 0) {
                                for (int i = 0, s = activityListBeans.size(); i < s; i++) {
                                    PandaMarkingDialog dialog = new PandaMarkingDialog(context, activityListBeans.get(i).getActivityId(), activityListBeans.get(i).getPopImgUrl());
                                    // Copied to a final local so the click listener can index the
                                    // list for its own activity.
                                    final int finalI = i;
                                    dialog.setListener(new PandaMarkingDialog.OnSubmitBtnListener() {
                                        @Override
                                        public void gotoAct() {
                                            // Parameters are appended with "&", so the activity
                                            // URL is expected to carry a query already: for a URL
                                            // ending "?a=1" and activity 5 the result ends
                                            // "?a=1&isShare=0&activityId=5&deviceId=…&userId=…".
                                            // The device ID falls back to the DEVICE_ID preference
                                            // when PandaMediaManager.DeviceId is empty.
                                            final String webviewUrl = activityListBeans.get(finalI).getActivityUrl()
                                                    + "&isShare=" + 0
                                                    + "&activityId=" + activityListBeans.get(finalI).getActivityId()
                                                    + "&deviceId=" + (TextUtils.isEmpty(PandaMediaManager.DeviceId) ? (String) PandaSharedPreference.getData("DEVICE_ID", "") : PandaMediaManager.DeviceId)
                                                    + "&userId=" + PandaMarketingManager.mUserId;
                                            Intent webviewIntent = new Intent(context, YTWebviewActivity.class);
                                            webviewIntent.putExtra("url", webviewUrl);
                                            webviewIntent.putExtra("title", activityListBeans.get(finalI).getActivityName());
                                            webviewIntent.putExtra("activityId", activityListBeans.get(finalI).getActivityId());
                                            webviewIntent.putExtra("plcId", PandaMarketingManager.this.mPlcId);
                                            context.startActivity(webviewIntent);
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Covers failures in the fetch, the reply check and Gson parsing; the request
                    // just ends.
                    e.printStackTrace();
                    Log.d("PandaMarketingManager", String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    // 引导购买
    public void getShopDialog(final Activity context, final String showCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same fetch, filter and post pattern as getMarking, but with no user ID and
                    // no cache.
                    String result = PandaServerUtil.getShopDialog(showCode);
                    if (TextUtils.isEmpty(result) || result.startsWith("Error")) {
                        return;
                    }

                    final YTJsonShopModel jsonModel = new Gson().fromJson(result, YTJsonShopModel.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            final YTJsonShopResult results = jsonModel.results;
                            if (results == null) {
                                return;
                            }

                            // The dialog is shown only when there is a click target; imgUrl is not
                            // checked.
                            if (!TextUtils.isEmpty(results.clickUrl)) {
                                PandashopDialog dialog = new PandashopDialog(context, results.clickUrl, results.imgUrl);
                                dialog.setListener(new PandashopDialog.OnSubmitBtnListener() {
                                    @Override
                                    public void gotoAct() {
                                        // The click is reported before routing, whatever the
                                        // scheme turns out to be.
                                        uploadPopClick(jsonModel.results.popupId);
                                        if (!TextUtils.isEmpty(jsonModel.results.clickUrl)) {
                                            // Routing is by prefix: "tel:123" opens the dialer
                                            // prefilled, any http or https address opens
                                            // PandaShopDialogActivity in the app, and anything
                                            // else, such as a market: link, becomes an ACTION_VIEW
                                            // intent.
                                            if (jsonModel.results.clickUrl.startsWith("tel")) {
                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(jsonModel.results.clickUrl)); //使用Intent跳转到系统拨号器界面
                                                context.startActivity(intent);
                                            } else if(jsonModel.results.clickUrl.startsWith("http")) {
                                                Intent intent = new Intent(context, PandaShopDialogActivity.class);
                                                intent.putExtra("url", jsonModel.results.clickUrl);
                                                context.startActivity(intent);
                                            } else {
                                                Uri uri = Uri.parse(jsonModel.results.clickUrl);
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // The intent is started only when
                                                // PandaUtils.isInstall approves it; otherwise the
                                                // tap does nothing beyond the report.
                                                if(PandaUtils.isInstall(context, intent)) {
                                                    context.startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("PandaMarketingManager", String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
