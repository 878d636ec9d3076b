package app.callbacks;

/**
 * The boarding/alighting host. A stop list reports the picked stop with its tag ("b" boarding,
 * "a" alighting) and its position in that list.
 */
public interface ActivityCallback {
    void onStopSelected(String name, String source, int position);
}
