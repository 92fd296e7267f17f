/* Stand-in for the Tencent Open SDK (com.tencent.open.HttpStatusException), which is not served: a
 * reply with an HTTP status other than 200. */
package com.tencent.open;

public class HttpStatusException extends Exception {
    public HttpStatusException(String message) {
        super(message);
    }
}
