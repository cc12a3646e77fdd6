/*
 * Reads the identifier from a vendor content provider by querying its URI and taking the
 * device_ids_grndid column of the first row; a null context, null cursor or empty result yields
 * null.
 */
package device.oaid.provider;

import app.identity.IdSource;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class NubiaOaidProvider
  implements IdSource
{
  public static final String OAID_URI = "content://cn.nubia.provider.deviceid.dataid/oaid";

  @Override
  public String getIdentifier(Context context)
  {
    if (context == null)
      return null;

    Uri uri = Uri.parse(OAID_URI);
    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

    String oaid = null;
    if (cursor != null) {
      // The break means only the first row is read; an empty cursor leaves oaid null.
      while (cursor.moveToNext()) {
        oaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
        break;
      }
      cursor.close();
    }

    return oaid;
  }
}
