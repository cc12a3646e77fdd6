/*
 * Fills the timezone offset and locale tag when isEnabled runs, then serves them through getters
 * that call checkInitialized. Managed-account detection runs only on the worker thread. It caches
 * its answer together with the time it was found, and that answer is cleared by resetAccountCache
 * or once a day has passed. The Play services check keeps its first answer for the object's
 * lifetime.
 */
package app.analytics.tasks;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Holds the device's time zone offset and locale tag, checks whether Google Play services
 * is installed and whether a hosted (dasher/unicorn) Google account is present.
 */
public final class DeviceAccountState extends BaseComponent {
  public long timezoneOffsetMinutes;
  public String localeTag;
  public long accountCheckTime;
  public Boolean hasManagedAccount;
  public Boolean hasGmsPackage;
  public AccountManager accountManager;

  public DeviceAccountState(RuntimeHost runtimeHost) {
    super(runtimeHost);
  }

  @Override
  public final boolean isEnabled() {
    Calendar calendar = Calendar.getInstance();
    // Zone plus daylight offset in milliseconds, truncated to whole minutes: 3,600,000 + 3,600,000
    // ms gives 120.
    timezoneOffsetMinutes = TimeUnit.MINUTES.convert(
        calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET),
        TimeUnit.MILLISECONDS);

    Locale locale = Locale.getDefault();
    String lowerCaseLanguage = locale.getLanguage().toLowerCase(Locale.ENGLISH);
    String lowerCaseCountry = locale.getCountry().toLowerCase(Locale.ENGLISH);
    // Lowercased language and country joined by a hyphen, such as "en-us"; an empty country yields
    // "en-". The builder capacity equals the result length.
    localeTag = new StringBuilder(
        String.valueOf(lowerCaseLanguage).length() + 1 + String.valueOf(lowerCaseCountry).length())
        .append(lowerCaseLanguage)
        .append("-")
        .append(lowerCaseCountry)
        .toString();

    // The values above are set as a side effect; the method itself returns false.
    return false;
  }

  @WorkerThread
  public final void resetAccountCache() {
    checkOnWorkerThread();
    // Clearing both makes the next checkManagedAccount query the account manager again.
    hasManagedAccount = null;
    accountCheckTime = 0L;
  }

  public final long getTimezoneOffsetMinutes() {
    checkInitialized();
    return timezoneOffsetMinutes;
  }

  public final String getLocaleTag() {
    checkInitialized();
    return localeTag;
  }

  @WorkerThread
  public final long getAccountCheckTime() {
    checkOnWorkerThread();
    return accountCheckTime;
  }

  public final boolean isGmsInstalled(Context context) {
    // Only the first call queries the package manager; later calls return the stored answer
    // whatever context is passed.
    if (hasGmsPackage == null) {
      checkInitialized();
      // Set to false before the lookup, so a null package manager or a missing package leaves
      // false cached.
      hasGmsPackage = false;
      try {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
          pm.getPackageInfo("com.google.android.gms", 128);
          hasGmsPackage = true;
        }
      } catch (PackageManager.NameNotFoundException e) {
        // Not installed
      }
    }
    return hasGmsPackage;
  }

  /** The result is cached and checked again once it is older than a day. */
  @WorkerThread
  public final boolean checkManagedAccount() {
    checkOnWorkerThread();
    long currentTime = getClock().currentTimeMillis();
    // 86,400,000 ms is 24 hours, so a result stored at t is dropped from t + 86,400,001 on.
    if (currentTime - accountCheckTime > 86400000) {
      hasManagedAccount = null;
    }

    if (hasManagedAccount != null) {
      return hasManagedAccount;
    }

    // Without the permission, false is cached with the current time, so the warning repeats only
    // after a reset or a day.
    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.GET_ACCOUNTS) != 0) {
      getLogger().getWarnLogger().logMessage("Permission error checking for dasher/unicorn accounts");
      accountCheckTime = currentTime;
      hasManagedAccount = false;
      return hasManagedAccount;
    }

    if (accountManager == null) {
      accountManager = AccountManager.get(getContext());
    }

    try {
      // getResult blocks until the account manager answers, which is why this runs on the worker
      // thread. The second feature is asked for only when the first finds no account.
      Account[] accounts =
          accountManager
              .getAccountsByTypeAndFeatures(
                  "com.google", new String[] {"service_HOSTED"}, null, null)
              .getResult();
      if (accounts != null && accounts.length > 0) {
        hasManagedAccount = true;
        accountCheckTime = currentTime;
        return true;
      }

      Account[] unicornAccounts =
          accountManager
              .getAccountsByTypeAndFeatures(
                  "com.google", new String[] {"service_uca"}, null, null)
              .getResult();
      if (unicornAccounts != null && unicornAccounts.length > 0) {
        hasManagedAccount = true;
        accountCheckTime = currentTime;
        return true;
      }
    } catch (AuthenticatorException | IOException | OperationCanceledException e) {
      getLogger().getErrorLogger().log("Exception checking account types", e);
    }

    accountCheckTime = currentTime;
    hasManagedAccount = false;
    return hasManagedAccount;
  }
}
