package app.api.connect;

/**
 * Stands in for play-services-base's internal runnable of the connecting state (obfuscated
 * there): runs its work holding the state's lock.
 */
public abstract class ConnectingTask implements Runnable {
    public final ConnectingState state;

    public ConnectingTask(ConnectingState state) {
        this.state = state;
    }

    @Override
    public void run() {
        this.state.lock.lock();
        try {
            runConnecting();
        } finally {
            this.state.lock.unlock();
        }
    }

    public abstract void runConnecting();
}
