/*
 * Adds a reflective Method reference, which callers set and read through its accessor pair, to the
 * URI data held by BaseUriInfo. The field starts null, and the other two constructors pass their
 * argument to BaseUriInfo.
 */
package com.emc.documentum.rest.http;

import java.lang.reflect.Method;

public final class UriInfo extends BaseUriInfo {

    private Method handlerMethod;

    public UriInfo() {
    }

    public UriInfo(ForwardedUri uri) {
        super(uri);
    }

    public UriInfo(BaseUriInfo uriInfo) {
        super(uriInfo);
    }

    public Method getHandlerMethod() {
        return handlerMethod;
    }

    public void setHandlerMethod(Method handlerMethod) {
        this.handlerMethod = handlerMethod;
    }
}
