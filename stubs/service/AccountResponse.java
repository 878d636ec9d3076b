package service;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;

/**
 * Stands in for play-services-basement's internal resolve-account response (obfuscated there).
 */
public final class AccountResponse {
    public final ConnectionResult result;
    public final IAccountAccessor accountAccessor;
    public final boolean saveDefaultAccount;
    public final boolean fromCrossClientAuth;

    public AccountResponse(ConnectionResult result, IAccountAccessor accountAccessor, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.result = result;
        this.accountAccessor = accountAccessor;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    public IAccountAccessor getAccountAccessor() {
        return this.accountAccessor;
    }
}
