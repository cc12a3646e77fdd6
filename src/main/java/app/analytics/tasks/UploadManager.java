package app.analytics.tasks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzw;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's local store of events, user properties and conditional properties waiting to be
 * sent to the measurement service (a table of marshalled parcels in the app's own database).
 * After a write fails the store is marked failed and takes nothing more until resetUploadState().
 */
public final class UploadManager extends BaseMeasurementComponent {
    static final String DATABASE_NAME = "google_app_measurement_local.db";
    static final int TYPE_EVENT = 0;
    static final int TYPE_USER_PROPERTY = 1;
    static final int TYPE_CONDITIONAL_PROPERTY = 2;

    public final SQLiteOpenHelper helper;
    public boolean storeFailed;

    public UploadManager(RuntimeHost host) {
        super(host);
        Context context = host.getContext();
        this.helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS messages (type INTEGER NOT NULL, entry BLOB NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    private boolean store(int type, AbstractSafeParcelable parcelable) {
        if (this.storeFailed) {
            return false;
        }
        Parcel parcel = Parcel.obtain();
        byte[] bytes;
        try {
            parcelable.writeToParcel(parcel, 0);
            bytes = parcel.marshall();
        } finally {
            parcel.recycle();
        }
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("entry", bytes);
        try {
            this.helper.getWritableDatabase().insertOrThrow("messages", null, values);
            return true;
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error writing entry to local database", e);
            this.storeFailed = true;
            return false;
        }
    }

    public final boolean storeEvent(zzao event) {
        return store(TYPE_EVENT, event);
    }

    public final boolean storeUserProperty(zzkh property) {
        return store(TYPE_USER_PROPERTY, property);
    }

    public final boolean storeConditionalProperty(zzw property) {
        return store(TYPE_CONDITIONAL_PROPERTY, property);
    }

    /** Takes up to max stored entries, oldest first, out of the store. */
    @WorkerThread
    public final List<AbstractSafeParcelable> readBatch(int max) {
        if (this.storeFailed) {
            return null;
        }
        List<AbstractSafeParcelable> result = new ArrayList<>();
        SQLiteDatabase db;
        try {
            db = this.helper.getWritableDatabase();
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error opening local database", e);
            return null;
        }
        long lastRow = -1;
        Cursor cursor = db.query("messages", new String[]{"rowid", "type", "entry"}, null, null, null, null, "rowid asc", Integer.toString(max));
        try {
            while (cursor.moveToNext()) {
                lastRow = cursor.getLong(0);
                int type = cursor.getInt(1);
                byte[] bytes = cursor.getBlob(2);
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    if (type == TYPE_EVENT) {
                        result.add(zzao.CREATOR.createFromParcel(parcel));
                    } else if (type == TYPE_USER_PROPERTY) {
                        result.add(zzkh.CREATOR.createFromParcel(parcel));
                    } else if (type == TYPE_CONDITIONAL_PROPERTY) {
                        result.add(zzw.CREATOR.createFromParcel(parcel));
                    } else {
                        getLogger().getErrorLogger().log("Unknown record type in local database", type);
                    }
                } catch (RuntimeException e) {
                    getLogger().getErrorLogger().log("Failed to load entry from local database", e);
                } finally {
                    parcel.recycle();
                }
            }
        } finally {
            cursor.close();
        }
        if (lastRow >= 0) {
            db.delete("messages", "rowid <= ?", new String[]{Long.toString(lastRow)});
        }
        return result;
    }

    /** Drops every stored entry. */
    @WorkerThread
    public final void clearData() {
        try {
            this.helper.getWritableDatabase().delete("messages", null, null);
        } catch (SQLiteException e) {
            getLogger().getErrorLogger().log("Error deleting app launch break from local database", e);
        }
    }

    /** Deletes the local database itself. */
    @WorkerThread
    public final void resetData() {
        this.helper.close();
        if (getContext().deleteDatabase(DATABASE_NAME)) {
            getLogger().getVerboseLogger().logMessage("Reset local analytics data");
        }
    }

    /** Lets a store that failed take entries again. */
    public final void resetUploadState() {
        this.storeFailed = false;
    }
}
