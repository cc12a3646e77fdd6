package app.ui.base;

/**
 * A page that sends requests; its requests can be cancelled as a group (HttpRequestManager).
 */
public interface WrapperView {
}
