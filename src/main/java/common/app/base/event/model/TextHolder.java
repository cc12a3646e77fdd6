package common.app.base.event.model;

/** Event carrying one text, e.g. "disabled_chat_group" / "enabled_chat_group". */
public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
