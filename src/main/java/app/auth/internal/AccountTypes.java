/*
 * Defines account type strings: one primary type constant, and an array of three accepted types
 * whose first entry equals that constant.
 */
package app.auth.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class AccountTypes
{
    public static final String[] GOOGLE_ACCOUNT_TYPES;
    @KeepForSdk
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    static
    {
        GOOGLE_ACCOUNT_TYPES = new String[] { "com.google", "com.google.work", "cn.google" };
    }

}
