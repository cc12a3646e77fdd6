/*
 * Certificate that returns its full byte array as given. The superclass gets only the first 25
 * bytes for its hash, and copyOfRange pads them with zeros when the array is shorter.
 */
package app.ads.context;

import java.util.Arrays;

@SuppressWarnings("all")
public final class CertificateBytes extends SignatureCertificate{

   public final byte[] certBytes;

    public CertificateBytes(byte[] certBytes){
        super(Arrays.copyOfRange(certBytes, 0, 25));
        this.certBytes = certBytes;
    }

    @Override
    public final byte[] getBytes(){
        return this.certBytes;
    }

}
