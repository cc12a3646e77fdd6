package ad.splash;

public class AdSettings {
    public static final AdSettings INSTANCE = new AdSettings();
    /**
     * In simple mode the requests leave out the click-to-video format.
     */
    public boolean simpleMode;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public boolean isSimpleMode() {
        return simpleMode;
    }

    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }
}
