package com.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for com.viewpager.CirclePageIndicator: one dot a page of the pager it follows, laid out along the
 * view's longer side. Each dot is filled with the page colour and ringed with the stroke colour; the current
 * page's dot is filled with the fill colour and ringed again with the outer stroke colour. A tap on a dot moves
 * the pager to that page.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final float radius;
    private final float strokeWidth;
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPagerInterface viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        strokeWidth = density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        outerStrokePaint.setStyle(Paint.Style.STROKE);
        outerStrokePaint.setStrokeWidth(strokeWidth);
        setPageColor(0);
        setStrokeColor(0xFFDDDDDD);
        setFillColor(0xFFFFFFFF);
        setOuterStrokeColor(0);
    }

    public void setViewPager(ViewPagerInterface viewPager) {
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setOuterStrokeColor(int outerStrokeColor) {
        outerStrokePaint.setColor(outerStrokeColor);
        invalidate();
    }

    private int getCount() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    private boolean isVertical() {
        return getHeight() > getWidth();
    }

    /** The centre of dot i along the long side. */
    private float dotCenter(int i) {
        float length = isVertical() ? getHeight() : getWidth();
        float step = 4 * radius;
        return length / 2 - (getCount() - 1) * step / 2 + i * step;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int across = (int) Math.ceil(2 * (radius + 2 * strokeWidth)) + getPaddingLeft() + getPaddingRight();
        int along = (int) Math.ceil(Math.max(getCount(), 1) * 4 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(across, widthMeasureSpec), resolveSize(along, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float across = (isVertical() ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < count; i++) {
            float along = dotCenter(i);
            float x = isVertical() ? across : along;
            float y = isVertical() ? along : across;
            canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : pagePaint);
            canvas.drawCircle(x, y, radius, strokePaint);
            if (i == currentPage) {
                canvas.drawCircle(x, y, radius + strokeWidth, outerStrokePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getCount();
        if (count == 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float along = isVertical() ? event.getY() : event.getX();
            for (int i = 0; i < count; i++) {
                if (Math.abs(along - dotCenter(i)) <= 2 * radius) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
