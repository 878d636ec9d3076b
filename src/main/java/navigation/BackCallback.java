package navigation;

/**
 * A fragment that handles Back itself while it is shown in the host's container.
 */
public interface BackCallback {
    void onBackPressed();
}
