package faceverify;

/**
 * Camera preview setting: the preferred preview width, set by the scan controller before it
 * opens the camera.
 */
public class PreviewSettings {
    public static int previewWidth = 640;
}
