/*
 * Receives one analytics-enabled setting, passed as an untyped Object.
 */
package analytics;

public interface AnalyticsListener {

    void setAnalyticsEnabled(Object analyticsEnabled);
}
