package app.sticky.header.callback;

/**
 * With no provider set, StickyHeaderDecoration returns null text.
 */
public interface HeaderTextProvider {
    //returns text for header
    String getHeaderText(int position);
}
