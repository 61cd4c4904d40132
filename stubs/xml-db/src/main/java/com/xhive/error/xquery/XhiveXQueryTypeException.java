// Stand-in for the XML database client API: an XQuery type error (an error code such as FORG0006).
package com.xhive.error.xquery;

import com.xhive.error.XhiveException;

public class XhiveXQueryTypeException extends XhiveException {

    /** The location is not kept by the stand-in. */
    public XhiveXQueryTypeException(Object location, String errorCode, String message) {
        super(XQUERY_INTERNAL_ERROR, errorCode + ": " + message);
    }

}
