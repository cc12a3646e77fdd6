/*
 * Declares content that supplies a text string together with an integer size.
 */
package ad.splash;

public interface SizedContent {

    public String getText();

    public int getSize();
}
