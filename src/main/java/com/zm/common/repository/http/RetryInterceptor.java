/*
 * Retries a failed OkHttp call in place and, when every attempt fails, answers from the cache held
 * by CacheManager. intercept makes a first attempt through doRequest, then loops with a fixed
 * sleep between attempts while isFail holds, closing each failed response before the next try.
 * doRequest swallows network errors except on the last allowed attempt, so until then a failure
 * shows up as a null response. Settings come from the nested Builder, whose defaults give 3
 * retries 1000 ms apart.
 */
package com.zm.common.repository.http;

import android.content.Context;

import com.zm.common.utils.LogUtils;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.CacheManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;

public class RetryInterceptor implements Interceptor {
    /**
     * 重试次数
     */
    public int executionCount;
    /**
     * 重试间隔毫秒数
     */
    private long retryInterval;

    private Context context;

    /**
     * Copies the builder's values once, so later changes to the Builder do not affect this
     * instance; the Context is used only to reach CacheManager.
     */
    public RetryInterceptor(Builder builder, Context context) {
        executionCount = builder.executionCount;
        retryInterval = builder.retryInterval;
        this.context = context;
    }

    /**
     * Returns null instead of throwing when the call fails with an IOException, unless retry
     * equals executionCount, which marks the final attempt whose error must reach intercept. With
     * executionCount 0 the very first call (retry 0) already rethrows.
     */
    private Response doRequest(Chain chain, Request request, int retry) throws IOException {
        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            if (retry == executionCount) {
                throw e;
            }
        }
        return response;
    }

    private Response getCacheResponse(Request request) {
        return CacheManager.getInstance(context).getCache(request);
    }

    /**
     * A response counts as failed when it is missing, has a status outside 200–299, or has no body
     * per HttpHeaders.hasBody (for example HEAD, 204 or 304).
     */
    private boolean isFail(Response response) {
        return response == null || !response.isSuccessful() || !HttpHeaders.hasBody(response);
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = doRequest(chain, request, 0);

        // Placeholder thrown at the end when retries and cache all fail but no attempt raised an
        // IOException, e.g. every attempt got a 500.
        IOException exception = new IOException();

        String url = request.url().url().toString();
        int retry = 0;
        // 通过循环重新请求
        while (isFail(response) && retry < executionCount) {
            LogUtils.INSTANCE.tag("HttpCore").d("intercept Request is not successful, url : " + url + "retry : " + retry);

            // With the defaults (3 retries, 1000 ms) a call that fails every time makes 4 attempts
            // and waits about 3 s in total before the cache is tried.
            long sleepMillis = getRetryInterval();
            try {
                LogUtils.INSTANCE.tag("HttpCore").d("Wait for = " + sleepMillis);
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e) {
                // Restore the interrupted status of the calling thread.
                Thread.currentThread().interrupt();
                // We were interrupted during the sleep.
                throw new InterruptedIOException();
            }

            // Incremented before the request, so the attempt where retry reaches executionCount is
            // the one doRequest lets throw.
            ++retry;

            try {
                if (response != null) {
                    // The previous response is closed before a new one is fetched so its
                    // connection and body are released.
                    response.close();
                } else {
                    LogUtils.INSTANCE.tag("HttpCore").d("response == null , url = " + url);
                }

                response = doRequest(chain, request, retry);
            } catch (IOException e) {
                // Only the final attempt can land here; its error is kept so it can be rethrown if
                // the cache has nothing either.
                exception = e;
            }
        }

        // 重试全部失败时改用缓存
        if (isFail(response)) {
            // The failed response is closed first so its connection is released.
            if (response != null) {
                response.close();
            }
            // A cached entry is returned as if it came from the network; a miss gives null and
            // leads to the throw below.
            response = getCacheResponse(request);

            if (response == null) {
                throw exception;
            }
        }

        return response;
    }

    /**
     * Values are not checked; a negative count means no retries at all, and build uses whatever
     * was last set.
     */
    public static final class Builder {
        private int executionCount = 3;
        private long retryInterval = 1000;

        public RetryInterceptor build(Context context) {
            return new RetryInterceptor(this, context);
        }

        public Builder executionCount(int executionCount) {
            this.executionCount = executionCount;
            return this;
        }

        public Builder retryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }
    }
}
