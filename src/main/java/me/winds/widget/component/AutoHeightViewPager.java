/*
 * A ViewPager that sizes its own height to the page being shown. When the current page has no
 * stored height, onMeasure measures every attached child with unbounded height, keeps the tallest
 * in currentHeight, and forces that exact height on the pager. The host calls onPageChanged when a
 * page is selected. It files currentHeight as the height of the page being left, and if the new
 * page already has a height it applies it through the layout params. initPages must run first with
 * the page count so that every position read from pageMeasured has an entry.
 */
package me.winds.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 适应页面高度
 */

public class AutoHeightViewPager extends ViewPager {
    public int currentHeight = 0; //记录当前高度
    public int lastPosition = 0;//记录上一页的position
    public int currentPosition = 0;//记录当前页面的position
    //<Position,Height>
    public HashMap<Integer, Integer> pageHeights = new LinkedHashMap<>();//储存不同页面是高度
    public HashMap<Integer, Boolean> pageMeasured = new LinkedHashMap<>();//记录各个页面是否测量过

    public AutoHeightViewPager(@NonNull Context context) {
        super(context);
    }

    public AutoHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 初始化页面，PageCount页数
     */
    public void initPages(int PageCount) {
        currentHeight = 0;
        lastPosition = 0;
        currentPosition = 0;
        for (int i = 0; i < PageCount; i++) {
            pageMeasured.put(i, false);
        }
    }

    private void recordHeight() {
        // Each page's height is stored once, from the first measure after reaching it; later
        // measurements of that page never overwrite it.
        if (!pageMeasured.get(lastPosition)) {//如果上一个页面中的测量不完整
            pageMeasured.put(lastPosition, true);
            pageHeights.put(lastPosition, currentHeight);
        }
    }

    /**
     * 页面被选中事件
     */
    public void onPageChanged(int position) {
        currentPosition = position;
        // Nothing is recorded or resized until initPages has filled pageMeasured.
        if (pageMeasured.size() > 0) {//当前布局页面不为空
            recordHeight();
            //当前页面已经测量过高度
            if (pageMeasured.get(position)) {
                int position_height = 0;
                if (pageHeights.get(position) != null)
                    position_height = pageHeights.get(position);
                // Changing the layout params triggers a new layout, so onMeasure reads the stored
                // height for currentPosition at once.
                ViewGroup.LayoutParams v_paramin = AutoHeightViewPager.this.getLayoutParams();
                if (v_paramin == null)
                    v_paramin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, position_height);
                else
                    v_paramin.height = position_height;
                setLayoutParams(v_paramin);
            }
            lastPosition = position;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The local shadows the field, and only a fresh measurement writes back to the field.
        int currentHeight = 0;
        if (pageMeasured.size() > 0) {//当前布局页面不为空
            if (pageMeasured.get(currentPosition)) {//当前测量过了
                currentHeight = pageHeights.get(currentPosition);
            } else {//如果没测量，重新计算高度
                int h = 0;
                for (int idx = 0; idx < getChildCount(); idx++) {
                    View child = getChildAt(idx);
                    // UNSPECIFIED lets each child report its natural height. For example, attached
                    // pages of 300 and 450 pixels give 450.
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    h = child.getMeasuredHeight();
                    if (h > currentHeight) {
                        currentHeight = h;
                    }
                }
                this.currentHeight = currentHeight;
            }
        }
        // The chosen height is forced with EXACTLY, whatever the parent allowed. With pageMeasured
        // empty the local stays 0.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
