package common;

/**
 * Marks a part of the payment SDK layer.
 */
public interface Component {}
