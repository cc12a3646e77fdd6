/*
 * Stores a frame's byte array as given, with a frame index that defaults to 0.
 */
package face.core;

public class ImageData {
    public int frameIndex;
    public byte[] imageBytes;

    public ImageData(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }
}
