package auth;

import com.google.android.gms.common.ConnectionResult;

import service.AccountResponse;

/**
 * Stands in for play-services-base's internal sign-in response (obfuscated there).
 */
public final class SignInResponse {
    public final ConnectionResult result;
    public final AccountResponse accountResponse;

    public SignInResponse(ConnectionResult result, AccountResponse accountResponse) {
        this.result = result;
        this.accountResponse = accountResponse;
    }
}
