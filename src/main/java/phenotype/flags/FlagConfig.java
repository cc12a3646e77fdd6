/*
 * Holds the settings that flags are created from, and acts as their factory. Only the uri, file
 * name and name prefix are stored; the boolean fields are fixed false, and converter and
 * accountName are null. The typed factory methods delegate to PhenotypeFlag's raw factories, which
 * pick the subclass. The flag then reads uri, namePrefix and fileName back through the static
 * accessors when it builds keys and chooses where to read.
 */
package phenotype.flags;

import android.content.Context;
import android.net.Uri;

import javax.annotation.Nullable;

public final class FlagConfig {
    public final Uri uri;
    public final String fileName;
    public final String namePrefix;
    @Nullable
    public final Converter<Context, Boolean> converter;
    public final boolean multiProcess;
    public final boolean sharedFlags;
    public final boolean durable;
    public final boolean debugEnabled;
    public final String accountName = null;

    // Only the uri and the two prefixes are kept; the other arguments are ignored.
    public FlagConfig(String accountName, Uri uri, String fileName, String namePrefix, boolean multiProcess, boolean sharedFlags, boolean durable, boolean debugEnabled, @Nullable Converter<Context, Boolean> converter) {
        this.uri = uri;
        this.fileName = fileName;
        this.namePrefix = namePrefix;
        this.multiProcess = false;
        this.sharedFlags = false;
        this.durable = false;
        this.debugEnabled = false;
        this.converter = null;
    }

    /**
     * An empty file name and an empty prefix make a flag's lookup keys equal to its bare name.
     */
    public FlagConfig(Uri uri) {
        this(null, uri, "", "", false, false, false, false, null);
    }

    /**
     * A null uri here makes the PhenotypeFlag constructor throw IllegalArgumentException.
     */
    @Nullable
    public static Uri getUri(FlagConfig instance) {
        return instance.uri;
    }

    public static String getNamePrefix(FlagConfig instance) {
        return instance.namePrefix;
    }

    public static String getFileName(FlagConfig instance) {
        return instance.fileName;
    }

    /**
     * Returns a raw PhenotypeFlag from the static factory, assigned to the typed result by
     * unchecked conversion.
     */
    public final PhenotypeFlag<Boolean> booleanFlag(String name, boolean defaultValue) {
        return PhenotypeFlag.rawBooleanFlag(this, name, defaultValue);
    }

    public final PhenotypeFlag<Long> longFlag(String name, long defaultValue) {
        return PhenotypeFlag.rawLongFlag(this, name, defaultValue);
    }

    public final PhenotypeFlag<String> stringFlag(String name, String defaultValue) {
        return PhenotypeFlag.rawStringFlag(this, name, defaultValue);
    }

    public final PhenotypeFlag<Double> doubleFlag(String name, double defaultValue) {
        return PhenotypeFlag.rawDoubleFlag(this, name, defaultValue);
    }
}
