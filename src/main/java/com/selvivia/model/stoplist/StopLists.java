package com.selvivia.model.stoplist;

import h6.b_2;

public class StopLists {

    public final Result getResult() {
        return result;
    }

    /**
     * Boxed, so null is possible. Compare with equals rather than ==, which only matches reliably
     * for cached small Integer values.
     */
    public final Integer getSuccess() {
        return success;
    }

    @b_2("success")
    private Integer success;
    @b_2("message")
    private Object message;
    @b_2("result")
    private Result result;
}
