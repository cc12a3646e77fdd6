/*
 * Result model for an API call that adds response fields to BaseResult's success and resultCode
 * and sorts outcomes into three status constants.
 */
package openid.model;

import app.util.StringUtils;

public class ApiResult extends BaseResult {

    public static final int STATUS_FAILED = 1;
    public static final int STATUS_OK = 2;
    public static final int STATUS_APPKEY_ERROR = 3;
    public static final String SUCCESS_CODE = "SUCCESS";
    public static final String APPKEY_ERROR_CODE = "APPKEY_ERROR";
    public String code;
    public String resultMessage;
    public String errorMessage;
    public String message;
    public String appKey;
    public String state;
    public String securityKey;
    public String successFlag;
    public String detail = "";

    public String getState() {
        // A missing state reads as "0".
        return state == null ? "0" : state;
    }

    public boolean isSuccess() {
        // Checks only successFlag equal to "1", not the inherited success field.
        return "1".equals(successFlag);
    }

    /**
     * When success is false, resultCode APPKEY_ERROR gives 3 and anything else 1; when true, a
     * blank securityKey gives 2 and a non-blank one 1.
     */
    public int getErrorType() {
        if (!success) {
            if (APPKEY_ERROR_CODE.equals(resultCode)) {
                return STATUS_APPKEY_ERROR;
            } else {
                return STATUS_FAILED;
            }
        } else {
            if (StringUtils.isBlank(securityKey)) {
                return STATUS_OK;
            } else {
                return STATUS_FAILED;
            }
        }
    }
}
