package listeners;

/**
 * Marks the home screen that the recent-search list fills in.
 */
public interface NavigationCallbacks {
}
