/*
 * Represents a Date as milliseconds since the epoch: write returns getTime() as a Long, and read
 * expects a Long input and builds a new Date from it.
 */
package app.json.convert;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Date类转换
 *
 */
public final class DateConverter implements ObjectReader, ObjectWriter {
    @Override
    public final Object write(Object obj) {
        Date date = (Date) obj;
        return date.getTime();
    }

    @Override
    public final Object read(Object obj, Type type) {
        Number longValue = (Long) obj;
        Date date = new Date(longValue.longValue());
        return date;
    }

    @Override
    public final boolean supports(Class<?> type) {
        return Date.class.isAssignableFrom(type);
    }
}
