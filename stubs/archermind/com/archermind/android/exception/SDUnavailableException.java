// Stand-in for com.archermind.android.exception.SDUnavailableException of the archermind Android library (not served
// on Maven Central): thrown when the SD card is missing or not writable.
package com.archermind.android.exception;

public class SDUnavailableException extends Exception {

    public SDUnavailableException() {
        super();
    }

    public SDUnavailableException(String message) {
        super(message);
    }
}
