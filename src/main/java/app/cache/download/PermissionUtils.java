/*
 * Checks each requested permission for a package and calls havePermission only when all of them
 * are granted; otherwise it calls applyPermission with the whole array. The loop stops at the
 * first denied permission, and an empty array goes to applyPermission because the flag starts
 * false.
 */
package app.cache.download;

import android.content.pm.PackageManager;

public class PermissionUtils {
	public static interface PermissionCallback{
		void applyPermission(String[] permissions,int requestCode);
		void havePermission(int requestCode);
	}

	public static void requestPermissions(PackageManager packageManager, int requestCode, String packageName, PermissionCallback callback,String... permissions) {
        boolean hasPermission=false;
		for(int i=0;i<permissions.length;++i){
			if(packageManager.checkPermission(permissions[i],packageName)==PackageManager.PERMISSION_GRANTED){
				hasPermission=true;
			}else{
				hasPermission=false;
				break;
			}
		}
		if(hasPermission){
			callback.havePermission(requestCode);
		}else{
			callback.applyPermission(permissions,requestCode);
		}
    }
}
