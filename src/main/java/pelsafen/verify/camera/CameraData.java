/*
 * Carries one camera frame: a color buffer, optional depth and infrared buffers with their sizes
 * and frame modes, the preview size, a mirror flag and an orientation. The constructors chain from
 * the shortest to the longest, filling defaults for the parts they leave out. copy() gives a
 * consumer its own direct buffers, while clearBuffers() drops all three buffer references.
 */
package pelsafen.verify.camera;

import faceverify.StringBuilderFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class CameraData {

    /**
     * MODE_5_B and MODE_6_B hold the same values as MODE_5 and MODE_6, so no comparison can tell
     * them apart.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;

    public static final int MODE_50 = 50;
    public static final int MODE_51 = 51;

    public static final int MODE_5_B = 5;

    public static final int MODE_6_B = 6;

    /**
     * No constructor sets this. It stays 0 until setOrientation is called.
     */
    public int orientation;

    /**
     * copy() reads this buffer without a null check, so copying a frame with no color buffer
     * throws a NullPointerException.
     */
    public ByteBuffer colorBuffer;
    public int colorWidth;
    public int colorHeight;
    public int colorFrameMode;
    /**
     * The depth and infrared buffers may be null. copy() keeps a null as null.
     */
    public ByteBuffer depthBuffer;
    public int depthWidth;
    public int depthHeight;
    public int depthFrameMode;
    public ByteBuffer infraredBuffer;
    public int infraredWidth;
    public int infraredHeight;
    public int infraredFrameMode;

    public int previewWidth;
    public int previewHeight;

    public boolean mirror;

    public ByteBuffer getColorBuffer() {
        return colorBuffer;
    }

    public int getColorFrameMode() {
        return colorFrameMode;
    }

    public int getColorHeight() {
        return colorHeight;
    }

    public ByteBuffer getDepthBuffer() {
        return depthBuffer;
    }

    public int getColorWidth() {
        return colorWidth;
    }

    public int getDepthFrameMode() {
        return depthFrameMode;
    }

    public int getDepthHeight() {
        return depthHeight;
    }

    public int getDepthWidth() {
        return depthWidth;
    }

    public ByteBuffer getInfraredBuffer() {
        return infraredBuffer;
    }

    public int getInfraredFrameMode() {
        return infraredFrameMode;
    }

    public int getInfraredHeight() {
        return infraredHeight;
    }

    public boolean isMirror() {
        return mirror;
    }

    public int getInfraredWidth() {
        return infraredWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    /**
     * Only the buffer references are cleared. Sizes, modes and flags keep their values, and a
     * later copy() fails on the null color buffer.
     */
    public void clearBuffers() {
        colorBuffer = null;
        depthBuffer = null;
        infraredBuffer = null;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setColorBuffer(ByteBuffer colorBuffer) {
        this.colorBuffer = colorBuffer;
    }

    public void setDepthFrameMode(int depthFrameMode) {
        this.depthFrameMode = depthFrameMode;
    }

    public void setColorHeight(int colorHeight) {
        this.colorHeight = colorHeight;
    }

    public void setColorFrameMode(int colorFrameMode) {
        this.colorFrameMode = colorFrameMode;
    }

    public void setColorWidth(int colorWidth) {
        this.colorWidth = colorWidth;
    }

    public void setDepthBuffer(ByteBuffer depthBuffer) {
        this.depthBuffer = depthBuffer;
    }

    public void setDepthWidth(int depthWidth) {
        this.depthWidth = depthWidth;
    }

    public void setDepthHeight(int depthHeight) {
        this.depthHeight = depthHeight;
    }

    public void setInfraredBuffer(ByteBuffer infraredBuffer) {
        this.infraredBuffer = infraredBuffer;
    }

    public void setInfraredHeight(int infraredHeight) {
        this.infraredHeight = infraredHeight;
    }

    public void setInfraredFrameMode(int infraredFrameMode) {
        this.infraredFrameMode = infraredFrameMode;
    }

    public void setInfraredWidth(int infraredWidth) {
        this.infraredWidth = infraredWidth;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    /**
     * Unlike the other setters, this one returns this so it can be chained, as in new
     * CameraData().setOrientation(90).
     */
    public CameraData setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Delegates with mirror set to false.
     */
    public CameraData(ByteBuffer colorBuffer,
                      int colorWidth, int colorHeight, int colorFrameMode, ByteBuffer depthBuffer,
                      int depthWidth, int depthHeight, int previewWidth, int previewHeight) {
        this(colorBuffer, colorWidth, colorHeight, colorFrameMode, depthBuffer, depthWidth, depthHeight,
                previewWidth, previewHeight, false);
    }

    /**
     * Delegates with depthFrameMode -1 and no infrared frame: a null buffer, size 0 by 0, and mode
     * -1.
     */
    public CameraData(ByteBuffer colorBuffer,
                      int colorWidth, int colorHeight, int colorFrameMode, ByteBuffer depthBuffer,
                      int depthWidth, int depthHeight, int previewWidth, int previewHeight, boolean mirror) {
        this(colorBuffer, colorWidth, colorHeight, colorFrameMode, depthBuffer, depthWidth, depthHeight,
                -1, null, 0, 0, -1,  previewWidth, previewHeight, mirror);
    }

    /**
     * Stores the given buffer references without copying them. Later writes by whoever owns those
     * buffers show up in this frame.
     */
    public CameraData(ByteBuffer colorBuffer,
                      int colorWidth, int colorHeight, int colorFrameMode, ByteBuffer depthBuffer,
                      int depthWidth, int depthHeight, int depthFrameMode, ByteBuffer infraredBuffer,
                      int infraredWidth, int infraredHeight, int infraredFrameMode, int previewWidth,
                      int previewHeight, boolean mirror) {
        this.colorBuffer = colorBuffer;
        this.colorWidth = colorWidth;
        this.colorHeight = colorHeight;
        this.colorFrameMode = colorFrameMode;
        this.depthBuffer = depthBuffer;
        this.depthWidth = depthWidth;
        this.depthHeight = depthHeight;
        this.depthFrameMode = depthFrameMode;
        this.infraredBuffer = infraredBuffer;
        this.infraredWidth = infraredWidth;
        this.infraredHeight = infraredHeight;
        this.infraredFrameMode = infraredFrameMode;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.mirror = mirror;
    }

    /**
     * Leaves every frame mode at 0, not the -1 that the chaining constructors give to missing
     * depth and infrared frames.
     */
    public CameraData() {
    }

    // Deep copy of the frame buffers; the orientation is not copied.
    public CameraData copy() {
        CameraData copy = new CameraData();
        // The copy's capacity matches the source's capacity. put copies only from position to
        // limit, so a source with capacity 100 and limit 80 gives 80 copied bytes followed by 20
        // zero bytes, with the copy's limit still 100.
        copy.colorBuffer = ByteBuffer.allocateDirect(colorBuffer.capacity());
        ((Buffer) colorBuffer).rewind();
        // The source is rewound first so that put starts at byte 0. It is rewound again
        // afterwards, which leaves it at position 0 rather than where it was. The copy is rewound
        // so that readers start at its first byte. The casts to Buffer keep each call bound to
        // Buffer.rewind(), which exists on every Java version.
        copy.colorBuffer.put(colorBuffer);
        ((Buffer) colorBuffer).rewind();
        ((Buffer) copy.colorBuffer).rewind();
        copy.colorWidth = colorWidth;
        copy.colorHeight = colorHeight;
        copy.colorFrameMode = colorFrameMode;

        // The depth buffer goes through the same rewind, put and rewind steps as the color buffer.
        if (depthBuffer != null) {
            copy.depthBuffer = ByteBuffer.allocateDirect(depthBuffer.capacity());
            ((Buffer) depthBuffer).rewind();
            copy.depthBuffer.put(depthBuffer);
            ((Buffer) depthBuffer).rewind();
            ((Buffer) copy.depthBuffer).rewind();
        } else {
            copy.depthBuffer = null;
        }

        copy.depthWidth = depthWidth;
        copy.depthHeight = depthHeight;
        copy.depthFrameMode = depthFrameMode;

        // The infrared buffer is handled the same way as the depth buffer, including the null
        // case.
        if (infraredBuffer != null) {
            copy.infraredBuffer = ByteBuffer.allocateDirect(infraredBuffer.capacity());
            ((Buffer) infraredBuffer).rewind();
            copy.infraredBuffer.put(infraredBuffer);
            ((Buffer) infraredBuffer).rewind();
            ((Buffer) copy.infraredBuffer).rewind();
        } else {
            copy.infraredBuffer = null;
        }

        copy.infraredWidth = infraredWidth;
        copy.infraredHeight = infraredHeight;
        copy.infraredFrameMode = infraredFrameMode;
        copy.previewWidth = previewWidth;
        copy.previewHeight = previewHeight;
        copy.mirror = mirror;

        return copy;
    }

    @Override
    public String toString() {
        // Prints only the color and depth sizes, the color frame mode, the preview size and
        // mirror. The buffers, the infrared fields, the depth frame mode and orientation are left
        // out. The text starts "CameraData{, mColorWidth=".
        return StringBuilderFactory.newBuilder("CameraData{, mColorWidth=").append(colorWidth)
                .append(", mColorHeight=").append(colorHeight)
                .append(", mColorFrameMode=").append(colorFrameMode)
                .append(", mDepthWidth=").append(depthWidth)
                .append(", mDepthHeight=").append(depthHeight)
                .append(", mPreviewWidth=").append(previewWidth)
                .append(", mPreviewHeight=").append(previewHeight)
                .append(", mMirror=").append(mirror)
                .append('}').toString();
    }

}
