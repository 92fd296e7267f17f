// Stand-in for com.archermind.android.exception.SDNotEnouchSpaceException of the archermind Android library (not served
// on Maven Central): thrown when the SD card has too little free space for a download.
package com.archermind.android.exception;

public class SDNotEnouchSpaceException extends Exception {

    public SDNotEnouchSpaceException() {
        super();
    }

    public SDNotEnouchSpaceException(String message) {
        super(message);
    }
}
