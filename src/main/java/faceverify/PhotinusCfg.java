package faceverify;

/**
 * Photinus (colour flash) part of the client config: whether it is on, its level, and whether
 * the quality of its frames is checked.
 */
public class PhotinusCfg {
    public boolean enabled;
    public int level;
    public boolean qualityCheck;
}
