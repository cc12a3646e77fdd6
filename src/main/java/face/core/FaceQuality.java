package face.core;

/**
 * Mutable quality scores: the directional scores are nullable and confidence starts at -1.
 */
public class FaceQuality {
    public float minValue;
    public float maxValue;
    public Float leftScore;
    public Float rightScore;
    public Float upScore;
    public Float downScore;
    public float confidence = -1f;
}
