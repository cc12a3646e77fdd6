/*
 * Declares an empty class with no fields or methods.
 */
package ad.splash;

public class ParametersPlaceholder {

}
