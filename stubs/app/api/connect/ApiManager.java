/*
 * Only holds data: failure handlers by key, and one client's connection fields, with no behaviour.
 */
package app.api.connect;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for play-services-base's GoogleApiManager internals (obfuscated there): the handler
 * of each API key, and the connection callbacks of one client.
 */
public final class ApiManager {
    public final Map<Object, ClientHandler> handlers = new ConcurrentHashMap<>();

    public interface ClientHandler {
        void onFailure(ConnectionResult result);
    }

    public static final class ServiceCallbacks {
        public final ApiManager outer;
        public final Api.Client client;
        public final Object key;
        public boolean connected;
        public IAccountAccessor accessor;
        public Set<Scope> scopes;

        public ServiceCallbacks(ApiManager outer, Api.Client client, Object key) {
            this.outer = outer;
            this.client = client;
            this.key = key;
        }
    }
}
