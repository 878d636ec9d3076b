package app.checkout3;

public final class AppHolder {

    /**
     * Public and never assigned in this class, so it stays null until set from outside.
     */
    public static AppHolder instance;

}
