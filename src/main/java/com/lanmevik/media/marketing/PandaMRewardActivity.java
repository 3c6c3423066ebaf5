/*
 * Shows a paged list of the user's rewards: coupons (prizeType 1) and redeem-code gifts (prizeType
 * 2), each styled by expiry and status. onCreate colours the status bar, reads userId from the
 * launching Intent, wires the views and starts a load. The refresh listener resets page to 1 and
 * the load-more listener increments it; both call loadData. loadData fetches and parses on a
 * background thread, then posts every view and list change to mHandler. Because rewardList is
 * changed only inside those posted runnables, RewardAdapter always reads it on the main thread.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanmevik.media.PandaMediaManager;
import com.lanmevik.media.R;
import com.lanmevik.media.marketing.model.YTJsonMRewardModel;
import com.lanmevik.media.marketing.model.YTJsonMRewardResult;
import com.lanmevik.media.marketing.view.dialog.PandaRedeemCodeDialog;
import com.lanmevik.media.utils.PandaServerUtil;
import com.lanmevik.media.utils.PandaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权益奖励
 * */
public class PandaMRewardActivity extends Activity {

    /**
     * Backing data for RewardAdapter, which reads it directly rather than a copy. Page 1 results
     * replace it, and later pages are appended in order.
     */
    private List<YTJsonMRewardResult.RewardBean> rewardList = new ArrayList<>();
    private RelativeLayout iv_back, title_bg;
    private ListView lv_marketing;

    private ImageView iv_empty;
    /**
     * Sent with every page request; it is null if the Intent lacks a "userId" extra.
     */
    private String userId;
    private String mPlcId;
    private RewardAdapter adapter;
    private RelativeLayout rl_empty;
    private SmartRefreshLayout smartLayout;
    private TextView title_tv;
    private ImageButton image_btn;

    /**
     * Page number to request next, starting at 1. Refresh sets it back to 1 and load-more
     * increments it before calling loadData, so loadData always asks for the current value.
     */
    private int page = 1;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the Activity (the main thread). The loader thread can therefore post view updates through
     * it.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yt_marketing_reward);

        // A non-empty global title colour must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException. Otherwise the bar is white, and setLightStatusBar receives
        // true instead of false.
        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)) {
            PandaUtils.setWindowStatusBarColor(this, Color.parseColor(PandaMediaManager.titleBackgroundColor));
            PandaUtils.setLightStatusBar(this, false);
        } else {
            PandaUtils.setWindowStatusBarColor(this, getResources().getColor(R.color.yt_white));
            PandaUtils.setLightStatusBar(this, true);
        }

        // initData must run before loadData, because the request reads userId. initView must run
        // before it too, because the posted results touch the views it looks up.
        initData();
        initView();
        loadData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, and that null is passed on to
            // the server call unchanged.
            userId = intent.getStringExtra("userId");
        }
    }

    private void initView() {
        title_tv = findViewById(R.id.title_tv);
        title_bg = findViewById(R.id.title_bg);
        image_btn = findViewById(R.id.image_btn);
        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)) {
            title_bg.setBackgroundColor(Color.parseColor(PandaMediaManager.titleBackgroundColor));
        }
        // The back icon is tinted with the custom title text colour when one is set, and with
        // opaque black otherwise.
        if (!TextUtils.isEmpty(PandaMediaManager.titleTextColor)) {
            title_tv.setTextColor(Color.parseColor(PandaMediaManager.titleTextColor));
            Drawable backDrawable = getResources().getDrawable(R.drawable.ic_back);
            DrawableCompat.setTint(backDrawable, Color.parseColor(PandaMediaManager.titleTextColor));
            image_btn.setBackground(backDrawable);
        } else {
            Drawable backDrawable = getResources().getDrawable(R.drawable.ic_back);
            DrawableCompat.setTint(backDrawable, Color.parseColor("#000000"));
            image_btn.setBackground(backDrawable);
        }
        smartLayout = findViewById(R.id.smart_layout);
        iv_back = findViewById(R.id.mark_back);
        lv_marketing = findViewById(R.id.lv_marketing);
        rl_empty = findViewById(R.id.rl_empty);
        iv_empty = findViewById(R.id.iv_refresh);
        // The adapter starts over the still-empty rewardList, so the list shows no rows until a
        // load posts results.
        adapter = new RewardAdapter();
        lv_marketing.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the empty or no-network image retries with the current page value, which is not
        // reset here.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        lv_marketing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only prizeType 2 rows with a non-empty expiryDate can open the redeem-code
                // dialog, and only while they are unexpired.
                if (rewardList.get(position).prizeType == 2) {
                    if (!TextUtils.isEmpty(rewardList.get(position).expireDate)) {
                        // The parsed time is subtracted from System.currentTimeMillis, so it is
                        // treated as epoch milliseconds. temp < 0 means now is before expiry: an
                        // expiry two hours ahead gives temp = -7,200,000 and the dialog opens.
                        long expireDate = PandaUtils.getTimestamp(rewardList.get(position).expireDate, "yyyy-MM-dd HH:mm:ss");
                        long temp = System.currentTimeMillis() - expireDate;
                        if (temp < 0) {
                            new PandaRedeemCodeDialog(PandaMRewardActivity.this, rewardList.get(position).prizeCdkey).show();
                        }
                    }
                }
            }
        });

        smartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page, and the page-1 result clears
                // rewardList before filling it.
                page = 1;
                loadData();
            }
        });

        smartLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request and is not restored when that page fails.
                page++;
                loadData();
            }
        });
        smartLayout.setEnableLoadMore(true);
        // autoRefresh also drives the refresh listener, which sets page to 1 and calls loadData.
        // This happens in addition to the loadData call in onCreate.
        smartLayout.autoRefresh();
    }

    private void loadData() {
        // The page is copied into a final local, so the worker and the posted runnables see the
        // value from when the request started, even if page changes meanwhile.
        final int reqPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An exception from the request itself reaches the outer catch, which posts
                // nothing. No view or indicator changes for that attempt.
                try {

                    String resultStr = PandaServerUtil.getMarkingReward(reqPage, userId);
                    // An empty response, or one starting with "Error", counts as a failed request
                    // and leads to the no-network image.
                    if (!TextUtils.isEmpty(resultStr) && !resultStr.startsWith("Error")) {

                        try {
                            YTJsonMRewardModel model = new Gson().fromJson(resultStr, YTJsonMRewardModel.class);
                            // A parsed model missing results or prizeList gets the reward empty
                            // image rather than the no-network one. An empty prizeList still takes
                            // the success path.
                            if (model != null && model.results != null && model.results.prizeList != null) {
                                // The posted runnable uses the page captured when the request was
                                // made, so the branch taken follows the page that was requested.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A successful response first assumes there is data to
                                        // show; an empty first page reverses this just below.
                                        rl_empty.setVisibility(View.GONE);
                                        smartLayout.setVisibility(View.VISIBLE);
                                        if (reqPage == 1) {
                                            // On page 1 the refresh indicator is finished and the
                                            // old rows are dropped before the new ones are added.
                                            smartLayout.finishRefresh();
                                            rewardList.clear();
                                            // An empty first page hides the list entirely and
                                            // shows the empty view with the reward image.
                                            if (model.results.prizeList.size() == 0) {
                                                rl_empty.setVisibility(View.VISIBLE);
                                                smartLayout.setVisibility(View.GONE);
                                                iv_empty.setBackgroundResource(R.drawable.ic_panda_reward);
                                            } else {
                                                rewardList.addAll(model.results.prizeList);
                                                adapter.notifyDataSetChanged();
                                                // Ten rows is the threshold for another page. A
                                                // first page of 7 rows turns load-more off, while
                                                // exactly 10 leaves it on, and another request
                                                // follows on scroll.
                                                if (rewardList.size() < 10) {
                                                    smartLayout.setEnableLoadMore(false);
                                                } else {
                                                    smartLayout.setEnableLoadMore(true);
                                                }
                                            }
                                        } else {
                                            // Later pages use the same ten-row threshold: a page
                                            // of 4 rows is appended and marks the end of the data;
                                            // a page of 10 is appended and keeps load-more on.
                                            if (model.results.prizeList.size() < 10) {
                                                rewardList.addAll(model.results.prizeList);
                                                adapter.notifyDataSetChanged();
                                                smartLayout.finishLoadMoreWithNoMoreData();
                                                smartLayout.setEnableLoadMore(false);
                                            } else {
                                                smartLayout.finishLoadMore();
                                                rewardList.addAll(model.results.prizeList);
                                                adapter.notifyDataSetChanged();
                                                smartLayout.setEnableLoadMore(true);
                                            }
                                        }
                                    }
                                });
                            } else {
                                // The same handling applies on later pages, so the whole list is
                                // hidden behind the empty view even when earlier pages had loaded
                                // rows.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (reqPage == 1) {
                                            smartLayout.finishRefreshWithNoMoreData();
                                        } else {
                                            smartLayout.finishLoadMoreWithNoMoreData();
                                        }
                                        rl_empty.setVisibility(View.VISIBLE);
                                        smartLayout.setVisibility(View.GONE);
                                        iv_empty.setBackgroundResource(R.drawable.ic_panda_reward);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Reached when Gson parsing, or anything else in the inner block,
                            // throws. This is shown with the no-network image, like a failed
                            // request.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (reqPage == 1) {
                                        smartLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        smartLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    rl_empty.setVisibility(View.VISIBLE);
                                    smartLayout.setVisibility(View.GONE);
                                    iv_empty.setBackgroundResource(R.drawable.ic_no_network);
                                }
                            });
                        }
                    } else {
                        // Failed or error-prefixed responses finish whichever indicator matches
                        // the requested page and show the no-network image.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                rl_empty.setVisibility(View.VISIBLE);
                                smartLayout.setVisibility(View.GONE);
                                iv_empty.setBackgroundResource(R.drawable.ic_no_network);
                                if (reqPage == 1) {
                                    smartLayout.finishRefreshWithNoMoreData();
                                } else {
                                    smartLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Binds rewardList to the list rows. Row views are recycled through the holder tag, so each
     * branch of getView must set every child it relies on.
     */
    public class RewardAdapter extends BaseAdapter {
        private RewardAdapter() {
        }

        @Override
        public int getCount() {
            return rewardList.size();
        }

        @Override
        public Object getItem(int position) {
            return rewardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            YTJsonMRewardResult.RewardBean bean = rewardList.get(position);
            holder viewHolder;
            long currentTime = 0, temp = 0;
            long expireDate = 0;
            // A new row is inflated and its children are looked up only once. Recycled rows reuse
            // the holder stored as the view's tag.
            if (convertView == null) {
                viewHolder = new holder();
                convertView = View.inflate(PandaMRewardActivity.this, R.layout.media_item_reward, null);
                viewHolder.rl_bg = convertView.findViewById(R.id.rl_bg);
                viewHolder.iv_bg = convertView.findViewById(R.id.iv_reward);
                viewHolder.tv_reward_name = convertView.findViewById(R.id.tv_reward_name);
                viewHolder.start_date = convertView.findViewById(R.id.tv_create_date);
                viewHolder.end_date = convertView.findViewById(R.id.tv_end_date);
                viewHolder.tv_status = convertView.findViewById(R.id.tv_tips);
                viewHolder.use_infor = convertView.findViewById(R.id.use_infor);
                viewHolder.use_rule = convertView.findViewById(R.id.use_rule);
                viewHolder.tv_amount = convertView.findViewById(R.id.tv_amount);
                viewHolder.iv_jump = convertView.findViewById(R.id.iv_jump);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (holder) convertView.getTag();
            }

            // Rows without an expiry date show only the reward name
            if (TextUtils.isEmpty(bean.expireDate)) {
                viewHolder.tv_reward_name.setText(bean.prizeName);
                viewHolder.start_date.setText("");
                viewHolder.end_date.setText("");
                viewHolder.tv_status.setText("");
                viewHolder.tv_amount.setText("");
                return convertView;
            }
            expireDate = PandaUtils.getTimestamp(bean.expireDate, "yyyy-MM-dd HH:mm:ss");
            currentTime = System.currentTimeMillis();
            // A negative temp means the reward has not expired yet; zero or more means it has.
            temp = currentTime - expireDate;

            // Coupon rows show the usage-condition line and never the jump arrow.
            if (bean.prizeType == 1) {
                viewHolder.use_infor.setVisibility(View.VISIBLE);
                viewHolder.iv_jump.setVisibility(View.GONE);
                viewHolder.iv_bg.setBackgroundResource(R.drawable.marking_ic_coupon);
                if (temp < 0) {
                    // Remaining days round up: 30 hours left gives 108,000,000 / 86,400,000 = 1,
                    // plus 1 = 2 days. Five minutes left gives 0 + 1 = 1 day, and exactly 24 hours
                    // gives 2.
                    long surplus = Math.abs(temp) / (24 * 60 * 60 * 1000) + 1;
                    viewHolder.tv_reward_name.setText(bean.prizeName);
                    viewHolder.start_date.setText("获奖日期：" + PandaUtils.getTodayDateCN(bean.createDate, "yMd"));
                    viewHolder.end_date.setText("截止日期：" + PandaUtils.getTodayDateCN(bean.expireDate, "yMd"));
                    // Only status 1 gets the white card, dark text, orange amount and countdown.
                    // Any other status on an unexpired coupon is greyed and labelled as used.
                    if (bean.status == 1) {
                        viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_white_5);
                        viewHolder.tv_reward_name.setTextColor(getResources().getColor(R.color.yt_333));
                        viewHolder.start_date.setTextColor(getResources().getColor(R.color.yt_666));
                        viewHolder.end_date.setTextColor(getResources().getColor(R.color.yt_666));
                        viewHolder.tv_status.setBackgroundResource(R.drawable.shape_reward_tips_press);
                        viewHolder.tv_amount.setTextColor(PandaMRewardActivity.this.getResources().getColor(R.color.yt_orange));
                        viewHolder.tv_status.setText("仅剩" + surplus + "天");
                    } else {
                        viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_e4_5);
                        viewHolder.tv_reward_name.setTextColor(getResources().getColor(R.color.yt_999));
                        viewHolder.start_date.setTextColor(getResources().getColor(R.color.yt_999));
                        viewHolder.end_date.setTextColor(getResources().getColor(R.color.yt_999));
                        viewHolder.tv_status.setBackgroundResource(R.drawable.shape_reward_tips_normal);
                        viewHolder.tv_amount.setTextColor(getResources().getColor(R.color.yt_999));
                        viewHolder.tv_status.setText("已使用");
                    }
                    // discountType 0 is shown as a fixed amount in yuan with the rule line hidden.
                    // Any other value is shown as a discount rate ("折"), with the rule line giving
                    // maxDiscountAmount as the cap.
                    if (bean.discountType == 0) {
                        viewHolder.use_rule.setVisibility(View.GONE);
                        viewHolder.tv_amount.setText(bean.amount + "元");
                        viewHolder.use_infor.setText("使用条件: 满" + bean.limitAmount + "元使用");
                    } else {
                        viewHolder.use_rule.setVisibility(View.VISIBLE);
                        viewHolder.tv_amount.setText(bean.amount + "折");
                        viewHolder.use_infor.setText("使用条件: 满" + bean.limitAmount + "元使用");
                        viewHolder.use_rule.setText("使用说明: 最高抵扣" + bean.maxDiscountAmount + "元");
                    }

                } else {
                    // Expired coupons are always greyed. Status 1 is labelled as expired (已失效) and
                    // any other status as used (已使用).
                    viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_e4_5);
                    viewHolder.tv_reward_name.setText(bean.prizeName);
                    viewHolder.tv_reward_name.setTextColor(getResources().getColor(R.color.yt_999));
                    viewHolder.start_date.setText("获奖日期：" + PandaUtils.getTodayDateCN(bean.createDate, "yMd"));
                    viewHolder.end_date.setText("截止日期：" + PandaUtils.getTodayDateCN(bean.expireDate, "yMd"));
                    viewHolder.start_date.setTextColor(getResources().getColor(R.color.yt_999));
                    viewHolder.end_date.setTextColor(getResources().getColor(R.color.yt_999));
                    viewHolder.tv_status.setBackgroundResource(R.drawable.shape_reward_tips_normal);
                    viewHolder.tv_amount.setTextColor(getResources().getColor(R.color.yt_999));

                    if (bean.status == 1) {
                        viewHolder.tv_status.setText("已失效");
                    } else {
                        viewHolder.tv_status.setText("已使用");
                    }
                    if (bean.discountType == 0) {
                        viewHolder.use_rule.setVisibility(View.GONE);
                        viewHolder.tv_amount.setText(bean.amount + "元");
                        viewHolder.use_infor.setText("使用条件: 满" + bean.limitAmount + "元使用");
                    } else {
                        viewHolder.use_rule.setVisibility(View.VISIBLE);
                        viewHolder.tv_amount.setText(bean.amount + "折");
                        viewHolder.use_infor.setText("使用条件: 满" + bean.limitAmount + "元使用");
                        viewHolder.use_rule.setText("使用说明: 最高抵扣" + bean.maxDiscountAmount + "元");
                    }
                }

            } else if (bean.prizeType == 2) {
                viewHolder.use_infor.setVisibility(View.GONE);
                viewHolder.use_rule.setVisibility(View.GONE);
                viewHolder.iv_bg.setBackgroundResource(R.drawable.ic_gitf1);
                if (temp < 0) {
                    long surplus = Math.abs(temp) / (24 * 60 * 60 * 1000) + 1;
                    viewHolder.tv_reward_name.setText(bean.prizeName);
                    viewHolder.start_date.setText("获奖日期：" + PandaUtils.getTodayDateCN(bean.createDate, "yMd"));
                    viewHolder.end_date.setText("截止日期：" + PandaUtils.getTodayDateCN(bean.expireDate, "yMd"));
                    // The jump arrow is shown only for an unexpired gift with status 1, matching
                    // the rows whose click can open the redeem-code dialog.
                    if (bean.status == 1) {
                        viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_white_5);
                        viewHolder.tv_reward_name.setTextColor(getResources().getColor(R.color.yt_333));
                        viewHolder.start_date.setTextColor(getResources().getColor(R.color.yt_666));
                        viewHolder.end_date.setTextColor(getResources().getColor(R.color.yt_666));
                        viewHolder.tv_status.setBackgroundResource(R.drawable.shape_reward_tips_press);
                        viewHolder.tv_amount.setTextColor(PandaMRewardActivity.this.getResources().getColor(R.color.yt_orange));
                        viewHolder.tv_status.setText("仅剩" + surplus + "天");
                        viewHolder.iv_jump.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_e4_5);
                        viewHolder.tv_reward_name.setTextColor(getResources().getColor(R.color.yt_999));
                        viewHolder.start_date.setTextColor(getResources().getColor(R.color.yt_999));
                        viewHolder.end_date.setTextColor(getResources().getColor(R.color.yt_999));
                        viewHolder.tv_status.setBackgroundResource(R.drawable.shape_reward_tips_normal);
                        viewHolder.tv_amount.setTextColor(getResources().getColor(R.color.yt_999));
                        viewHolder.tv_status.setText("已兑换");
                        viewHolder.iv_jump.setVisibility(View.GONE);
                    }
                    viewHolder.tv_amount.setText("");
                } else {
                    // Expired gifts are greyed and lose the arrow. Status 1 reads as expired and
                    // any other status as redeemed (已兑换).
                    viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_e4_5);
                    viewHolder.tv_reward_name.setText(bean.prizeName);
                    viewHolder.tv_reward_name.setTextColor(getResources().getColor(R.color.yt_999));
                    viewHolder.start_date.setText("获奖日期：" + PandaUtils.getTodayDateCN(bean.createDate, "yMd"));
                    viewHolder.end_date.setText("截止日期：" + PandaUtils.getTodayDateCN(bean.expireDate, "yMd"));
                    viewHolder.start_date.setTextColor(getResources().getColor(R.color.yt_999));
                    viewHolder.end_date.setTextColor(getResources().getColor(R.color.yt_999));
                    viewHolder.tv_status.setBackgroundResource(R.drawable.shape_reward_tips_normal);
                    viewHolder.tv_amount.setTextColor(getResources().getColor(R.color.yt_999));
                    viewHolder.iv_jump.setVisibility(View.GONE);
                    if (bean.status == 1) {
                        viewHolder.tv_status.setText("已失效");
                    } else {
                        viewHolder.tv_status.setText("已兑换");
                    }
                    viewHolder.tv_amount.setText("");
                }

            }

            return convertView;
        }
    }

    /**
     * Holds one row's child views so getView can skip findViewById on recycled rows. It is stored
     * as the row view's tag.
     */
    public class holder {
        RelativeLayout rl_bg;
        ImageView iv_bg;
        TextView tv_reward_name;
        TextView start_date;
        TextView end_date;
        TextView tv_status;
        TextView use_infor;
        /**
         * Amount text: yuan or discount rate for coupons, empty for gifts.
         */
        TextView tv_amount;
        TextView use_rule;
        /**
         * Jump arrow, visible only on active gift rows and hidden on coupon rows.
         */
        ImageView iv_jump;
    }
}
