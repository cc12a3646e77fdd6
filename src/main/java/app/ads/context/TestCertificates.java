/*
 * Holds a fixed array of two CertificateBytes, built once in the static initializer from strings
 * encoded as ISO-8859-1.
 */
package app.ads.context;

import com.google.android.gms.common.util.VisibleForTesting;

/**
 * 测试证书
 */
@SuppressWarnings("all")
@VisibleForTesting
public final class TestCertificates {

   public static final SignatureCertificate[] certificates;

   static {
      certificates = new SignatureCertificate[]{
              new CertificateBytes(SignatureCertificate.toIso88591Bytes("")),
              new CertificateBytes(SignatureCertificate.toIso88591Bytes(""))};
   }
}
