/*
 * Static helpers that ask the Android package and activity managers about installed apps, running
 * activities and services, and fingerprint an APK's signing certificates. Fingerprinting runs from
 * an installed package name through its source path into computeApkSignature. That method reads
 * certificate entries from the archive, hex-encodes key and signature bytes using
 * getPublicKeyBytes, and hashes the results with javaStringHash. Most helpers take their Context
 * from UiUtils.getContext() and return null, false or -1 when it is null. Package lookups that
 * fail with NameNotFoundException are caught and turned into null or false.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import app.cache.download.UiUtils;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.PublicKey;
import java.security.cert.CertPath;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 基础工具集合类
 */
public class AppUtils {
    /**
     * 与 String.hashCode() 相同的 31 进制散列
     */
    public static int javaStringHash(String value) {
        // Walks the characters from last to first while k runs through 1, 31, 961 and so on, which
        // gives the usual 31-based polynomial. For "ab" it gives 98*1 + 97*31 = 3105, int overflow
        // wraps the same way, and null hashes to 0.
        int h = 0;
        if (value != null) {
            int len = value.length();
            char[] val = new char[len];
            value.getChars(0, len, val, 0);
            int k = 1;
            for (int n = len - 1; n >= 0; n--) {
                h += val[n] * k;
                k = (k << 5) - k;
            }
        }

        return h;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            // The returned info is unused; only whether the lookup throws NameNotFoundException
            // decides the answer.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 获取指定apk包里的资源
     */
    public static Resources loadResourcesFromApk(String apkPath) throws Exception {
        Context context = UiUtils.getContext();
        if (context == null) {
            return null;
        }

        // AssetManager's constructor and addAssetPath are reached by reflection, and addAssetPath
        // registers the APK at apkPath as a resource source. Reflection failures propagate to the
        // caller.
        Class<?> AssetManager = Class.forName("android.content.res.AssetManager");
        Object assetManager = AssetManager.getConstructor().newInstance();
        Method addAssetPath = AssetManager.getDeclaredMethod("addAssetPath", String.class);
        addAssetPath.invoke(assetManager, apkPath);
        //创建出Resources 加载资源
        Class<Resources> resourcesClass = Resources.class;
        // The new Resources reuses this app's display metrics and configuration, so density and
        // locale qualifiers in the external APK resolve as they do for the app.
        Resources resources = context.getResources();
        return resourcesClass.getConstructor(assetManager.getClass(),
                resources.getDisplayMetrics().getClass(), resources.getConfiguration().getClass())
                .newInstance(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
    }

    /**
     * 获取apk 签名
     *
     * @param packageName 包名
     */
    public static String getInstalledApkSignature(String packageName) {
        Context ctx = UiUtils.getContext();
        if (ctx == null) {
            return null;
        }

        String apkSignature = null;
        PackageManager pm = ctx.getPackageManager();
        try {
            // sourceDir is the installed base APK path; any failure, including a missing package,
            // is printed and leaves the result null.
            apkSignature = computeApkSignature(pm.getApplicationInfo(packageName, PackageManager.GET_SIGNATURES).sourceDir);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apkSignature;
    }

    /**
     * 获取apk 签名
     */
    public static String computeApkSignature(String apkPath) throws Exception {
        String publicKeyString;// 公钥
        String signString;// 签名
        if (apkPath == null) {
            return null;
        }
        // 保存APK文件中证书实体(META-INF/xxx.rsa或META-INF/xxx.dsa)
        List<ZipEntry> certEntryList = new ArrayList<>();
        ZipFile zipfile = new ZipFile(apkPath);
        for (Enumeration<?> entries = zipfile.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());
            String entryName = entry.getName();
            // Only names under META-INF/ ending in upper-case .RSA or .DSA are collected, so other
            // suffixes or lower-case names are ignored.
            if (entryName.startsWith("META-INF/")) {
                if (entryName.endsWith(".RSA") || entryName.endsWith(".DSA")) {
                    certEntryList.add(entry);
                }
            }
        }
        // Sorting by name, case-insensitively, fixes the order in which hex strings are
        // concatenated, so the fingerprint does not depend on entry order inside the zip.
        Collections.sort(certEntryList, new Comparator<ZipEntry>() {
            @Override
            public int compare(ZipEntry o1, ZipEntry o2) {
                if (o1 == null || o2 == null) {
                    return 0;
                }
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
        publicKeyString = "";// 公钥
        signString = "";// 签名
        for (ZipEntry zipEntry : certEntryList) {
            InputStream inputStream = zipfile.getInputStream(zipEntry);
            // A CertificateException only skips the current entry, and hex already appended from
            // other entries is kept.
            try {
                CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
                CertPath certpath = certificatefactory.generateCertPath(inputStream, "PKCS7");
                List<?> certPaths = certpath.getCertificates();
                // Each X.509 certificate in the PKCS#7 chain adds the uppercase hex of its key
                // bytes and of its signature. %02X pads, so byte 0x0A becomes "0A".
                for (Object certPath : certPaths) {
                    if (!(certPath instanceof X509Certificate)) {
                        continue;
                    }
                    X509Certificate cert = (X509Certificate) certPath;
                    //公钥
                    StringBuilder publicKeySb = new StringBuilder();
                    publicKeySb.setLength(0);
                    byte[] keyBytes = getPublicKeyBytes(cert.getPublicKey());
                    for (byte b : keyBytes) {
                        publicKeySb.append(String.format("%02X", b));
                    }
                    publicKeyString += publicKeySb.toString();
                    //签名
                    StringBuilder signSb = new StringBuilder();
                    signSb.setLength(0);
                    byte[] signBytes = cert.getSignature();
                    for (byte b : signBytes) {
                        signSb.append(String.format("%02X", b));
                    }
                    signString += signSb.toString();
                }
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            // 不要忘了关闭输入流
            inputStream.close();
        }
        // 公钥和签名的十六进制串分别取散列值，以逗号连接
        if (TextUtils.isEmpty(publicKeyString) || TextUtils.isEmpty(signString)) {
            return null;
        }
        return javaStringHash(publicKeyString) + "," + javaStringHash(signString);
    }

    /**
     * 获取apkName的信息PackageInfo，为空时取当前应用
     */
    public static PackageInfo getPackageInfo(String apkName) {
        Context context = UiUtils.getContext();
        if (context == null) {
            return null;
        }
        // A null or empty name falls back to this app's own package, which getVersionCode and
        // getVersionName rely on by passing null.
        if (TextUtils.isEmpty(apkName)) {
            apkName = context.getPackageName();
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(apkName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] getPublicKeyBytes(PublicKey pk) {
        if (pk instanceof RSAPublicKey) {
            RSAPublicKey rk = (RSAPublicKey) pk;
            // BigInteger.toByteArray is two's complement, so an RSA modulus or DSA Y with its top
            // bit set gets a leading 0x00 byte and its hex starts with "00". Other key types give
            // null.
            return rk.getModulus().toByteArray();
        } else if (pk instanceof DSAPublicKey) {
            DSAPublicKey dk = (DSAPublicKey) pk;
            return dk.getY().toByteArray();
        }
        return null;
    }

    /**
     * 获得当前应用程序的版本号
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(null);
        return info != null ? info.versionCode : -1;
    }

    /**
     * 获得当前应用程序的版本名
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo(null);
        return info != null ? info.versionName : null;
    }

    /**
     * 判断Activity是否Run
     */
    public static boolean isActivityRunning(Context context, Class<?> activityClass) {
        try {
            // Resolving the explicit Intent gives the ComponentName to look for. If it does not
            // resolve, false is returned without querying tasks.
            ComponentName baseName = new Intent(context, activityClass).resolveActivity(context.getPackageManager());
            if (baseName != null) {
                ActivityManager activityManager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                // Only the base activity of each of up to 100 tasks is compared, so an activity
                // stacked above another in its task does not count. Any exception is printed and
                // read as not running.
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(100);
                for (ActivityManager.RunningTaskInfo info : runningTasks) {
                    if (info.baseActivity.equals(baseName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isNonSystemApp(PackageInfo applicationInfo) {
        if (applicationInfo != null && applicationInfo.applicationInfo != null) {
            // An app counts as non-system when it lacks FLAG_SYSTEM or is an updated system app. A
            // null PackageInfo or applicationInfo gives false.
            return (applicationInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    || (applicationInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        }
        return false;
    }

    public static boolean isNonSystemPackage(String packageName) {
        Context ctx = UiUtils.getContext();
        if (ctx == null) {
            return false;
        }

        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo applicationInfo = pm.getPackageInfo(packageName, 0);
            return isNonSystemApp(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }

    public boolean isServiceRunning(Context context, String className) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        boolean isRunning = false;
        // Scans up to 40 running services, and className must equal the fully qualified service
        // class name exactly.
        List<android.app.ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(40);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            String name = serviceList.get(i).service.getClassName().toString();
            if (name.equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }


}
