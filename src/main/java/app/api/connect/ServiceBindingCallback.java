package app.api.connect;

import api.ApiClient;
import api.ApiSpec;
import common.ConnectResult;

public interface ServiceBindingCallback extends ApiClient.StateCallbacks {
    /**
     * Reports one API's binding result, passing fromConnect through as given.
     */
    void onServiceBinding(ConnectResult result, ApiSpec<?> api, boolean fromConnect);
}
