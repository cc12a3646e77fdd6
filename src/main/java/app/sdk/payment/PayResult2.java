package app.sdk.payment;

import com.alipay.sdk.m.j.c_2;

public class PayResult2 {
    public static String result;
    public static boolean resultFlag;

    public static String formatResult(int resultStatus, String memo, String resultValue) {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + resultValue + "}";
    }

    public static String getParamsErrorMessage() {
        c_2 status = c_2.b(c_2.PARAMS_ERROR.b());
        return formatResult(status.b(), status.a(), "");
    }

    public static String getCanceledMessage() {
        c_2 status = c_2.b(c_2.CANCELED.b());
        return formatResult(status.b(), status.a(), "");
    }

    public static String getDoubleRequestMessage() {
        c_2 status = c_2.b(c_2.DOUBLE_REQUEST.b());
        return formatResult(status.b(), status.a(), "");
    }

    public static void setResultFlag(boolean z) {
        resultFlag = z;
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
