package base.module.core.event.model;

/** Event carrying one name, e.g. the extra data a WeChat mini program hands back. */
public class NameHolder {
    public String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
