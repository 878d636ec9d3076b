/*
 * Single callback that receives each Request for the payment layer.
 */
package requests;

public interface RequestHandler {

    void handle(Request request);
}
