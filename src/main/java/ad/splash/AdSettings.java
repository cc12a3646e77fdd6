package ad.splash;

/**
 * Empty class with no members.
 */
public class AdSettings {
}
