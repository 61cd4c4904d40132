/*
 * Base for the exception mappings: it turns a converter into a RestError and reads the
 * handler-method name that is stored as a request attribute under HANDLER_METHOD.
 */
package com.emc.documentum.rest.error.http;

import com.emc.documentum.rest.error.converter.RestErrorConverter;
import com.emc.documentum.rest.model.RestError;

import javax.servlet.http.HttpServletRequest;

public class AbstractExceptionMapping
{
    protected static final String HANDLER_METHOD = "_rest_handler_method_";

    /**
     * A generic implementation of building rest error model.
     */
    protected RestError buildRestError(RestErrorConverter converter)
    {
        return converter.convert();
    }

    protected String getHandlerName(HttpServletRequest request)
    {
        // Yields null when no attribute was stored under this key for the request.
        return (String) request.getAttribute(HANDLER_METHOD);
    }

}
