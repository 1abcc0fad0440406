// Stand-in for DevRing's HttpThrowable (com.ljy.devring): why a request failed.
package com.ljy.devring.http.support.throwable;

public class HttpThrowable extends Exception {

    public HttpThrowable(Throwable cause) {
        super(cause.toString(), cause);
    }
}
