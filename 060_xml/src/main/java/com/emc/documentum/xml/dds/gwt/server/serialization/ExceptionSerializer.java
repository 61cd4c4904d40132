/*
 * Converts exceptions into serializable exceptions for the client and converts each cause in the
 * chain the same way. An XhiveException becomes the XDB-specific subclass, which carries its error
 * code and message constant.
 */
package com.emc.documentum.xml.dds.gwt.server.serialization;

import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableXDBException;
import com.emc.documentum.xml.gwt.client.rpc.SerializableException;
import com.xhive.error.XhiveException;

public final class ExceptionSerializer {

  private ExceptionSerializer() {

  }

  public static SerializableException serialize(Exception exception) {
    // Testing for XhiveException before the null check is harmless, because instanceof is false
    // for null.
    if (exception instanceof XhiveException) {
      return serialize((XhiveException) exception);
    }
    if (exception == null) {
      return null;
    } else if (exception instanceof SerializableException) {
      return (SerializableException) exception;
    } else {
      Throwable cause = exception.getCause();
      // A cause that is not an Exception, such as an Error, is passed as null, so the serialized
      // chain ends at this level.
      SerializableException sCause = serialize(cause instanceof Exception ? (Exception) cause : null); 
      return new SerializableException(exception.getMessage(), sCause);
    }
  }
  
  private static SerializableXDBException serialize(XhiveException exception) {
    Throwable cause = exception.getCause();
    SerializableException sCause = null; 
    if (cause instanceof Exception) {
      sCause = serialize((Exception) cause);
    }
    return new SerializableXDBException(exception.getSimpleMessage(), sCause, exception.getErrorCode(), exception.getMessageConstant());
  }
  
}
