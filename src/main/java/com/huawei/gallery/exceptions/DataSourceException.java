package com.huawei.gallery.exceptions;

/**
 * Thrown when a server reply could not be read as the expected data.
 */
public class DataSourceException extends Exception {
    private static final long serialVersionUID = 1L;

    public DataSourceException() {
        super();
    }

    public DataSourceException(String message) {
        super(message);
    }
}
