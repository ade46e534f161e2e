/*
 * Stand-in for com.rd.PageIndicatorView (page indicator library), which no registry here serves
 * in any version. It draws one dot per page of the advertisement pager (id add_view_pager) beside
 * it in the layout and marks the selected one. Only what the app calls, plus the getters it draws
 * with.
 */
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };
    private ViewPager pager;
    private PagerAdapter observedAdapter;
    private AnimationType animationType;
    private int selection;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelection(int position) {
        selection = position;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
    }

    /** The number of dots: the page count of the pager's adapter, watched for data changes. */
    public int getCount() {
        if (pager == null) {
            pager = findPager();
        }
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter != observedAdapter) {
            if (observedAdapter != null) observedAdapter.unregisterDataSetObserver(observer);
            if (adapter != null) adapter.registerDataSetObserver(observer);
            observedAdapter = adapter;
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    private ViewPager findPager() {
        int id = getResources().getIdentifier("add_view_pager", "id", getContext().getPackageName());
        for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
            View view = ((View) parent).findViewById(id);
            if (view instanceof ViewPager) return (ViewPager) view;
        }
        return null;
    }

    private float radius() {
        return 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getCount() * radius() * 4);
        int height = (int) (radius() * 4);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float step = radius() * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius(), paint);
        }
    }
}
