package app.api.connect;

import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Forwards calls to the wrapped GoogleApi. client must be set before execute or getLooper runs.
 */
public final class ApiCallHandler<O extends Api.ApiOptions> extends ConnectionlessApiClient {
    public GoogleApi<O> client;

    @Override
    public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T call) {
        this.client.doWrite(call);
        return call;
    }

    @Override
    public final Looper getLooper() {
        return this.client.getLooper();
    }
}
