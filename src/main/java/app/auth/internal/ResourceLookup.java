/*
 * Looks up string resources by name in the package that owns the common Play services resources.
 * That package is found once, at construction, from a known resource id.
 */
package app.auth.internal;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.google.android.gms.common.R;
import com.google.android.gms.common.annotation.KeepForSdk;

import javax.annotation.Nullable;

@KeepForSdk
public class ResourceLookup {
  public final Resources resources;

  public final String packageName;

  public ResourceLookup(@NonNull Context context) {
    Preconditions.checkNotNull(context);
    this.resources = context.getResources();
    int resId = R.string.common_google_play_services_unknown_issue;
    packageName = this.resources.getResourcePackageName(resId);
  }

  @Nullable
  @KeepForSdk
  public String getStringByName(@NonNull String name) {
    int resId = this.resources.getIdentifier(name, "string", packageName);
    // getIdentifier returns 0 when no string of that name exists, so a missing name yields null
    // rather than an exception.
    if (resId == 0) {
      return null;
    }
    return this.resources.getString(resId);
  }
}
