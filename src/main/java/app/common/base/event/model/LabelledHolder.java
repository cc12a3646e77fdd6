package app.common.base.event.model;

/**
 * Event: the city changed. Built from a located city (title = city name, subtitle = city code,
 * number 0) or from a number alone (1 = a city was picked from the list).
 */
public class LabelledHolder {
    public int number;
    public String title;
    public String subtitle;

    public LabelledHolder(int number) {
        this.number = number;
    }

    public LabelledHolder(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
