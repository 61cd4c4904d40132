package com.emc.documentum.rest.http;

import com.emc.documentum.rest.http.stream.ByteArrayServletInputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.springframework.util.MultiValueMap;

/**
 * The request of one batch operation. A body that is not yet in memory (attachments) may be read
 * into memory when the counter allows it, so that the operation can run in parallel with others.
 */
public class RequestWrapper extends RequestWrapperBase {
    private boolean bodyCached = true;
    private boolean counted;
    private RequestBodyCacheCounter bodyCacheCounter;

    public RequestWrapper(HttpServletRequest request) {
        super(request);
    }

    @Override
    public RequestWrapper setMethod(String method) {
        super.setMethod(method);
        return this;
    }

    @Override
    public RequestWrapper setRelativeHref(String href) {
        super.setRelativeHref(href);
        return this;
    }

    @Override
    public RequestWrapper setHeaders(MultiValueMap<String, String> headers) {
        super.setHeaders(headers);
        return this;
    }

    @Override
    public RequestWrapper setBody(InputStream body) {
        super.setBody(body);
        return this;
    }

    @Override
    public RequestWrapper setContentLength(int length) {
        super.setContentLength(length);
        return this;
    }

    public RequestWrapper setBodyCached(boolean bodyCached) {
        this.bodyCached = bodyCached;
        return this;
    }

    public RequestWrapper setBodyCacheCounter(RequestBodyCacheCounter bodyCacheCounter) {
        this.bodyCacheCounter = bodyCacheCounter;
        return this;
    }

    public boolean isBodyCached() {
        return bodyCached;
    }

    /**
     * Reads a streamed body into memory if the counter still has room; without a counter the body
     * stays streamed.
     */
    public synchronized void tryCacheBody() throws IOException {
        if (bodyCached || body == null || bodyCacheCounter == null || !bodyCacheCounter.tryAcquire()) {
            return;
        }
        counted = true;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            IOUtils.copy(body, bytes);
        } finally {
            body.close();
        }
        body = new ByteArrayServletInputStream(bytes.toByteArray());
        bodyCached = true;
    }

    /**
     * Gives back the counter slot taken by tryCacheBody.
     */
    public synchronized void releaseCache() {
        if (counted) {
            counted = false;
            bodyCacheCounter.release();
        }
    }
}
