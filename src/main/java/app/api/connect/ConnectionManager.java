package app.api.connect;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import api.ApiResult;
import api.ApiSpec;
import common.ConnectResult;

/**
 * Operations shared by connection backends: lifecycle, call execution, state dumping and listener
 * registration.
 */
public interface ConnectionManager {
    boolean isConnected();

    void connect();

    void disconnect();

    void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    <A extends ApiSpec.AnyClient, T extends com.google.android.gms.common.api.internal.a_2<? extends ApiResult, A>> T execute(T t);

    ConnectResult getConnectionResult();

    boolean register(ConnectionListener listener);

    void resume();
}
