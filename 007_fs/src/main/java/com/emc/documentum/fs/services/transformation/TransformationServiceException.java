/*
 * Service-side exception type for transformation failures, bound to a schema type by JAXB. Each
 * constructor only forwards its arguments to the shared runtime ServiceException. The superclass
 * is written fully qualified because this package declares its own ServiceException, which a
 * simple name would resolve to.
 */
package com.emc.documentum.fs.services.transformation;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TransformationServiceException", namespace = "http://cts.services.fs.documentum.emc.com/")
public class TransformationServiceException
    extends com.emc.documentum.fs.rt.ServiceException
{


    public TransformationServiceException() {
        super();
    }


    /**
     * A call with one string selects the message constructor below, and a string plus a Throwable
     * selects the two-argument one. Java prefers those non-varargs overloads over this one.
     */
    public TransformationServiceException(String errorCode, Object... messageArgs) {
        super(errorCode, messageArgs);
    }


    public TransformationServiceException(String errorCode, Throwable cause, Object... messageArgs) {
        super(errorCode, cause, messageArgs);
    }


    public TransformationServiceException(String errorCode, Throwable cause) {
        super(errorCode, cause);
    }


    public TransformationServiceException(Throwable cause) {
        super(cause);
    }


    public TransformationServiceException(String message) {
        super(message);

    }



}
