package executor;

import java.util.concurrent.ExecutorService;

import dispatch.Dispatcher;

/**
 * The payment SDK's background executor and its dispatcher.
 */
public final class ExecutorHolder {

    public static ExecutorHolder instance;

    public ExecutorService executor;

    public Dispatcher dispatcher;
}
