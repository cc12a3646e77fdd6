/*
 * Base for certificates that are compared by content. The constructor requires a 25-byte array and
 * caches its hash, which both hashCode and getVersion return. equals accepts any CertData whose
 * getVersion matches that hash, then unwraps the other certificate and compares it byte for byte
 * with getBytes, which subclasses supply. getCertificate wraps those same bytes.
 */
package app.ads.context;

import app.auth.internal.Preconditions;
import app.auth.internal.CertData;
import app.auth.internal.CertDataStub;

import app.lifecycle.delegate.ObjectWrapper;
import app.lifecycle.delegate.ObjectWrappers;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 证书签名
 */
@SuppressWarnings("all")
public abstract class SignatureCertificate extends CertDataStub {
   public int cachedHash;

   public SignatureCertificate(byte[] certBytes){
      Preconditions.checkArgument(certBytes.length == 25);
      this.cachedHash = Arrays.hashCode(certBytes);
   }

   public static byte[] toIso88591Bytes(String text){
      try {
         return text.getBytes("ISO-8859-1");
      } catch (UnsupportedEncodingException e) {
         // Every Java platform must support ISO-8859-1, so this branch is not expected to run.
         throw new AssertionError(e);
      }
   }

   @Override
   public final int getVersion(){
      return this.hashCode();
   }

   @Override
   public boolean equals(Object other){
      if(other != null && other instanceof CertData) {
         try {
            CertData certData = (CertData)other;
            // Checking the cheap hash first avoids unwrapping and comparing full byte arrays for
            // most certificates that don't match.
            if(certData.getVersion() != this.hashCode()) {
               return false;
            } else {
               ObjectWrapper wrapper = certData.getCertificate();
               if(wrapper == null) {
                  return false;
               } else {
                  byte[] remoteBytes = (byte[])ObjectWrappers.unwrap(wrapper);
                  return Arrays.equals(this.getBytes(), remoteBytes);
               }
            }
         } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode(){
      return this.cachedHash;
   }

   @Override
   public final ObjectWrapper getCertificate(){
      return ObjectWrappers.wrap(this.getBytes());
   }

   public abstract byte[] getBytes();
}
