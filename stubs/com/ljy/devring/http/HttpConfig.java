// Stand-in for DevRing's network settings (com.ljy.devring): only the backend address.
package com.ljy.devring.http;

public class HttpConfig {

    private String mBaseUrl;

    public HttpConfig setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }
}
