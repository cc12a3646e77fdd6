package face.core;

public class QualityImageData extends ImageData {
    /**
     * Each instance gets its own FaceQuality, so quality starts non-null.
     */
    public FaceQuality quality = new FaceQuality();
    /**
     * Rotation of the camera frame, in degrees.
     */
    public int rotation;

    public QualityImageData(byte[] imageBytes) {
        super(imageBytes);
    }
}
