/*
 * Final class with no declared fields, methods or constructors.
 */
package app.tasks;

public final class TaskConstants {
}
