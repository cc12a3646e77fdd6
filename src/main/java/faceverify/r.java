package faceverify;

/**
 * Protocol content of a verification: e is the frame info cache given to the face SDK, g the
 * client config.
 */
public class r {
    public String e;
    public m g;
}
