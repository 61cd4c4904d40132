/*
 * A data source whose context is a URL string, resolved against this source's URI; each refresh
 * sends an HTTP GET. The response becomes a one-item list with a count of 1. The base URI comes
 * from the host page base URL, is computed once and is shared by all instances. The IMPL object's
 * hooks run around each send.
 */
package com.emc.documentum.xml.gwt.client;

import com.emc.documentum.xml.gwt.client.impl.RequestDataSourceImpl;
import com.emc.documentum.xml.gwt.client.impl.URI;
import com.google.gwt.core.client.GWT;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;

import java.util.ArrayList;
import java.util.List;

public class RequestDataSource extends AbstractDataSource<String> implements RequestCallback {
    private static final RequestDataSourceImpl IMPL = (RequestDataSourceImpl) GWT.create(RequestDataSourceImpl.class);
    private static URI baseUri;

    private final URI uri;

    private static void initBaseUri() throws URI.MalformedURIException {
        if (baseUri == null) {
            baseUri = new URI(GWT.getHostPageBaseURL());
        }
    }

    public RequestDataSource(String url) {
        try {
            initBaseUri();
            // An empty url means the host page base itself; otherwise url is resolved against it.
            this.uri = StringUtils.isEmpty(url) ? baseUri : new URI(baseUri, url);
        }
        catch (URI.MalformedURIException e) {
            throw new RuntimeException(e);
        }
    }

    private RequestDataSource(URI uri) {
        this.uri = uri;
    }

    @Override
    public AbstractDataSource<String> cloneDataSource() {
        // Uses the private constructor, not the copy constructor, so the clone shares only the URI
        // and starts with no context, range or data.
        return new RequestDataSource(uri);
    }

    @Override
    public String getParent(String item) {
        return null;
    }

    @Override
    public boolean isContextAllowed(Object context) {
        // Only String contexts are accepted, and then the inherited filter check applies.
        if (context instanceof String) {
            return super.isContextAllowed(context);
        }

        return false;
    }

    @Override
    public void refresh() {
        try {
            // A context must already be set, or getContext().toString() throws
            // NullPointerException; it is resolved relative to uri.
            String absoluteUrl = new URI(uri, getContext().toString()).toString();
            IMPL.beforeRequest(absoluteUrl);
            RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.GET, absoluteUrl);
            requestBuilder.setCallback(this);
            requestBuilder.send();
            // send is asynchronous, so afterRequest runs as soon as the request goes out, not when
            // the response arrives.
            IMPL.afterRequest();
        }
        catch (URI.MalformedURIException e) {
            throw new RuntimeException(e);
        }
        catch (RequestException e) {
            // afterRequest also runs when sending fails, so every beforeRequest still gets a
            // matching afterRequest.
            IMPL.afterRequest();
            throw new RuntimeException(e);
        }
    }

    public void onError(Request request, Throwable caught) {
        throw new RuntimeException(caught);
    }

    public void onResponseReceived(Request request, Response response) {
        int statusCode = response.getStatusCode();
        List<String> list = new ArrayList<String>(1);

        // 200 keeps the body; status 0 keeps the text unless it is empty; any other status gives
        // null. Listeners therefore always get exactly one item, which may be null.
        if (statusCode == 200) {
            list.add(response.getText());
        }
        else if (statusCode == 0) {
            String text = response.getText();
            list.add(text.isEmpty() ? null : text);
        }
        else {
            list.add(null);
        }

        setData(list, 1);
    }
}
