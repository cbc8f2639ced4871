/* Stand-in for OkGo 3 (com.lzy.okgo.interceptor.HttpLoggingInterceptor), which no registry here serves: only the members this app calls. */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and response (line, headers, body) to java.util.logging under the given tag,
 * at the colour level; nothing is logged until a print level is set.
 */
public class HttpLoggingInterceptor implements Interceptor {

    /** How much is printed; BODY prints lines, headers and bodies. */
    public enum Level {
        BODY
    }

    private final Logger logger;
    private Level printLevel;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == null) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url())
                .append('\n').append(request.headers());
        // Any body is logged as UTF-8, binary too; OkGo's interceptor logs only plain-text bodies.
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            out.append(buffer.readUtf8()).append('\n');
        }
        logger.log(colorLevel, out.toString());
        Response response = chain.proceed(request);
        logger.log(colorLevel, "<-- " + response.code() + ' ' + response.request().url() + '\n' + response.headers()
                + response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
