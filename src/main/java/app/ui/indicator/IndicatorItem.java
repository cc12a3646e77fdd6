package app.ui.indicator;

/**
 * An item of an IndicatorStyle (its items list and its callback); nothing calls a member of it yet.
 */
public interface IndicatorItem {
}
