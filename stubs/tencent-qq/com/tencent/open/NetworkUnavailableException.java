/* Stand-in for the Tencent Open SDK (com.tencent.open.NetworkUnavailableException), which is not
 * served: no network to send a request on. */
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
    public NetworkUnavailableException(String message) {
        super(message);
    }
}
