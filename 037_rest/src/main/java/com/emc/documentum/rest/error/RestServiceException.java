/*
 * Checked exception that wraps a DFC exception together with the names of the controller and
 * method that raised it. toError() gathers the message IDs from the DFC cause chain and passes
 * them, with those names, to ClasspathErrorMappingLoader to get a REST error code and HTTP status.
 * It then builds a RestError through RestErrorBuilder, with details formatted from the wrapped
 * exception.
 */
package com.emc.documentum.rest.error;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfRuntimeException;
import com.documentum.fc.common.IDfException;
import com.emc.documentum.rest.error.converter.ClasspathErrorMappingLoader;
import com.emc.documentum.rest.error.http.impl.DetailFormatter;
import com.emc.documentum.rest.model.RestError;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RestServiceException extends Exception {

   private static final long serialVersionUID = 1L;

   /**
    * Context passed to the error-code mapping, so the same message ID can map differently for
    * different controllers or methods.
    */
   private final String controller;
   private final String method;

   public RestServiceException(DfException dfException, String controller,
         String method) {
      super(dfException);
      this.controller = controller;
      this.method = method;
   }

   public RestServiceException(DfRuntimeException dfrException, String controller,
         String method) {
      super(dfrException);
      this.controller = controller;
      this.method = method;
   }

   public RestError toError() {
      // The IDs arrive in discovery order, outermost first, with duplicates removed.
      Set<String> messageIdSet = getMessageId(getCause());
      Map.Entry<String, Integer> errorCode = ClasspathErrorMappingLoader.INSTANCE
            .toRestErrorCode(messageIdSet, controller, method);

      Throwable realCause = getCause();

      List<String> details = DetailFormatter.details(realCause);

      return new RestErrorBuilder(realCause)
            .status(errorCode.getValue())
            .code(errorCode.getKey())
            .details(details)
            .build();

   }

   /**
    * Recurses through the DFC exceptions. An IDfException adds its own ID, follows its cause when
    * that cause is a DFC type, and then follows its next exception. A DfRuntimeException follows
    * only its cause. Any other throwable yields an empty set. Example: DfException "A" whose cause
    * is DfRuntimeException "B" and whose next exception is "A" again gives [A, B].
    */
   private Set<String> getMessageId(Throwable e) {
      Set<String> messageIdSet = new LinkedHashSet<String>();
      if (e instanceof IDfException) {
         IDfException ex = (IDfException)e;
         messageIdSet.add(ex.getMessageId());
         Throwable cause = e.getCause();
         if(cause instanceof IDfException || cause instanceof DfRuntimeException){
            Set<String> causeMessageIdSet = getMessageId(cause);
            messageIdSet.addAll(causeMessageIdSet);
         }
         // An instanceof test is false for null, so a missing next exception is skipped.
         if(ex.getNextException() instanceof Throwable){
            Set<String> nextExceptionMessageIdSet = getMessageId((Throwable)ex.getNextException());
            messageIdSet.addAll(nextExceptionMessageIdSet);
         }
      } else if(e instanceof DfRuntimeException){
         DfRuntimeException ex = (DfRuntimeException)e;
         messageIdSet.add(ex.getMessageId());
         Throwable cause = e.getCause();
         if(cause instanceof IDfException || cause instanceof DfRuntimeException){
            Set<String> causeMessageIdSet = getMessageId(cause);
            messageIdSet.addAll(causeMessageIdSet);
         }
      }
      return messageIdSet;
   }

}
