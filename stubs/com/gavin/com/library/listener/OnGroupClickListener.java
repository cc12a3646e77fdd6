// Stand-in for StickyDecoration (com.gavin.com.library; not served here): a tap on a group header: the position of the group's first item, and the id of the tapped
// view in the header (View.NO_ID for the header itself).
package com.gavin.com.library.listener;

public interface OnGroupClickListener {
    void onClick(int position, int id);
}
