/*
 * Reads identifier strings from a content provider. It builds a URI for each type, queries it
 * through the context's ContentResolver and returns the "value" column of the first row.
 * IdentifierClient calls queryId on its worker thread, so the blocking query never runs on the
 * thread that asked for the identifier.
 */
package identifier.sdk.client;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class IdProviderReader {
    /**
     * Set once in the constructor; IdentifierClient always passes the application context.
     */
    public Context context;
    public static final String DB_TAG = "VMS_IDLG_SDK_DB";
    public static final String IDENTIFIER_URI = "content://com.vivo.vms.IdProvider/IdentifierId";
    public static final String COLUMN_VALUE = "value";
    public static final String KEY_OAID = "OAID";
    public static final String KEY_VAID = "VAID";
    public static final String KEY_AAID = "AAID";
    public static final String KEY_OAID_STATUS = "OAIDSTATUS";
    public static final int TYPE_OAID = 0;
    public static final int TYPE_VAID = 1;
    public static final int TYPE_AAID = 2;
    public static final int TYPE_OAID_STATUS = 4;

    public IdProviderReader(Context context) {
        this.context = context;
    }

    /**
     * Reads the "value" column of the first row for the given type. VAID and AAID append the app
     * id to the path, and types 0 and 4 ignore appId. A null cursor or no row gives null.
     */
    public String queryId(int idType, String appId) {
        String value = null;
        Uri uri = null;
        switch (idType) {
            case 0:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                break;
            case 1:
                // For example, appId "abc" gives the path segment VAID_abc, and a null appId is
                // joined as the text "null".
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + appId);
                break;
            case 2:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + appId);
                break;
            case 4:
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAIDSTATUS");
                break;
        }
        Cursor cursorQuery = this.context.getContentResolver().query(uri, null, null, null, null);
        if (cursorQuery != null) {
            // Only the first row is read; any further rows are ignored.
            if (cursorQuery.moveToNext()) {
                value = cursorQuery.getString(cursorQuery.getColumnIndex(COLUMN_VALUE));
            }
            // The cursor is closed whether or not a row was found.
            cursorQuery.close();
        }
        return value;
    }
}
