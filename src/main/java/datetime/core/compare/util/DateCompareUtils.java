package datetime.core.compare.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date comparison helpers for the time formatting code: parsing its "yyyy-MM-dd HH:mm:ss" text
 * and telling whether two dates fall on the same calendar day (default time zone).
 */
public class DateCompareUtils {

    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static Date toDate(String dateStr) throws ParseException {
        return new SimpleDateFormat(PATTERN).parse(dateStr);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.ERA) == c2.get(Calendar.ERA)
                && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
