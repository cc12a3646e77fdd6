/*
 * String keys for page and content statistics, gathered in ALL_KEYS for code that walks every key.
 */
package ad.splash;

public class PageStatKeys {
    public static final String SEX = "sex";
    public static final String PAGE_TITLE = "page_title";
    public static final String PAGE_CONTENT_ID = "page_content_id";
    public static final String PAGE_CONTENT_CATEGORY = "page_content_category";
    public static final String PAGE_CONTENT_LABEL = "page_content_label";
    public static final String PAGE_CTNTS_L1 = "page_ctnts_l1";
    public static final String FAV_BOOK = "fav_book";
    public static final String PAGE_SERIES_STAT = "page_series_stat";
    public static final String PAGE_CHPTR_NUM = "page_chptr_num";
    public static final String PAGE_AUTHOR_ID = "page_author_id";
    public static final String PAGE_CTNTS_L2 = "page_ctnts_l2";
    public static final String PAGE_QW = "qw";

    /**
     * Lists all twelve keys in declaration order; a new constant is covered by loops over this
     * array only if it is also added here.
     */
    public static final String[] ALL_KEYS = new String[]{SEX, PAGE_TITLE, PAGE_CONTENT_ID,
            PAGE_CONTENT_CATEGORY, PAGE_CONTENT_LABEL, PAGE_CTNTS_L1, FAV_BOOK, PAGE_SERIES_STAT,
            PAGE_CHPTR_NUM, PAGE_AUTHOR_ID, PAGE_CTNTS_L2, PAGE_QW};

    /**
     * A non-static inner class with instance fields, so creating one needs an enclosing
     * PageStatKeys object. Its values match the first three positions of ALL_KEYS: sex, title and
     * content id.
     */
    public class ColumnIndex {
        public int SEX = 0;
        public int TITLE = 1;
        public int CONTENT_ID = 2;
    }
}
