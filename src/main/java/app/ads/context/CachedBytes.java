/*
 * Abstract certificate whose bytes come lazily from computeBytes. It holds them only through a
 * weak reference, so the garbage collector may drop them and a later getBytes computes them again.
 */
package app.ads.context;

import java.lang.ref.WeakReference;

/**
 * 缓存字节
 */
@SuppressWarnings("all")
public abstract class CachedBytes extends SignatureCertificate{

    public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);
    public WeakReference<byte[]> cachedBytes;

    public CachedBytes(byte[] certBytes){
        super(certBytes);
        this.cachedBytes = EMPTY_REF;
    }

    public abstract byte[] computeBytes();

    @Override
    public final byte[] getBytes(){
        // Locking on this stops two threads from computing and storing the bytes at the same time.
        synchronized (this) {
            byte[] bytes = cachedBytes.get();
            if (bytes == null) {
                bytes = this.computeBytes();
                cachedBytes = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }
}
