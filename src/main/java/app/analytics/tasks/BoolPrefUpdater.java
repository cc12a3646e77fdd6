package app.analytics.tasks;

/**
 * Runnable that passes one fixed boolean to the settings of one controller.
 */
public final class BoolPrefUpdater implements Runnable {
    public final SettingsController target;
    public final boolean value;

    public BoolPrefUpdater(SettingsController target, boolean value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        SettingsController.settingsOf(target).applyValue(value);
    }
}
