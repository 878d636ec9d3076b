/*
 * Extends GoogleApiClient connection callbacks with each Api's service-binding result and a
 * fromConnect flag.
 */
package app.api.connect;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public interface ServiceBindingCallback extends GoogleApiClient.ConnectionCallbacks {
    void onServiceBinding(ConnectionResult result, Api<?> api, boolean fromConnect);
}
