package device.oaid.provider;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.identity.IdSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Picks the OAID providers for this device's maker. The returned source asks them in turn and
 * answers with the first non-empty id; a maker without a known provider gets every provider, and
 * when none answers the id is null.
 */
public class IdSourceFactory {

    public static IdSource create(Context context) {
        final List<IdSource> sources = providersFor(Build.MANUFACTURER);
        return new IdSource() {
            @Override
            public String getIdentifier(Context context) {
                for (IdSource source : sources) {
                    String id = null;
                    try {
                        id = source.getIdentifier(context);
                    } catch (Exception e) {
                    }
                    if (!TextUtils.isEmpty(id)) {
                        return id;
                    }
                }
                return null;
            }
        };
    }

    public static List<IdSource> providersFor(String manufacturer) {
        String maker = manufacturer == null ? "" : manufacturer.toUpperCase(Locale.ROOT);
        switch (maker) {
            case "HUAWEI":
            case "HONOR":
                return Arrays.<IdSource>asList(new UodisOaidProvider());
            case "XIAOMI":
            case "REDMI":
            case "BLACKSHARK":
                return Arrays.<IdSource>asList(new StaticOaidProvider());
            case "VIVO":
                return Arrays.<IdSource>asList(new HelperOaidProvider());
            case "OPPO":
            case "ONEPLUS":
            case "REALME":
                return Arrays.<IdSource>asList(new ExtraOaidProvider());
            case "LENOVO":
            case "MOTOROLA":
            case "ZUK":
                return Arrays.<IdSource>asList(new InstanceOaidProvider());
            case "SAMSUNG":
                return Arrays.<IdSource>asList(new SamsungOaidProvider());
            case "NUBIA":
                return Arrays.<IdSource>asList(new SdkHelperOaidProvider(), new NubiaOaidProvider());
            default:
                List<IdSource> all = new ArrayList<>();
                all.add(new SdkHelperOaidProvider());
                all.add(new NubiaOaidProvider());
                all.add(new StaticOaidProvider());
                all.add(new HelperOaidProvider());
                all.add(new ExtraOaidProvider());
                all.add(new InstanceOaidProvider());
                all.add(new SamsungOaidProvider());
                all.add(new UodisOaidProvider());
                return all;
        }
    }
}
