package com.example.chaoyun.module.me.vo;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result map of an Alipay authorisation (keys resultStatus, result, memo). The result string is
 * "key=value&..." and carries result_code ("200" means authorised); with removeBrackets the values'
 * surrounding quotes are dropped.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        if (!TextUtils.isEmpty(result)) {
            for (String value : result.split("&")) {
                if (value.startsWith("result_code")) {
                    resultCode = getValue("result_code=", value, removeBrackets);
                    break;
                }
            }
        }
    }

    private String getValue(String header, String data, boolean removeBrackets) {
        String value = data.substring(header.length());
        if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
