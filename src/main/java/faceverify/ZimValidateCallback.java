package faceverify;

/**
 * Answer of zimValidate, in the forms the verification server gives: passed, the network failed,
 * the server failed, or the face did not match.
 */
public abstract class ZimValidateCallback {
    public abstract void onSuccess();

    public abstract void onError(String errCode, String errMsg);

    public abstract void onServerError(String errCode, String errMsg);

    public abstract void onValidateFail(String retCode, String retMessage, String originRsp);
}
