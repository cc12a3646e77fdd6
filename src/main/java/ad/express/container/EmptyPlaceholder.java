/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package ad.express.container;

public class EmptyPlaceholder {
}
