// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache), the local proxy
// that caches a video while it streams. This plain stand-in caches nothing: the player gets the
// source URL itself.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
