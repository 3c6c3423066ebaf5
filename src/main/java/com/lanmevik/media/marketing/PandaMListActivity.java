/*
 * Shows a list of marketing activities for the user named in the launching intent. The list is
 * fetched on a background thread and drawn by the inner BaseAdapter. onCreate reads the intent
 * extras, binds and themes the views, then starts the fetch. Each fetch outcome is posted through
 * mHandler to the UI thread, where it replaces activityList, switches between the list and the
 * empty-state image, and closes the loading view. Because the adapter reads activityList on every
 * call, replacing the reference and calling notifyDataSetChanged is what makes new rows appear.
 * Tapping a row opens a web view with a URL built from the row and user data, and the my_jiangpin
 * text opens a rewards screen.
 */
package com.lanmevik.media.marketing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.gson.Gson;
import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.R;
import com.lanmevik.media.marketing.model.YTJsonMListModel;
import com.lanmevik.media.marketing.model.YTJsonMListResult;
import com.lanmevik.media.marketing.view.PandaPBLoadingView;
import com.lanmevik.media.marketing.web.YTWebviewActivity;
import com.lanmevik.media.utils.PandaServerUtil;
import com.lanmevik.media.utils.PandaSharedPreference;
import com.lanmevik.media.utils.PandaUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

public class PandaMListActivity extends Activity {

    /**
     * Starts empty, so getCount returns 0 until a fetch succeeds. It is only ever replaced as a
     * whole, inside runnables posted to the UI thread, and is never edited in place.
     */
    private List<YTJsonMListResult.MarketingListResp> activityList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Created while the activity is constructed on the main thread, so every runnable posted to it
     * runs on the UI thread, where view changes are allowed.
     */
    private Handler mHandler = new Handler();
    private String userId;
    private RelativeLayout iv_back;
    private ListView lv_marketing;
    private RelativeLayout rl_empty;
    private TextView my_jiangpin;
    private ImageView iv_empty;
    /**
     * Set true only by the two failure branches of getActivityList, and cleared once a non-empty
     * reply is about to be parsed. The empty-state image retries the fetch only while it is true.
     */
    private boolean isNoError = false;
    /**
     * Read from the intent and only forwarded to the web view screen as the plcId extra.
     */
    private String mPlcId;
    /**
     * Created lazily by showLoading and set back to null by hideLoading, so each fetch gets a
     * fresh loading view.
     */
    private PandaPBLoadingView loading;
    private TextView title_tv;
    private RelativeLayout title_bg;
    private ImageButton image_btn;
    private FrameLayout fl_container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_marketing_list);
        // Color.parseColor throws on a malformed string, so a non-empty titleBackgroundColor must
        // be a valid colour such as #FF3300. A custom colour turns the light status-bar flag off,
        // and the default white bar turns it on.
        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)){
            PandaUtils.setWindowStatusBarColor(this, Color.parseColor(PandaMediaManager.titleBackgroundColor));
            PandaUtils.setLightStatusBar(this, false);
        }else {
            PandaUtils.setWindowStatusBarColor(this, getResources().getColor(R.color.yt_white));
            PandaUtils.setLightStatusBar(this, true);
        }
        // initData runs first so that userId is set before getActivityList sends it to the server.
        initData();
        initView();
        getActivityList();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing intent or extra leaves userId and mPlcId null, and a null userId is still
        // passed to the fetch and into each item URL.
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            mPlcId = intent.getStringExtra("plcId");
        }
    }

    /**
     * Shows a cancelable loading view, then fetches and parses on a new thread, and posts each
     * outcome to mHandler so that views and activityList change only on the UI thread. A non-empty
     * list shows rows. An empty list or missing results shows the no-activity image. An empty
     * reply, an "Error" reply or a parse failure shows the no-network image and enables retry.
     */
    private void getActivityList() {
        showLoading("加载中...", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String res = PandaServerUtil.getMarketList(userId);
                    // An empty reply, or one beginning with "Error", is treated as a network
                    // failure; anything else is handed to Gson.
                    if (!TextUtils.isEmpty(res) && !res.startsWith("Error")) {
                        try {
                            isNoError = false;
                            // The JSON is read as YTJsonMListModel and only its results field is
                            // kept. Gson throws on malformed JSON, which the catch below shows as
                            // a network failure.
                            YTJsonMListResult mlistResult = new Gson().fromJson(res, YTJsonMListModel.class).results;
                            if (mlistResult != null && mlistResult.activityList != null) {
                                // The list reference is replaced and the adapter notified together
                                // inside the posted runnable.
                                final List<YTJsonMListResult.MarketingListResp> newList = mlistResult.activityList;
                                if (newList.size() > 0) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            activityList = newList;
                                            hideLoading();
                                            rl_empty.setVisibility(View.GONE);
                                            lv_marketing.setVisibility(View.VISIBLE);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    // The empty list is still stored, so rows from an earlier
                                    // fetch disappear. isNoError stays false, so a tap on the
                                    // image does not retry.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            activityList = newList;
                                            adapter.notifyDataSetChanged();
                                            hideLoading();
                                            rl_empty.setVisibility(View.VISIBLE);
                                            lv_marketing.setVisibility(View.GONE);
                                            iv_empty.setBackgroundResource(R.drawable.ic_no_activity);
                                        }
                                    });
                                }
                            } else {
                                // When results or its activityList is missing, the no-activity
                                // screen is shown and activityList keeps its previous contents
                                // behind the hidden list.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        rl_empty.setVisibility(View.VISIBLE);
                                        lv_marketing.setVisibility(View.GONE);
                                        iv_empty.setBackgroundResource(R.drawable.ic_no_activity);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure is shown the same way as a network error, so a tap
                            // on the image fetches again.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    rl_empty.setVisibility(View.VISIBLE);
                                    lv_marketing.setVisibility(View.GONE);
                                    iv_empty.setBackgroundResource(R.drawable.ic_no_network);
                                    isNoError = true;
                                }
                            });
                        }
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                rl_empty.setVisibility(View.VISIBLE);
                                lv_marketing.setVisibility(View.GONE);
                                iv_empty.setBackgroundResource(R.drawable.ic_no_network);
                                isNoError = true;
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    private void initView() {
        fl_container = findViewById(R.id.fl_container);
        title_tv = findViewById(R.id.title_tv);
        title_bg = findViewById(R.id.title_bg);
        image_btn = findViewById(R.id.image_btn);
        iv_back = findViewById(R.id.mark_back);
        lv_marketing = findViewById(R.id.lv_marketing);
        rl_empty = findViewById(R.id.rl_empty);
        my_jiangpin = findViewById(R.id.my_jiangpin);
        iv_empty = findViewById(R.id.iv_refresh);
        // Follows the same colour rules as the status bar in onCreate: each colour is applied only
        // when it is set, and parseColor needs a valid string.
        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)){
            title_bg.setBackgroundColor(Color.parseColor(PandaMediaManager.titleBackgroundColor));
        }
        if (!TextUtils.isEmpty(PandaMediaManager.titleTextColor)){
            title_tv.setTextColor(Color.parseColor(PandaMediaManager.titleTextColor));
            my_jiangpin.setTextColor(Color.parseColor(PandaMediaManager.titleTextColor));
            // The back icon is tinted with the title text colour so that it matches the title.
            // With no colour set, the tint falls back to black.
            Drawable b = getResources().getDrawable(R.drawable.ic_back);
            DrawableCompat.setTint(b, Color.parseColor(PandaMediaManager.titleTextColor));// 为drawable tint颜色
            image_btn.setBackground(b);
        }else {
            Drawable b = getResources().getDrawable(R.drawable.ic_back);
            DrawableCompat.setTint(b, Color.parseColor("#000000"));// 为drawable tint颜色
            image_btn.setBackground(b);
        }
        // activityList is still empty here, so the list shows no rows until getActivityList posts
        // a result.
        adapter = new MyAdapter();
        lv_marketing.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the empty-state image refetch only after a failure; after an empty list
                // they do nothing.
                if (isNoError) {
                    getActivityList();
                }
            }
        });

        my_jiangpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only userId is passed to the rewards screen.
                Intent intent = new Intent(PandaMListActivity.this, PandaMRewardActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });

        lv_marketing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Appends each query parameter after '&'. The device id is
                // PandaMediaManager.DeviceId when it is set; otherwise it is the stored DEVICE_ID
                // preference, which defaults to an empty string. Example: activityUrl "p?a=1",
                // activityId 7, DeviceId "d9" and userId "u1" give
                // "p?a=1&isShare=0&activityId=7&deviceId=d9&userId=u1".
                String url = activityList.get(position).activityUrl + "&isShare=0"+"&activityId=" +
                        activityList.get(position).activityId + "&deviceId=" + (TextUtils.isEmpty(PandaMediaManager.DeviceId)?
                        (String)PandaSharedPreference.getData("DEVICE_ID",""):PandaMediaManager.DeviceId) + "&userId=" + userId;
                // The web view also receives the activityId, mPlcId and the activity name, which
                // is passed as its title.
                Intent intent = new Intent(PandaMListActivity.this, YTWebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("activityId", activityList.get(position).activityId);
                intent.putExtra("plcId", mPlcId);
                intent.putExtra("title", activityList.get(position).activityName);
                startActivity(intent);
            }
        });
    }

    /**
     * Holds the four row views so that a recycled row skips the findViewById lookups.
     */
    public class ItemHolder {
        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvTime;
        private ImageView ivImg;
    }

    public class MyAdapter extends BaseAdapter {

        private MyAdapter() {}

        @Override
        public int getCount() {
            // Reads the current activityList on every call, so a replaced reference takes effect
            // at the next notifyDataSetChanged.
            return activityList.size();
        }

        @Override
        public Object getItem(int position) {
            return activityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across list replacements.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            try {
                // A null convertView means no recycled row is available, so one is inflated and
                // its holder stored as the tag. Otherwise the tagged holder is reused.
                if (convertView == null) {
                    holder = new ItemHolder();
                    convertView = View.inflate(PandaMListActivity.this, R.layout.media_item_activity_list, null);
                    holder.ivImg = convertView.findViewById(R.id.iv_img);
                    holder.tvTitle = convertView.findViewById(R.id.tv_title);
                    holder.tvDesc = convertView.findViewById(R.id.tv_desc);
                    holder.tvTime = convertView.findViewById(R.id.tv_time);
                    convertView.setTag(holder);
                } else {
                    holder = (ItemHolder) convertView.getTag();
                }
                // Keeps the first 10 characters of each date. A null or shorter date throws, and
                // the time of that row is left empty.
                try {
                    holder.tvTime.setText(activityList.get(position).startDate.substring(0, 10) + "至" + activityList.get(position).endDate.substring(0, 10));
                } catch (Exception e) {
                    holder.tvTime.setText("");
                }
                holder.tvDesc.setText(activityList.get(position).activityDescribe);
                holder.tvTitle.setText(activityList.get(position).activityName);
                // An empty or null banner URL loads the bundled ic_ad_banner drawable instead.
                // Glide's into replaces any earlier load aimed at the recycled ImageView.
                if (TextUtils.isEmpty(activityList.get(position).bannerImgUrl)) {
                    Glide.with(PandaMListActivity.this)
                            .load(R.drawable.ic_ad_banner)
                            .into(holder.ivImg);
                } else {
                    Glide.with(PandaMListActivity.this)
                            .load(activityList.get(position).bannerImgUrl)
                            .into(holder.ivImg);
                }
            } catch (Exception e) {
            }
            return convertView;
        }
    }

    /**
     * Runs on the UI thread. It hides the loading view if one exists and then clears the field, so
     * a later showLoading creates a new view. When no view exists, it only clears the field.
     */
    public void hideLoading() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading != null) {
                    loading.hideLoading();
                }
                loading = null;
            }
        });
    }

    /**
     * Reuses the current loading view or creates one, then shows msg with cancelable passed
     * through. runOnUiThread runs the body at once when called on the UI thread and posts it
     * otherwise.
     */
    public void showLoading(final String msg, final boolean cancelable) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading == null) {
                    loading = new PandaPBLoadingView(PandaMListActivity.this);
                }
                loading.showLoading(msg, cancelable);
            }
        });
    }
}
