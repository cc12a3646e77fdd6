package app.sticky.header;

import java.util.List;

/**
 * Where a pinned header was last drawn (its bottom edge in RecyclerView coordinates) and the bounds
 * of its child views that have ids, so a tap on the header can be matched to a child.
 */
public class HeaderInfo {
    public int headerBottom;
    public int headerId;
    public List<ChildBounds> childBounds;

    public HeaderInfo(int headerBottom, List<ChildBounds> childBounds) {
        this.headerBottom = headerBottom;
        this.childBounds = childBounds;
    }

    public static class ChildBounds {
        public int id;
        public int left;
        public int right;
        public int top;
        public int bottom;

        public ChildBounds(int id, int left, int right, int top, int bottom) {
            this.id = id;
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        public boolean contains(int x, int y) {
            return x >= left && x < right && y >= top && y < bottom;
        }
    }
}
