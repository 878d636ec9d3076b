package network;

/**
 * Answers whether the device is online.
 */
public interface NetworkStatusProvider {

    boolean isNetworkConnected();
}
