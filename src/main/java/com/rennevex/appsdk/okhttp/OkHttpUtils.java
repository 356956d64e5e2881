/*
 * Creates request builders whose calls all share the single static client. get starts with no
 * body, so it builds a GET. postString starts with an empty byte array, so its build sends a POST,
 * with an empty body unless content replaces the array. build wraps the finished okhttp Request in
 * a RequestCall that runs it.
 */
package com.rennevex.appsdk.okhttp;

import com.rennevex.appsdk.okhttp.request.RequestCall;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds GET and POST requests on one shared client; callbacks run on the main looper.
 */
public class OkHttpUtils {
    public static final OkHttpClient client = new OkHttpClient();

    public static Builder get() {
        return new Builder(null);
    }

    public static Builder postString() {
        return new Builder(new byte[0]);
    }

    public static class Builder {
        private final Request.Builder request = new Request.Builder();
        private byte[] content;

        Builder(byte[] content) {
            this.content = content;
        }

        public Builder url(String url) {
            request.url(url);
            return this;
        }

        public Builder addHeader(String name, String value) {
            request.addHeader(name, value);
            return this;
        }

        public Builder content(byte[] content) {
            this.content = content;
            return this;
        }

        public RequestCall build() {
            if (content != null) {
                // The body carries no media type, so any Content-Type must come from addHeader;
                // passing null to content turns a POST builder back into a GET.
                request.post(RequestBody.create(null, content));
            }
            return new RequestCall(request.build());
        }
    }
}
