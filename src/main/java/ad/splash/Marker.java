package ad.splash;

/**
 * Declares no members, so it carries meaning only through its type.
 */
public class Marker {

}
