/*
 * runLocked carries out one of two outcomes, chosen by the kind that the constructor used sets.
 * Kind 0 carries a failed availability check and fails that check's manager with the result. Kind
 * 1 carries a sign-in response. Only while the connecting state is in step 0, it either records
 * the resolved account and proceeds, drops an optional sign-in and proceeds, or fails the state.
 */
package app.api.connect;

import android.util.Log;

import auth.SignInResponse;
import com.google.android.gms.common.ConnectionResult;
import service.AccountResponse;

public final class ConnectionTask extends StateTask {
    /**
     * 0 when built from an availability check, 1 from a sign-in response; it decides how payload
     * and target are cast.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    public ConnectionTask(CheckAvailabilityTask checkAvailabilityTask, ConnectionState state, ConnectionResult result) {
        super(state);
        this.kind = 0;
        this.payload = checkAvailabilityTask;
        this.target = result;
    }

    @Override
    public final void runLocked() {
        // Starts true and is cleared when a sign-in failure must not be ignored.
        boolean ignoreFailure = true;
        switch (this.kind) {
            case 0:
                ((CheckAvailabilityTask) this.payload).manager.fail((ConnectionResult) this.target);
                return;
            default:
                ConnectingState state = (ConnectingState) this.target;
                SignInResponse response = (SignInResponse) this.payload;
                // A response that arrives after the state has left step 0 is dropped.
                if (state.isInStep(0)) {
                    ConnectionResult result = response.result;
                    if (result.isSuccess()) {
                        AccountResponse accountResponse = response.accountResponse;
                        ConnectionResult accountResult = accountResponse.result;
                        // Sign-in succeeded but resolving the account failed. This is logged with
                        // a stack trace and fails the state.
                        if (!accountResult.isSuccess()) {
                            String resultText = String.valueOf(accountResult);
                            // Capacity is the result text plus the 48-character prefix.
                            StringBuilder stringBuilder = new StringBuilder(resultText.length() + 48);
                            stringBuilder.append("Sign-in succeeded with resolve account failure: ");
                            stringBuilder.append(resultText);
                            Log.wtf("GACConnecting", stringBuilder.toString(), new Exception());
                            state.fail(accountResult);
                            return;
                        }
                        // The account details are copied onto the state before proceed runs.
                        state.accountResolved = true;
                        state.accountAccessor = accountResponse.getAccountAccessor();
                        state.saveDefaultAccount = accountResponse.saveDefaultAccount;
                        state.fromCrossClientAuth = accountResponse.fromCrossClientAuth;
                    } else {
                        // A failed sign-in is ignored only when sign-in is optional and the result
                        // has no resolution. For example, optional sign-in with a resolvable
                        // failure still fails the state.
                        if (!state.signInOptional || result.hasResolution()) {
                            ignoreFailure = false;
                        }
                        if (ignoreFailure) {
                            // proceed below still runs after dropSignIn, so connecting continues
                            // without sign-in.
                            state.dropSignIn();
                        } else {
                            state.fail(result);
                            return;
                        }
                    }
                    state.proceed();
                    return;
                }
                return;
        }
    }

    public ConnectionTask(ConnectionState owner, ConnectingState state, SignInResponse response) {
        super(owner);
        this.kind = 1;
        this.target = state;
        this.payload = response;
    }
}
