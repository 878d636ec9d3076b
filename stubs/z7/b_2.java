// Stand-in for the Pine Labs Plural checkout SDK's result listener, under the name and with the methods the app's
// code uses.
package z7;

public interface b_2 {

    /** An error stopped the transaction. */
    void a(String message);

    /** The checkout could not start. */
    void b(String message);

    /** The transaction has ended; its status is to be asked of the server. */
    void c();

    /** The network is not available. */
    void d();
}
