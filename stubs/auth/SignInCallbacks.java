package auth;

/**
 * Stands in for play-services-base's internal sign-in callbacks (obfuscated there).
 */
public abstract class SignInCallbacks {
    public abstract void onSignInComplete(SignInResponse response);
}
