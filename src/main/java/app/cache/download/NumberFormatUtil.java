package app.cache.download;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/** Money and count formatting: fixed decimals rounded half-up, grouped currency, plain numbers. */
public class NumberFormatUtil {

    public static String formatDecimals(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** A numeric text with scale decimals; text that is not a number is returned as it is. */
    private static String formatDecimals(String value, int scale) {
        try {
            return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return value;
        }
    }

    public static String format2Decimals(double value) {
        return formatDecimals(value, 2);
    }

    public static String format2Decimals(String value) {
        return formatDecimals(value, 2);
    }

    public static String format4Decimals(double value) {
        return formatDecimals(value, 4);
    }

    public static String format4Decimals(String value) {
        return formatDecimals(value, 4);
    }

    /** 1234567.891 → "1,234,567.89". */
    public static String formatCurrency(double value) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    public static String formatCurrency(String value) {
        try {
            return formatCurrency(Double.parseDouble(value.trim()));
        } catch (RuntimeException e) {
            return value;
        }
    }

    /** value rounded to scale decimals with a BigDecimal rounding mode (e.g. 4 = ROUND_HALF_UP). */
    public static double roundWithMode(double value, int scale, int roundingMode) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.valueOf(roundingMode)).doubleValue();
    }

    public static double roundHalfUp(double value, int scale) {
        return roundWithMode(value, scale, BigDecimal.ROUND_HALF_UP);
    }

    /** The number as plain text, without grouping or trailing zeros (12.50 → "12.5"). */
    public static String formatWithoutGrouping(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
