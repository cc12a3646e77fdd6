/*
 * Sets status bar layout flags and icon colour for an activity across vendor systems.
 * setStatusBarMode reads the cached ROM type from RomUtils and dispatches on it. MIUI below
 * version 7 and Flyme go through reflection on vendor-specific window fields, while MIUI 7 or
 * later and plain API 21 or later use the standard system UI visibility flags in
 * applyStatusBarMode; the OTHER type gets no change. Each vendor path first applies the legacy
 * layout flags and falls back to applyStatusBarMode when reflection fails. In every path, useSDK6
 * decides whether the dark-icon bit is set or cleared.
 */
package app.statusbar.immersion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemUiHelper {

    /**
     * Does nothing below API 16 or for fullscreen without transparency; otherwise each call
     * replaces the whole visibility value instead of adding bits.
     */
    public static void setLegacyStatusBarMode(Activity activity, boolean fullscreen, boolean transparent) {

        if (Build.VERSION.SDK_INT >= 16) {
            // fullscreen and transparent status bar
            if (fullscreen && transparent) {
                // content use whole screen
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // normal and opaque status bar
            else if (!fullscreen && !transparent) {
                // No LAYOUT_FULLSCREEN, so content stays below the opaque status bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // transparent status bar
            else if (!fullscreen && transparent) {
                // content use whole screen
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * With lightIcon true, writes layout flags for each mode on API 21 or later and adds the
     * light-status-bar flag when useSDK6 is set on API 23 or later; fullscreen without
     * transparency and APIs below 21 change nothing. Any exception is swallowed, leaving the flags
     * as they were.
     */
    @TargetApi(11)
    public static void applyStatusBarMode(Activity activity, boolean fullscreen, boolean transparent, boolean lightIcon, boolean useSDK6) {

        try {
            if (lightIcon) {
                Window window = activity.getWindow();
                if (Build.VERSION.SDK_INT >= 21) {
                    // Fullscreen and transparent gets LAYOUT_STABLE without LAYOUT_FULLSCREEN,
                    // unlike the two modes below.
                    if (fullscreen && transparent) {
                        if (useSDK6 && Build.VERSION.SDK_INT >= 23) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        } else {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    } else if (!fullscreen && !transparent) {
                        // light status bar, and dark icon
                        if (useSDK6 && Build.VERSION.SDK_INT >= 23) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    } else if (!fullscreen && transparent) {
                        if (useSDK6 && Build.VERSION.SDK_INT >= 23) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            // transparent with light icon
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                }
            }
            else {
                View decorView = activity.getWindow().getDecorView();
                if (useSDK6 && Build.VERSION.SDK_INT >= 23) {
                    // Replaces every visibility flag, including layout flags that
                    // setLegacyStatusBarMode may have set just before, with this single value, or
                    // with 0 below.
                    decorView.setSystemUiVisibility(0x2000);
                } else {
                    decorView.setSystemUiVisibility(0);
                }
            }
        } catch (Exception e) {
        }
    }

    public static boolean setMeizuDarkIcon(Activity activity, boolean fullscreen, boolean transparent, boolean lightIcon, boolean useSDK6) {

        // Returns true only when the meizuFlags write succeeded; the later system-API step does
        // not affect the result.
        if (activity == null) return false;
        boolean isSuccessful = false;
        // 第一步：设置状态栏及文字颜色
        setLegacyStatusBarMode(activity, fullscreen, transparent);
        // 第二步：通过魅族的 meizuFlags 设置状态栏文字颜色
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // If either field is missing, getDeclaredField throws and the outer catch falls back
            // to applyStatusBarMode.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is a static field, so no instance is passed.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // useSDK6 sets the dark-icon bit, and otherwise clears it; the other meizuFlags bits
            // keep their values.
            if (useSDK6) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The edited parameters take effect only after they are written back through
            // setAttributes.
            activity.getWindow().setAttributes(lp);
            isSuccessful = true;
            // 第三步：Flyme 7 及以上使用系统接口
            try {
                // On Flyme 7 or later the standard flags are applied as well; if reading the
                // version throws, they are applied anyway.
                if (RomUtils.getFlymeVersion() >= 7) {
                    // 7+,  use system api
                    applyStatusBarMode(activity, fullscreen, transparent, lightIcon, useSDK6);
                }
            } catch (Exception e) {
                applyStatusBarMode(activity, fullscreen, transparent, lightIcon, useSDK6);
            }
        } catch (Exception e) {
            applyStatusBarMode(activity, fullscreen, transparent, lightIcon, useSDK6);
            // isSuccessful is still false on this path, because it is set only after the write
            // completes.
            return isSuccessful;
        }
        return isSuccessful;
    }

    /**
     * Passes false as lightIcon and this method's argument as useSDK6, so on the standard path the
     * visibility value becomes either the fixed non-zero value or 0, chosen by the argument.
     */
    public static void setDarkStatusBar(final Activity activity, boolean lightIcon) {

        setStatusBarMode(activity, false, false, false, lightIcon);
    }

    /**
     * Below API 23 this does nothing at all, not even on the vendor paths.
     */
    public static void setStatusBarModeOnMarshmallow(final Activity activity, final boolean fullscreen, final boolean transparent, final boolean lightIcon, final boolean useSDK6) {

        // api23+, use system api
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarMode(activity, fullscreen, transparent, lightIcon, useSDK6);
        }
    }

    public static void setStatusBarMode(final Activity activity, final boolean fullscreen, final boolean transparent, final boolean lightIcon, final boolean useSDK6) {

        // Only the first call pays for the getprop check; later calls read the cached type.
        int romType = RomUtils.getRomType();
        switch (romType) {
            // getMiuiVersion starts a new getprop process on every call; version 7 is the
            // threshold between the standard flags and the reflection path.
            case RomUtils.RomType.MIUI: {
                // apply miui specified api
                if (RomUtils.getMiuiVersion() >= 7) {
                    // 7+ use system api
                    applyStatusBarMode(activity, fullscreen, transparent, lightIcon, useSDK6);
                } else {
                    setMiuiDarkIcon(activity, fullscreen, transparent, lightIcon, useSDK6);
                }
                break;
            }
            case RomUtils.RomType.FLYME: {
                setMeizuDarkIcon(activity, fullscreen, transparent, lightIcon, useSDK6);
                break;
            }
            case RomUtils.RomType.LOLLIPOP: {
                // api21+, use system api
                applyStatusBarMode(activity, fullscreen, transparent, lightIcon, useSDK6);
                break;
            }
            // RomType.OTHER, meaning below API 21 and neither MIUI nor Flyme: no flags are
            // changed.
            default: {
                break;
            }
        }
    }

    /**
     * Returns true when the MIUI extra flag was written through reflection; otherwise it applies
     * the standard flags and returns false.
     */
    public static boolean setMiuiDarkIcon(Activity activity, boolean fullscreen, boolean transparent, boolean lightIcon, boolean useSDK6) {

        setLegacyStatusBarMode(activity, fullscreen, transparent);
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag;
            // Any reflection failure here lands in the empty catch, which leads to the
            // standard-flag fallback.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // A static field, so the object passed to getInt is not used.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is always the dark-mode flag; the first is that flag when
            // useSDK6 is true, or 0 when it is false.
            extraFlagField.invoke(activity.getWindow(), useSDK6 ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
        }
        // fall back to the system api
        applyStatusBarMode(activity, fullscreen, transparent, lightIcon, useSDK6);
        return false;
    }
}
