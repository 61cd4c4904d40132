package com.emc.documentum.xml.xforms.gwt.client.ext.ui;

import com.google.gwt.xhr.client.XMLHttpRequest;

/**
 * XMLHttpRequest that can be opened synchronously or asynchronously.
 */
class XMLHttpRequestImpl extends XMLHttpRequest {

    /**
     * Create a new native XMLHttpRequest object.
     */
    public static native XMLHttpRequestImpl create() /*-{
        return new XMLHttpRequest();
    }-*/;

    /**
     * GWT overlay types need a protected empty constructor; real instances come only from
     * create(), which returns the browser's native object.
     */
    protected XMLHttpRequestImpl() {
    }

    /**
     * Initialize and open a request.
     * @param method
     *            the HTTP method (e.g. "POST" or "GET").
     * @param url
     *            the request url.
     * @param async
     *            true to permit asynchronous operation.
     */
    public final native void open(String method, String url, boolean async) /*-{
        this.open(method, url, async, null, null);
    }-*/;
}
