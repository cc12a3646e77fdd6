/*
 * Holds a display text with an enabled flag; the flag starts true unless the two-argument
 * constructor or setEnabled changes it.
 */
package app.net.bean;

public class ToggleText {
    public String text;
    public boolean enabled = true;

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ToggleText(boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text;
    }

    public ToggleText() {
    }
}
