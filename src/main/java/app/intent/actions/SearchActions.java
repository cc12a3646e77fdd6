/*
 * Holds public string constants naming a search action and a query key.
 */
package app.intent.actions;

public class SearchActions {

  public static final String SEARCH_ACTION = "com.google.android.gms.actions.SEARCH_ACTION";
  public static final String QUERY = "query";
}
