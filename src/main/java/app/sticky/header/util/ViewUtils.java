/*
 * Collects every descendant of a header view that has an id, visiting groups level by level.
 */
package app.sticky.header.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewUtils {

    public static List<View> collectIdentifiedViews(View headerView) {

        List<View> childViews = new ArrayList<>();
        // A null or non-group view yields an empty list, and the root itself is never included.
        if(headerView == null || !(headerView instanceof ViewGroup))
            return childViews;

        ViewGroup viewGroup = (ViewGroup)headerView;
        // removeFirst and addLast make this a FIFO queue, so a root with children A (holding C)
        // and B, all with ids, yields A, B, C.
        LinkedList<ViewGroup> stack = new LinkedList<>();
        stack.add(viewGroup);
        while (!stack.isEmpty()) {

            ViewGroup group = stack.removeFirst();
            for (int i = 0; i < group.getChildCount(); i++) {

                View view = group.getChildAt(i);
                // Groups are queued whether or not they have an id, so descendants of groups
                // without one are still found.
                if (view instanceof ViewGroup)//add ViewGroup to linked list
                    stack.addLast((ViewGroup) group.getChildAt(i));

                if(view.getId() != View.NO_ID)// add View to find bounds
                    childViews.add(view);
            }
        }
        return childViews;
    }
}
