// Stand-in for the BannerViewPager library (com.zhpan.bannerview, not served): a ViewPager2 that
// turns its pages by itself at an interval while its page is shown, loops over its data, and
// draws one dot per page under the pages (the current one in the checked colour).
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager2<T> extends FrameLayout {

    private final ViewPager2 viewPager;
    private final IndicatorView indicatorView;
    private BaseBannerAdapter2<T> adapter;
    private boolean canLoop = true;
    private boolean autoPlay = true;
    private long interval = 3000;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getItemCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < adapter.getItemCount() ? next : 0);
            }
            postDelayed(this, interval);
        }
    };

    public BannerViewPager2(@NonNull Context context) {
        this(context, null);
    }

    public BannerViewPager2(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        indicatorView = new IndicatorView(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.invalidate();
            }
        });
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    public BannerViewPager2<T> setAdapter(BaseBannerAdapter2<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager2<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager2<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager2<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** ViewPager2 keeps its own page-turn speed; the value is taken and not used. */
    public BannerViewPager2<T> setScrollDuration(int duration) {
        return this;
    }

    public BannerViewPager2<T> setOffScreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    /** Turning stops while the lifecycle is paused and starts again on resume. */
    public BannerViewPager2<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                startLoop();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                stopLoop();
            }
        });
        return this;
    }

    public BannerViewPager2<T> setIndicatorVisibility(int visibility) {
        indicatorView.setVisibility(visibility);
        return this;
    }

    public BannerViewPager2<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        ((LayoutParams) indicatorView.getLayoutParams()).setMargins(left, top, right, bottom);
        return this;
    }

    /** Only the dot style is drawn. */
    public BannerViewPager2<T> setIndicatorStyle(int style) {
        return this;
    }

    public BannerViewPager2<T> setIndicatorHeight(int height) {
        indicatorView.dotHeight = height;
        return this;
    }

    public BannerViewPager2<T> setIndicatorSliderWidth(int width) {
        indicatorView.dotWidth = width;
        return this;
    }

    public BannerViewPager2<T> setIndicatorSliderColor(int checkedColor, int normalColor) {
        indicatorView.checkedColor = checkedColor;
        indicatorView.normalColor = normalColor;
        return this;
    }

    public BannerViewPager2<T> setIndicatorSliderGap(int height, int gap) {
        indicatorView.gap = gap;
        return this;
    }

    /** Puts the adapter on the pager; call after the setters. */
    public BannerViewPager2<T> create() {
        adapter.canLoop = canLoop;
        viewPager.setAdapter(adapter);
        return this;
    }

    public void refreshData(List<T> list) {
        adapter.data.clear();
        adapter.data.addAll(list);
        adapter.notifyDataSetChanged();
        // In loop mode the pager starts in the middle, at a copy of the first page.
        viewPager.setCurrentItem(adapter.isLooping() ? BaseBannerAdapter2.LOOP_TIMES / 2 * list.size() : 0, false);
        indicatorView.requestLayout();
        startLoop();
    }

    public void removeItem(int position) {
        if (position < 0 || position >= adapter.data.size()) {
            return;
        }
        adapter.data.remove(position);
        adapter.notifyItemRangeRemoved(position, 1);
        indicatorView.requestLayout();
    }

    public void startLoop() {
        stopLoop();
        if (autoPlay && adapter != null && adapter.data.size() > 1) {
            postDelayed(turnPage, interval);
        }
    }

    public void stopLoop() {
        removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private class IndicatorView extends View {
        int dotWidth = 8;
        int dotHeight = 8;
        int gap = 8;
        int checkedColor = 0xFFFFFFFF;
        int normalColor = 0x80FFFFFF;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndicatorView(Context context) {
            super(context);
        }

        private int count() {
            return adapter == null ? 0 : adapter.data.size();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int count = count();
            setMeasuredDimension(count <= 1 ? 0 : count * dotWidth + (count - 1) * gap, count <= 1 ? 0 : dotHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = count();
            int current = count == 0 ? 0 : adapter.getRealPosition(viewPager.getCurrentItem());
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? checkedColor : normalColor);
                float left = i * (dotWidth + gap);
                canvas.drawOval(left, 0, left + dotWidth, dotHeight, paint);
            }
        }
    }
}
