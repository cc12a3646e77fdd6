package app.iid.storage;

/**
 * An instance id with the time it was created, as InstanceIdStore keeps them.
 */
public final class CreatedId {
    public final String id;
    public final long creationTime;

    public CreatedId(String id, long creationTime) {
        this.id = id;
        this.creationTime = creationTime;
    }

    public final String getId() {
        return this.id;
    }

    public static long getCreationTime(CreatedId createdId) {
        return createdId.creationTime;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CreatedId)) {
            return false;
        }
        CreatedId other = (CreatedId) o;
        return this.creationTime == other.creationTime && this.id.equals(other.id);
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode() * 31 + (int) (this.creationTime ^ (this.creationTime >>> 32));
    }
}
