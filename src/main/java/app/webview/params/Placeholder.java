/*
 * An empty class with no fields or methods.
 */
package app.webview.params;

public class Placeholder {
}
