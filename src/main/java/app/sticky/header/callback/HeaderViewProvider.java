package app.sticky.header.callback;

import android.view.View;

/**
 * A null view makes the decoration skip that header's content.
 */
public interface HeaderViewProvider extends HeaderTextProvider {
    //returns view for header
    View getHeaderView(int position);
}
