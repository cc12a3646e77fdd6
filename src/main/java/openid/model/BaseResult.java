/*
 * Base result: success defaults to false, resultCode to empty.
 */
package openid.model;

public class BaseResult {
    public boolean success = false;
    public String resultCode = "";

}
