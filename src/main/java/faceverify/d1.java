package faceverify;

/**
 * Result of the face service's own check of a captured face, handed to the capture callback.
 */
public class d1 {
    public boolean success;
    public float score;

    public d1(boolean success, float score) {
        this.success = success;
        this.score = score;
    }
}
