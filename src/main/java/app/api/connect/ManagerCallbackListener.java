/*
 * Takes a sign-in response and posts it to the connecting state's host as a kind 1 ConnectionTask.
 * The state is held weakly, so once it has been collected the response is dropped.
 */
package app.api.connect;

import java.lang.ref.WeakReference;

import auth.SignInCallbacks;
import auth.SignInResponse;

public final class ManagerCallbackListener extends SignInCallbacks {
    public final WeakReference<ConnectingState> managerRef;

    public ManagerCallbackListener(ConnectingState state) {
        this.managerRef = new WeakReference(state);
    }

    @Override
    public final void onSignInComplete(SignInResponse response) {
        ConnectingState state = this.managerRef.get();
        if (state != null) {
            state.host.post(new ConnectionTask(state, state, response));
        }
    }
}
