/* Stand-in for OkGo 3 (com.lzy.okgo.cache.CacheMode), which no registry here serves: only the members this app calls. */
package com.lzy.okgo.cache;

/** Cache policy of a request; the app only uses NO_CACHE. */
public enum CacheMode {
    NO_CACHE
}
