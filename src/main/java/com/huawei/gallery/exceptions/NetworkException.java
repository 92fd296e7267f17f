package com.huawei.gallery.exceptions;

/**
 * Thrown when the gallery server could not be reached.
 */
public class NetworkException extends Exception {
    private static final long serialVersionUID = 1L;

    public NetworkException() {
        super();
    }

    public NetworkException(String message) {
        super(message);
    }
}
