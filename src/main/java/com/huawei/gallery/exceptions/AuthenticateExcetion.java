package com.huawei.gallery.exceptions;

/**
 * Thrown when the gallery server refused the account (auth failed or session expired).
 */
public class AuthenticateExcetion extends Exception {
    private static final long serialVersionUID = 1L;

    public AuthenticateExcetion() {
        super();
    }

    public AuthenticateExcetion(String message) {
        super(message);
    }
}
