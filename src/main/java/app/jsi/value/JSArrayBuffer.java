/*
 * Wraps a native array buffer or typed view, created with a length and element size, built over a
 * direct ByteBuffer, or adopted from a handle. Each getter first calls checkNotDeleted, then asks
 * Bridge with its own command code. Most getters cache the answer in the public fields below.
 * detach resets part of that cache so that later getters ask the native side again.
 */
package app.jsi.value;

import app.jsi.core.HandleRegistry;
import app.jsi.core.JsContext;
import com.alibaba.jsi.standard.js.Bridge;

import java.nio.ByteBuffer;

public class JSArrayBuffer extends JsObject {
    /**
     * View kinds, numbered from 0 to 12; nothing in this class reads them.
     */
    public static final int INT8 = 0;
    public static final int UINT8 = 1;
    public static final int UINT8_CLAMPED = 2;
    public static final int INT16 = 3;
    public static final int UINT16 = 4;
    public static final int INT32 = 5;
    public static final int UINT32 = 6;
    public static final int FLOAT32 = 7;
    public static final int FLOAT64 = 8;
    public static final int BIG_INT64 = 9;
    public static final int BIG_UINT64 = 10;
    public static final int FLOAT16 = 11;
    public static final int DATA_VIEW = 12;

    // Cached native values; -1 means not fetched yet
    public int length = -1;
    public int detached = -1;
    public int elementSize = -1;
    public int byteLength = -1;
    public ByteBuffer buffer = null;

    public JSArrayBuffer(JsContext context, int length, int elementSize) {
        super(context, Bridge.createNative(context, 11, length, elementSize));
    }

    /**
     * The superclass is given a zero handle. The real handle is assigned only after the buffer
     * checks pass, and the object is then added to HandleRegistry for this context. The given
     * buffer is also kept as the cached buffer.
     */
    public JSArrayBuffer(JsContext context, int elementSize, ByteBuffer buf) {
        super(context, 0L);
        if (buf == null) {
            throw new NullPointerException("buffer can not be null!");
        }
        if (!buf.isDirect()) {
            throw new IllegalArgumentException("buffer must be a direct ByteBuffer!");
        }
        this.buffer = buf;
        // Here the element size comes first and buf.limit() second, the reverse of the order in
        // the first constructor's call.
        this.handle = Bridge.createNative(context, 11, elementSize, buf.limit(), new Object[]{buf});
        HandleRegistry.add(context, this);
    }

    public JSArrayBuffer(JsContext context, long handle) { super(context, handle); }

    @Override
    public boolean isArrayBufferView() { return true; }

    public int getByteLength(JsContext ctx) {
        checkNotDeleted();
        // Cached once. detach clears buffer and resets this value, length and detached; elementSize
        // keeps its earlier value.
        if (byteLength == -1) {
            Object length = Bridge.cmd(ctx, 503, this.handle);
            if (length != null && length instanceof Long) {
                byteLength = ((Long) length).intValue();
            }
            else {
                byteLength = 0;
            }
        }
        return byteLength;
    }

    /**
     * Unlike the sibling getters, the offset is never cached, so every call goes to the native
     * side.
     */
    public int getByteOffset(JsContext ctx) {
        checkNotDeleted();
        Object offset = Bridge.cmd(ctx, 504, this.handle);
        if (offset != null && offset instanceof Long) {
            return ((Long) offset).intValue();
        }
        return 0;
    }

    public int getLength(JsContext ctx) {
        checkNotDeleted();
        if (length == -1) {
            // A non-Long reply caches 0, so later calls do not retry. Example: a reply of Long 16
            // sets length to 16 for every later call until detach.
            Object len = Bridge.cmd(ctx, 500, this.handle);
            if (len != null && len instanceof Long) {
                length = ((Long) len).intValue();
            }
            else {
                length = 0;
            }
        }
        return length;
    }

    public boolean isDetached(JsContext ctx) {
        checkNotDeleted();
        // Any non-null reply counts as detached and is cached as 1; null is cached as 0. The int
        // field is used instead of a boolean so that -1 can mean "not asked yet".
        if (detached == -1) {
            Object d = Bridge.cmd(ctx, 501, this.handle);
            if (d != null) {
                detached = 1;
            }
            else {
                detached = 0;
            }
        }
        return (detached == 1) ? true : false;
    }

    public int getElementSize(JsContext ctx) {
        checkNotDeleted();
        if (elementSize == -1) {
            Object size = Bridge.cmd(ctx, 502, this.handle);
            if (size != null && size instanceof Long) {
                elementSize = ((Long) size).intValue();
            }
            else {
                elementSize = 0;
            }
        }
        return elementSize;
    }

    public ByteBuffer getBuffer(JsContext ctx) {
        checkNotDeleted();
        // Only a ByteBuffer reply is cached. Otherwise null is returned, and the native side is
        // asked again on the next call.
        if (buffer == null) {
            Object b = Bridge.cmd(ctx, 505, this.handle);
            if (b != null && b instanceof ByteBuffer) {
                buffer = (ByteBuffer)b;
            }
        }
        return buffer;
    }

    public boolean detach(JsContext ctx) {
        checkNotDeleted();
        // The caches are reset whatever the reply, so even a failed detach makes the next getters
        // query again. The result is true for any non-null reply.
        Object d = Bridge.cmd(ctx, 506, this.handle);
        this.buffer = null;
        this.detached = -1;
        this.byteLength = -1;
        this.length = -1;
        return (d != null) ? true : false;
    }

}
