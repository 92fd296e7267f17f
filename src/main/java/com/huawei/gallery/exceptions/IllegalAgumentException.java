package com.huawei.gallery.exceptions;

/**
 * Thrown when a request was given an argument it cannot use.
 */
public class IllegalAgumentException extends Exception {
    private static final long serialVersionUID = 1L;

    public IllegalAgumentException() {
        super();
    }

    public IllegalAgumentException(String message) {
        super(message);
    }
}
