/*
 * Builds a content URI by appending the URI-encoded package name to a fixed base; an empty name
 * yields the base alone, ending in a slash.
 */
package phenotype.flags;

import android.net.Uri;

public final class PhenotypeUris {
    public PhenotypeUris() { }

    public static Uri buildPhenotypeUri(String packageName) {
        String encodedPackage = String.valueOf(Uri.encode(packageName));
        return Uri.parse(encodedPackage.length() != 0
                ? "content://com.google.android.gms.phenotype/" + encodedPackage
                : new String("content://com.google.android.gms.phenotype/"));
    }
}
