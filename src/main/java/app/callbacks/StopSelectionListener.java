package app.callbacks;

/**
 * A stop row was tapped; position indexes the list the adapter shows.
 */
public interface StopSelectionListener {
    void onStopClick(int position);
}
