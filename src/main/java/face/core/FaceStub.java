/*
 * An empty final class with no fields or methods.
 */
package face.core;

public final class FaceStub {
}
