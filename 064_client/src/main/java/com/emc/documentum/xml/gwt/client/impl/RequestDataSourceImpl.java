package com.emc.documentum.xml.gwt.client.impl;

/**
 * This class is just a dummy for any non-IE browser.
 */
public class RequestDataSourceImpl {
    /**
     * These hooks do nothing here. The IE variant overrides them to reset a window-level variable
     * around each request.
     */
    public void beforeRequest(final String url) {
    }

    public void afterRequest() {
    }
}
