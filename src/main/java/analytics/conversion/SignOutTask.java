package analytics.conversion;

public final class SignOutTask extends CurrentClientTask {
    public final ClientConnectionHelper owner2;

    public SignOutTask(ClientConnectionHelper owner, ConnectionClient connectionClient) {
        super(connectionClient);
        this.owner2 = owner;
    }

    @Override
    public final void runLocked() {
        // Clears the stored client holder inside runLocked.
        ClientConnectionHelper.getOwner(owner2).clientHolder.set(null);
    }
}
