// Stand-in for StickyDecoration (com.gavin.com.library; not served here): names each item's group (null: no group) and gives the header view of a group.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
