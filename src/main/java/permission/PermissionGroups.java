/*
 * Holds permission name arrays used as request groups for read-and-write storage, write storage
 * and camera. It also has an empty array for requests that need nothing.
 */
package permission;

import android.Manifest;

public class PermissionGroups {
    public static String[] noPermissions = new String[0];
    public static final String[] storage = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] writeStorage = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] camera = new String[]{Manifest.permission.CAMERA};
}
