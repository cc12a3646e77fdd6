package faceverify;

/**
 * Photinus (colour flash) part of the client config: a turns it on, b is the level, c turns the
 * quality check of its frames on.
 */
public class u {
    public boolean a;
    public int b;
    public boolean c;
}
