// Stand-in for StickyDecoration (com.gavin.com.library; not served here): an ItemDecoration that draws a header view above the first item of each group, keeps the
// current group's header stuck at the top (pushed up by the next one), and reports taps on headers.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.OnGroupClickListener;
import com.gavin.com.library.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener groupListener;
    private boolean cacheEnable;
    private int groupHeight = 120;
    private OnGroupClickListener onGroupClickListener;
    private final Map<Integer, View> headViewCache = new HashMap<>();
    /** Where each header was drawn last, by the position of its group's first item. */
    private final Map<Integer, Rect> drawnHeaders = new LinkedHashMap<>();
    private RecyclerView attachedTo;
    private GestureDetector gestureDetector;

    private PowerfulStickyDecoration(PowerGroupListener groupListener) {
        this.groupListener = groupListener;
    }

    private String groupName(int position) {
        return position >= 0 ? groupListener.getGroupName(position) : null;
    }

    private boolean isFirstInGroup(int position) {
        String name = groupName(position);
        if (name == null) {
            return false;
        }
        return position == 0 || !name.equals(groupName(position - 1));
    }

    private int groupFirstPosition(int position) {
        String name = groupName(position);
        while (position > 0 && name != null && name.equals(groupName(position - 1))) {
            position--;
        }
        return position;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, isFirstInGroup(position) ? groupHeight : 0, 0, 0);
    }

    private View headerView(int position, int width) {
        View view = cacheEnable ? headViewCache.get(position) : null;
        if (view == null) {
            view = groupListener.getGroupView(position);
            if (view == null) {
                return null;
            }
            if (cacheEnable) {
                headViewCache.put(position, view);
            }
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, groupHeight);
        return view;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        attach(parent);
        drawnHeaders.clear();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || groupName(position) == null) {
                continue;
            }
            boolean first = isFirstInGroup(position);
            if (i != 0 && !first) {
                continue;
            }
            int bottom = Math.max(groupHeight, child.getTop());
            if (i == 0 && position + 1 < state.getItemCount() && isFirstInGroup(position + 1) && child.getBottom() < bottom) {
                bottom = child.getBottom();
            }
            int groupPosition = first ? position : groupFirstPosition(position);
            View header = headerView(groupPosition, right - left);
            if (header == null) {
                continue;
            }
            int top = bottom - groupHeight;
            c.save();
            c.translate(left, top);
            header.draw(c);
            c.restore();
            drawnHeaders.put(groupPosition, new Rect(left, top, right, bottom));
        }
    }

    private void attach(final RecyclerView parent) {
        if (attachedTo == parent) {
            return;
        }
        attachedTo = parent;
        gestureDetector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (Map.Entry<Integer, Rect> entry : drawnHeaders.entrySet()) {
                    if (entry.getValue().contains((int) e.getX(), (int) e.getY())) {
                        if (onGroupClickListener != null) {
                            onGroupClickListener.onClick(entry.getKey(), View.NO_ID);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return gestureDetector.onTouchEvent(e);
            }
        });
    }

    /** Replaces the header view of a group (cached headers are otherwise kept) and redraws. */
    public void notifyRedraw(RecyclerView recyclerView, View view, int position) {
        if (cacheEnable) {
            headViewCache.put(position, view);
        }
        recyclerView.invalidateItemDecorations();
    }

    public static class Builder {
        private final PowerfulStickyDecoration decoration;

        private Builder(PowerGroupListener listener) {
            decoration = new PowerfulStickyDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setCacheEnable(boolean cacheEnable) {
            decoration.cacheEnable = cacheEnable;
            return this;
        }

        public Builder setGroupHeight(int groupHeight) {
            decoration.groupHeight = groupHeight;
            return this;
        }

        public Builder setOnClickListener(OnGroupClickListener listener) {
            decoration.onGroupClickListener = listener;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return decoration;
        }
    }
}
