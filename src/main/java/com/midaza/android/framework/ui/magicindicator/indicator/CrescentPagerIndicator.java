/*
 * Draws a small crescent above the tab strip that slides from the current tab to the next one as
 * the pager scrolls. onPositionDataProvide stores the tab bounds. onPageScrolled turns the scroll
 * offset into two arc sweeps and two circle bounds, centred over the current tab and the next tab.
 * onDraw strokes both arcs with one round-capped paint. The two sweeps always add up to 60
 * degrees, so the arc shrinks over one tab while it grows over the other.
 */
package com.midaza.android.framework.ui.magicindicator.indicator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class CrescentPagerIndicator extends View implements IPagerIndicator {

    public static final int MAX_SWEEP_ANGLE = 60;
    /**
     * Canvas angles run clockwise from the positive x axis, so the span from 60 to 120 degrees is
     * the lower part of the circle and looks like a crescent.
     */
    public static final float START_ANGLE = 60f;
    public static final float SECOND_ARC_START_ANGLE = 120f;
    public static final float SCROLL_THRESHOLD = 0.1f;
    public final RectF firstArcRect = new RectF();
    public final RectF secondArcRect = new RectF();
    public final float defaultStartAngle = START_ANGLE;
    public int radius = dpToPx(10f);
    public int strokeWidth = dpToPx(4f);
    public int color;
    public float secondArcStart = SECOND_ARC_START_ANGLE;
    public float firstArcSweep;
    public float secondArcSweep;
    public Paint paint;

    public CrescentPagerIndicator(Context context) {
        super(context);
        initPaint(context);
    }

    public CrescentPagerIndicator(Context context, int radius, int strokeWidth) {
        // Radius and stroke width are passed in dp; initPaint runs after both are assigned because
        // it copies strokeWidth into the paint.
        super(context);
        this.radius = dpToPx(radius);
        this.strokeWidth = dpToPx(strokeWidth);
        initPaint(context);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10dp at density 3 gives 30.5,
     * which is stored as 30. It uses the system display metrics rather than the view's context.
     */
    public static int dpToPx(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                Resources.getSystem().getDisplayMetrics()) + .5f);
    }

    /**
     * Until setColor is called, the paint keeps its default color.
     */
    public final void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 第一段，逐渐消失
        canvas.drawArc(firstArcRect, defaultStartAngle, firstArcSweep, false, paint);
        // 第二段，逐渐出现
        canvas.drawArc(secondArcRect, secondArcStart, secondArcSweep, false, paint);
    }

    public List<PositionData> mPositionDataList;

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        float scrollAngle;
        // Offsets below 0.1 pin the angle to 0 and offsets above 0.9 pin it to 60, and the middle
        // 0.8 maps linearly; for example, offset 0.5 gives (0.4 × 60) / 0.8 = 30.
        if (positionOffset < SCROLL_THRESHOLD) {
            scrollAngle = 0;
        } else if (positionOffset > 1 - SCROLL_THRESHOLD) {
            scrollAngle = START_ANGLE;
        } else {
            scrollAngle = (positionOffset - SCROLL_THRESHOLD) * START_ANGLE / (1 - 2 * SCROLL_THRESHOLD);
        }
        // The second arc always ends at 120 degrees and grows back toward 60, mirroring the first
        // arc, which starts at 60 and shrinks.
        secondArcStart = SECOND_ARC_START_ANGLE - scrollAngle;
        firstArcSweep = START_ANGLE - scrollAngle;
        secondArcSweep = scrollAngle;
        PositionData currentPositionData = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
        // On the final page, position + 1 is past the last index; the library helper is used here
        // rather than a plain list lookup so that this index still gets position data.
        PositionData nextPositionData = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);
        float currentXCenter = centerX(currentPositionData.mLeft, currentPositionData.mRight);
        // The centre sits radius + 5dp above the tab top, so the lowest point of the arc, at 90
        // degrees, lies 5dp above the tab.
        float currentYCenter = currentPositionData.mTop - radius + -dpToPx(5f);
        firstArcRect.left = (currentXCenter - radius);
        firstArcRect.top = (currentYCenter - radius);
        firstArcRect.right = (currentXCenter + radius);
        firstArcRect.bottom = (currentYCenter + radius);
        float nextXCenter = centerX(nextPositionData.mLeft, nextPositionData.mRight);
        float nextYCenter = nextPositionData.mTop - radius + -dpToPx(5f);
        secondArcRect.left = (nextXCenter - radius);
        secondArcRect.top = (nextYCenter - radius);
        secondArcRect.right = (nextXCenter + radius);
        secondArcRect.bottom = (nextYCenter + radius);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public final float centerX(float left, float right) {
        return left + (right - left) / 2;
    }

    /**
     * 设置指示器颜色
     */
    public void setColor(@ColorInt int color) {
        this.color = color;
        paint.setColor(color);
    }

    @ColorInt
    public int getColor() {
        return color;
    }
}
