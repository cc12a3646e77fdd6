/*
 * Lays out tab views in equal-width slots inside a horizontal container and turns clicks on them
 * into callbacks to a single TabSelectedListener. Every selection, including setCurrentItem and
 * clicks on an optional custom view, goes through the click listener that addTab attaches. That
 * listener tracks currentPosition and flips the selected state on the old and new tab. The bar can
 * slide down out of view by its own height and back, waiting for a first layout while its height
 * is still zero. The selected index is kept across state saving through SavedState.
 */
package me.winds.widget.cluster.tabbar;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.AutoLinearLayout;

public class TabBar extends AutoLinearLayout {

    public static final int ANIMATION_DURATION = 200;

    /**
     * Shared by every tab: width 0 with weight 1 splits the container width equally.
     */
    public LinearLayoutParams tabLayoutParams;

    /**
     * Target visibility. It is updated as soon as a change is requested, even when the slide is
     * deferred until the next draw.
     */
    public boolean visible = true;
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public AutoLinearLayout tabContainer;

    public List<TabItem> tabItems = new ArrayList<>();

    public TabSelectedListener tabSelectedListener;
    /**
     * Index of the selected tab. It starts at 0, matching the first added tab selecting itself.
     */
    public int currentPosition = 0;
    public View customView;
    /**
     * When true, a click at the custom view's position fires only onTabSwitching and leaves the
     * selection unchanged.
     */
    public boolean customViewSticky;
    public int customViewPosition;

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void init() {
    }

    private void initView(Context context, AttributeSet attrs) {
        // The bar stacks vertically and holds only the horizontal tab row, which fills it.
        this.setOrientation(VERTICAL);
        tabContainer = new AutoLinearLayout(context);
        tabContainer.setOrientation(HORIZONTAL);
        this.addView(tabContainer, new LinearLayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabLayoutParams = new LinearLayoutParams(0, LayoutParams.MATCH_PARENT);
        tabLayoutParams.weight = 1;
    }

    private void updateVisibility(final boolean newVisibility, final boolean animated, boolean force) {
        // A call is ignored when the state already matches, unless it is forced by the deferred
        // retry.
        if (visible != newVisibility || force) {
            visible = newVisibility;

            final int height = getHeight();
            // With no height yet, hiding would translate by 0 and have no effect, so the work
            // waits for the pre-draw pass.
            if (height == 0 && !force) {
                ViewTreeObserver vto = getViewTreeObserver();
                if (vto.isAlive()) {
                    // Not laid out yet: retry once the height is known
                    final ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewTreeObserver currentVto = getViewTreeObserver();
                            if (currentVto.isAlive()) {
                                // The listener removes itself first, so it runs only once.
                                currentVto.removeOnPreDrawListener(this);
                            }
                            // The retry is forced because visible already holds the new value, and
                            // the call would otherwise do nothing.
                            updateVisibility(newVisibility, animated, true);
                            return true;
                        }
                    };
                    vto.addOnPreDrawListener(onPreDrawListener);
                    return;
                }
            }
            // Hiding translates the bar down by its height, e.g. a bar 120 px tall gets
            // translationY 120. Showing returns it to 0.
            final int translation = newVisibility ? 0 : height;
            if (animated) {
                animate().setInterpolator(interpolator).setDuration(ANIMATION_DURATION)
                        .translationY(translation);
            } else {
                ViewCompat.setTranslationY(this, translation);
            }
        }
    }

    public TabBar addTab(final TabItem tabItem) {
        tabItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabSelectedListener == null)
                    return;
                // The position comes from the tab itself; addTab set it from the child count when
                // the tab was added.
                int position = tabItem.getTabPosition();
                if (currentPosition == position) {
                    tabSelectedListener.onTabReselected(position);
                } else if (!tabSelectedListener.interceptTabSelect(position, currentPosition)) {
                    // Sticky custom view: the listener hears of the switch, but neither the
                    // selection nor currentPosition changes. A later click on the previous tab
                    // therefore counts as a reselect.
                    if (customView != null && customViewPosition == position && customViewSticky) {
                        tabSelectedListener.onTabSwitching(position, currentPosition);
                        return;
                    }
                    // A normal switch runs in this order: onTabSwitching, select the new view,
                    // onTabSelected with the old index, deselect the old view, then store the new
                    // index. Example: going from 0 to 2 fires onTabSwitching(2, 0), then
                    // onTabSelected(0).
                    tabSelectedListener.onTabSwitching(position, currentPosition);
                    if (customView != null && customViewPosition == position) {
                        customView.setSelected(true);
                    } else {
                        tabItem.setSelected(true);
                    }
                    tabSelectedListener.onTabSelected(currentPosition);
                    if (customView != null && customViewPosition == currentPosition) {
                        customView.setSelected(false);
                    } else {
                        tabItems.get(currentPosition).setSelected(false);
                    }
                    currentPosition = position;
                }
            }
        });
        // The index is the container's child count before adding, so tabs are numbered 0, 1, 2 in
        // the order they are added.
        tabItem.setTabPosition(tabContainer.getChildCount());
        tabItem.setLayoutParams(tabLayoutParams);
        tabContainer.addView(tabItem);
        tabItems.add(tabItem);
        return this;
    }

    public TabItem getTab(int position) {
        // A position at or past the tab count returns null.
        if (tabItems.size() <= position)
            return null;
        return tabItems.get(position);
    }

    public void show() {
        showAnimate(true);
    }

    public void showAnimate(boolean animate) {
        updateVisibility(true, animate, false);
    }

    public boolean isVisible() {
        return visible;
    }

    public TabBar setCustomView(View view, int position) {
        return setCustomView(view, position, false);
    }

    public TabBar setCustomView(final View view, final int position, boolean sticky) {
        customView = view;
        customViewPosition = position;
        customViewSticky = sticky;
        // Clicking the custom view replays a click on the tab at the same index, so the selection
        // logic stays in addTab's listener.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        return this;
    }

    public void hideAnimate(boolean animate) {
        updateVisibility(false, animate, false);
    }

    public void hide() {
        hideAnimate(true);
    }

    public int getCount() {
        return tabItems.size();
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a SavedState from onSaveInstanceState is expected here; the cast fails for any
        // other state type.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Tabs must already be added before restoring, because the selected state is moved between
        // container children by index.
        if (currentPosition != savedState.selectedPosition) {
            tabContainer.getChildAt(currentPosition).setSelected(false);
            tabContainer.getChildAt(savedState.selectedPosition).setSelected(true);
        }
        currentPosition = savedState.selectedPosition;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, currentPosition);
    }

    public static class SavedState extends BaseSavedState {
        public int selectedPosition;

        public SavedState(Parcelable superState, int position) {
            super(superState);
            selectedPosition = position;
        }

        public SavedState(Parcel in) {
            super(in);
            selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The int is written after the parent state, and the Parcel constructor reads it back
            // in that order.
            super.writeToParcel(out, flags);
            out.writeInt(selectedPosition);
        }

        /**
         * Required by the Parcelable contract to rebuild SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public void setCurrentItem(final int position) {
        // Posted so the click runs on a later pass of the UI thread's message queue, after the
        // caller returns. The index must name an existing child.
        tabContainer.post(new Runnable() {
            @Override
            public void run() {
                tabContainer.getChildAt(position).performClick();
            }
        });
    }

    public void setOnTabSelectedListener(TabSelectedListener onTabSelectedListener) {
        this.tabSelectedListener = onTabSelectedListener;
    }

    /**
     * For a switch the callbacks fire in order: interceptTabSelect, onTabSwitching, onTabSelected.
     * onTabReselected fires alone when the current tab is clicked again.
     */
    public interface TabSelectedListener {
        /**
         * 是否拦截切换
         *
         * @param newPosition
         * @param oldPosition
         * @return
         */
        boolean interceptTabSelect(int newPosition, int oldPosition);

        void onTabSwitching(int newPosition, int oldPosition);

        /**
         * 切换选中后调用
         *
         * @param oldPosition
         */
        void onTabSelected(int oldPosition);

        /**
         * 重复点击某个 Item 调用
         *
         * @param position
         */
        void onTabReselected(int position);
    }
}
