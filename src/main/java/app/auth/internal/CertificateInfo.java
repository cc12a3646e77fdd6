/*
 * Immutable value holding a package name, a certificate hash and an allowed flag, plus a flags
 * value.
 */
package app.auth.internal;

import androidx.annotation.NonNull;

public final class CertificateInfo {
    public final boolean allowed;
    @NonNull
    public final String packageName;
    @NonNull
    public final String certificateHash;
    /**
     * Set inline to 129 and final, so getFlags returns 129 for every instance.
     */
    public final int flags = 129;

    public CertificateInfo(@NonNull String packageName, @NonNull String certificateHash, boolean allowed, int i) {
        this.packageName = packageName;
        this.certificateHash = certificateHash;
        this.allowed = allowed;
    }

    @NonNull
    public final String getPackageName() {
        return this.packageName;
    }

    public final int getFlags() {
        return this.flags;
    }

    @NonNull
    public final String getCertificateHash() {
        return this.certificateHash;
    }
}
