package com.huawei.gallery.exceptions;

/**
 * Thrown when the gallery server sent no usable reply.
 */
public class ServerException extends Exception {
    private static final long serialVersionUID = 1L;

    public ServerException() {
        super();
    }

    public ServerException(String message) {
        super(message);
    }
}
