/*
 * Keeps one lazily created shared session record holding an enabled flag and untyped data;
 * getInstance builds it with the empty constructor.
 */
package app.webcheckout;

public final class SessionState {

    public static SessionState instance;

    public boolean enabled;

    public Object data;

    public SessionState() {

    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SessionState getInstance() {
        if(null == instance) {
            instance = new SessionState();
        }
        return instance;
    }


    public SessionState(RequestParams data, boolean enabled) {
        this.enabled = enabled;
        this.data = data;
    }
}
