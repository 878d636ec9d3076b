/*
 * Holds one public static AppHolder reference, with no accessor or initialization of its own.
 */
package app.webcheckout;

public final class AppHolder {

    public static AppHolder instance;

}
