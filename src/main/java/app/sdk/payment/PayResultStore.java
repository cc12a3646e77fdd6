/*
 * Keeps a result string and a flag in static fields shared by the whole process, and builds result
 * strings in a fixed resultStatus/memo/result brace format; each of the three message helpers
 * formats a looked-up status with an empty result value.
 */
package app.sdk.payment;

import com.alipay.sdk.m.l.c;

public class PayResultStore {
    public static String result;
    public static boolean resultFlag;

    /**
     * For example, (4000, "x", "") gives "resultStatus={4000};memo={x};result={}", and a null memo
     * becomes the text "null" through string concatenation.
     */
    public static String formatResult(int resultStatus, String memo, String resultValue) {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + resultValue + "}";
    }

    public static String getParamsErrorMessage() {
        c status = c.a(c.h.c());
        return formatResult(status.c(), status.b(), "");
    }

    public static String getCanceledMessage() {
        c status = c.a(c.e.c());
        return formatResult(status.c(), status.b(), "");
    }

    public static String getDoubleRequestMessage() {
        c status = c.a(c.i.c());
        return formatResult(status.c(), status.b(), "");
    }

    /**
     * These statics are not volatile or synchronized, so a write from one thread is not guaranteed
     * to be visible to another.
     */
    public static void setResultFlag(boolean flag) {
        resultFlag = flag;
    }

    public static boolean isResultFlag() {
        return resultFlag;
    }

    public static String getResult() {
        return result;
    }

    public static void setResult(String str) {
        result = str;
    }
}
