package app.base.core;

/**
 * The signed-in user as shown on share and task pages: avatar image and name.
 */
public class ShareInfo {
    public String image;
    public String name;
}
