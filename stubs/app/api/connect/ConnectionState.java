package app.api.connect;

/**
 * Stands in for play-services-base's internal state of a GoogleApiClient (obfuscated there), the
 * owner of the tasks a state posts.
 */
public interface ConnectionState {
}
