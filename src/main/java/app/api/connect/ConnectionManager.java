/*
 * Operations a connection manager exposes: connect, disconnect and resume; query whether it is
 * connected and read its connection result; run API calls through execute; register sign-in
 * listeners; and dump its state to a writer.
 */
package app.api.connect;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.SignInConnectionListener;

public interface ConnectionManager {
    boolean isConnected();

    void connect();

    void disconnect();

    void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T call);

    ConnectionResult getConnectionResult();

    boolean register(SignInConnectionListener listener);

    void resume();
}
