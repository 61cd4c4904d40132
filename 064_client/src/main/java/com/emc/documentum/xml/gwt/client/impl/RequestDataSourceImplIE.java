package com.emc.documentum.xml.gwt.client.impl;

/**
 * Strategy methods implementation for Internet Explorer.
 */
public class RequestDataSourceImplIE extends RequestDataSourceImpl {
    @Override
    public native void beforeRequest(final String url) /*-{
        $wnd.__commandImage = null;
    }-*/;

    @Override
    public native void afterRequest() /*-{
        $wnd.__commandImage = null;
    }-*/;
}
