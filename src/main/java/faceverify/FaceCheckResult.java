package faceverify;

/**
 * Result of the face service's own check of a captured face, handed to the capture callback.
 */
public class FaceCheckResult {
    public boolean success;
    public float score;

    public FaceCheckResult(boolean success, float score) {
        this.success = success;
        this.score = score;
    }
}
