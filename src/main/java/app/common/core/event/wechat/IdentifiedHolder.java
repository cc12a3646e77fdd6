package app.common.core.event.wechat;

/** Event: a WeChat sign-in answer; key = the auth code, or id = a result code when there is none. */
public class IdentifiedHolder {
    public int id;
    public String key;

    public IdentifiedHolder(int id) {
        this.id = id;
    }

    public IdentifiedHolder(String key) {
        this.key = key;
    }
}
