package app.api.connect;

import android.os.Looper;

import api.ApiInstance;
import api.ApiResult;
import api.ApiSpec;

/**
 * Forwards calls to the wrapped ApiInstance. client must be set before execute or getLooper runs.
 */
public final class ApiCallHandler<O extends ApiSpec.Options> extends BaseApiClientStub {
    public ApiInstance<O> client;

    @Override
    public final <A extends ApiSpec.AnyClient, T extends com.google.android.gms.common.api.internal.a_2<? extends ApiResult, A>> T execute(T t) {
        this.client.enqueue(t);
        return t;
    }

    @Override
    public final Looper getLooper() {
        return this.client.looper;
    }
}
