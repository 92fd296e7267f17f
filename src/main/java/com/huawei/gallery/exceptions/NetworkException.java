package com.huawei.gallery.exceptions;

/**
 * Thrown when the gallery server could not be reached (unchecked: callers may catch it around any
 * server call).
 */
public class NetworkException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NetworkException() {
        super();
    }

    public NetworkException(String message) {
        super(message);
    }
}
