// Stand-in for com.archermind.android.exception.NotEnouchSpaceException of the archermind Android library (not served
// on Maven Central): thrown when no save directory has enough free space.
package com.archermind.android.exception;

public class NotEnouchSpaceException extends Exception {

    public NotEnouchSpaceException() {
        super();
    }

    public NotEnouchSpaceException(String message) {
        super(message);
    }
}
