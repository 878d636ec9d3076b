package app.api.connect;

/**
 * Stands in for play-services-base's internal task that a GoogleApiClient state posts to the
 * client's handler (obfuscated there).
 */
public abstract class StateTask {
    public final ConnectionState state;

    public StateTask(ConnectionState state) {
        this.state = state;
    }

    public abstract void runLocked();
}
