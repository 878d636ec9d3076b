package app.api.connect;

import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Forwards calls to the wrapped ApiInstance. client must be set before execute or getLooper runs.
 */
public final class ApiCallHandler<O extends Api.ApiOptions> extends BaseApiClientStub {
    public GoogleApi<O> client;

    @Override
    public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T t) {
        this.client.doWrite(t);
        return t;
    }

    @Override
    public final Looper getLooper() {
        return this.client.getLooper();
    }
}
