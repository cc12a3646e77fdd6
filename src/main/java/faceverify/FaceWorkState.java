package faceverify;

/**
 * Work state of one face capture session, kept by FaceCaptureManager.
 */
public enum FaceWorkState {
    INIT,
    FACE_CAPTURING,
    FACE_CAPTURING_DARK,
    PHOTINUS,
    FACE_COMPLETED,
    PAUSE,
    RET
}
