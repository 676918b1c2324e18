/*
 * Writes successful responses into the cache held by CacheManager while the caller reads them, and
 * drops the cached entry for responses not marked for caching. intercept proceeds down the chain
 * first; a 2xx response with a body and an isCache header of "1" has its Vary header removed and
 * is passed to putCache, whose CacheRequest is then fed by cacheWritingResponse. That method swaps
 * in a body whose every read is copied to the cache sink, so the entry is complete only once the
 * caller reads the body to its end.
 */
package com.zm.common.repository.http.okhttp;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheManager;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;
import okio.Timeout;

public class CacheInterceptor implements Interceptor {
    /**
     * Time in milliseconds that close() allows for draining an unread body before giving up on the
     * cache entry.
     */
    private int DISCARD_STREAM_TIMEOUT_MILLIS = 100;

    private Context context;

    public CacheInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Returns the response unchanged when there is nothing to write into, i.e. putCache gave no
     * CacheRequest or it has no body sink.
     */
    private Response cacheWritingResponse(final CacheRequest cacheRequest, Response response) throws IOException {
        if (cacheRequest == null) {
            return response;
        }
        Sink cacheBodyUnbuffered = cacheRequest.body();
        if (cacheBodyUnbuffered == null) {
            return response;
        }

        final BufferedSource source = response.body().source();
        final BufferedSink cacheBody = Okio.buffer(cacheBodyUnbuffered);

        // 读取Response的同时写入缓存
        Source cacheWritingSource = new Source() {
            // Ensures the cache request is aborted or closed only once, whichever of read error,
            // end of stream or close comes first.
            public boolean cacheRequestClosed;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = source.read(sink, byteCount);
                } catch (IOException e) {
                    if (!cacheRequestClosed) {
                        cacheRequestClosed = true;
                        // A failed network read aborts the cache entry so a partial body is not
                        // kept.
                        cacheRequest.abort();
                    }
                    throw e;
                }

                if (bytesRead == -1) {
                    if (!cacheRequestClosed) {
                        cacheRequestClosed = true;
                        // End of stream: closing the cache body finishes the entry.
                        cacheBody.close();
                    }
                    return -1;
                }

                // The bytes just read sit at the tail of sink, so the copy starts at size minus
                // bytesRead; e.g. a sink holding 50 bytes that receives 200 has size 250, and
                // bytes 50 to 249 are copied.
                sink.copyTo(cacheBody.buffer(), sink.size() - bytesRead, bytesRead);
                // Pushes only full segments to the cache now, keeping a partial segment buffered
                // until more data arrives or the body is closed at end of stream.
                cacheBody.emitCompleteSegments();
                return bytesRead;
            }

            @Override
            public void close() throws IOException {
                // Closing before the end tries to read the rest within 100 ms so the entry can
                // still finish; if that fails the entry is aborted. The network source is closed
                // either way.
                if (!cacheRequestClosed && !Util.discard(this, DISCARD_STREAM_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                    cacheRequestClosed = true;
                    cacheRequest.abort();
                }
                source.close();
            }

            @Override
            public Timeout timeout() {
                return source.timeout();
            }
        };

        String contentType = response.header("Content-Type");
        // -1 when the length is unknown; passed on unchanged so the new body reports the same
        // length as the original.
        long contentLength = response.body().contentLength();

        // Only the body is replaced; status and headers stay as built above.
        return response.newBuilder().body(new RealResponseBody(contentType, contentLength, Okio.buffer(cacheWritingSource))).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Rebuilt copy of the URL, used below as the stored request's URL.
        HttpUrl httpUrl = request.url().newBuilder().build();

        Response response = chain.proceed(request);

        // Non-2xx or bodiless responses skip both branches, so the cache is neither written nor
        // cleared for them.
        if (response.isSuccessful() && HttpHeaders.hasBody(response)) {
            // 响应头isCache为1时写入缓存
            if ("1".equals(response.header("isCache"))) {
                Headers.Builder requestHeadersBuilder = response.headers().newBuilder();

                // 删除 Vary
                requestHeadersBuilder.removeAll("Vary");

                // The stored response carries the trimmed headers and a request with the rebuilt
                // URL; this same object is what the caller receives.
                response = response.newBuilder().headers(requestHeadersBuilder.build()).request(request.newBuilder().url(httpUrl).build()).build();
                return cacheWritingResponse(CacheManager.getInstance(context).putCache(response), response);
            } else {
                // 把相同url的请求删除
                CacheManager.getInstance(context).removeCache(request);
            }
        }

        return response;
    }
}
