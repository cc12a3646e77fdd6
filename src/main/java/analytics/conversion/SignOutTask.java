/*
 * Task for a connection client whose runLocked step clears clientHolder on the object getOwner
 * returns for its owner, by setting it to null.
 */
package analytics.conversion;

public final class SignOutTask extends CurrentClientTask {
    public final ClientConnectionHelper owner;

    public SignOutTask(ClientConnectionHelper owner, ConnectionClient connectionClient) {
        super(connectionClient);
        this.owner = owner;
    }

    @Override
    public final void runLocked() {
        ClientConnectionHelper.getOwner(owner).clientHolder.set(null);
    }
}
