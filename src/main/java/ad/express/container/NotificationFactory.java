package ad.express.container;

/**
 * Target the remote container calls back for SDK-side objects, such as its download notifications.
 */
public class NotificationFactory {
    public static final NotificationFactory INSTANCE = new NotificationFactory();

    public static NotificationFactory getInstance() {
        return INSTANCE;
    }
}
