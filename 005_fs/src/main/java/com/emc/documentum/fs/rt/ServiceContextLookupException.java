/*
 * Defines an exception mapped for JAXB XML binding under its own type name and namespace; every
 * constructor passes its arguments unchanged to the matching superclass constructor.
 */
package com.emc.documentum.fs.rt;

import javax.xml.bind.annotation.XmlType;

/**
 * <p>Extension to {@link ServiceInvocationException}.
 */
@XmlType(name = "ServiceContextLookupException", namespace="http://rt.fs.documentum.emc.com/")
public class ServiceContextLookupException extends ServiceInvocationException {

	   public ServiceContextLookupException(String errorCode, Object... messageArgs) {
		      super(errorCode, messageArgs);
		   }

		   public ServiceContextLookupException(String errorCode, Throwable cause, Object... messageArgs) {
		      super(errorCode, cause, messageArgs);
		   }

		   /**
		    * Java picks this fixed-arity overload before the varargs ones, so a call with only a
		    * code and a cause lands here rather than treating the cause as a message argument.
		    */
		   public ServiceContextLookupException(String errorCode, Throwable cause) {
		      super(errorCode, cause);
		   }

		   public ServiceContextLookupException(Throwable cause) {
		      super(cause);
		   }

		   public ServiceContextLookupException(String errorCode) {
		      super(errorCode);
		   }
}
