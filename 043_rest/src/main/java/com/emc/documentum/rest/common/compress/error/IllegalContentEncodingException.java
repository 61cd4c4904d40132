package com.emc.documentum.rest.common.compress.error;

import com.emc.documentum.rest.config.MessageBundle;

/**
 * Thrown to indicate that a passed-in "Content-Encoding" is not in the accepted list
 */
public class IllegalContentEncodingException extends IllegalArgumentException {

   /**
    * Creates new IllegalContentEncodingException exception
    * 
    * @param errorCode String
    * @param args Object...
    */
   public IllegalContentEncodingException(final String errorCode, final Object... args) {
      // The message is looked up from the bundle by the error code, with args filling its
      // placeholders.
      super(MessageBundle.INSTANCE.get(errorCode, args));
   }

}
