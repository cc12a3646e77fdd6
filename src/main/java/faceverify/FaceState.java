package faceverify;

/**
 * Base of the per-frame states that the face service reports (PelsafenFaceState).
 */
public class FaceState {
}
