/*
 * Fluent builder for RestError. Status, code and id are written directly into the error, while
 * args, details and locale are held until build(). build() resolves the message for the code in
 * the chosen locale, appends the details, logs the error at a level based on status, and returns
 * the same instance it has been filling.
 */
package com.emc.documentum.rest.error;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.model.RestError;
import com.emc.documentum.rest.util.LogHelper;

import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpStatus;

public class RestErrorBuilder {

   private static final Log LOGGER = LogFactory.getLog(RestErrorBuilder.class);

   /**
    * Created in the constructor and returned by build(); each call to build() changes and returns
    * this same object.
    */
   private RestError restError;

   private Throwable throwable;
   private Object[] args;
   private List<String> details;
   private Locale locale;

   public RestErrorBuilder(Throwable throwable) {
      this.throwable = throwable;
      this.restError = new RestError();
   }

   public RestErrorBuilder status(int status) {
      restError.setStatus(status);
      return this;
   }

   public RestErrorBuilder code(String code) {
      restError.setCode(code);
      return this;
   }

   public RestErrorBuilder args(Object... args) {
      this.args = args;
      return this;
   }

   public RestErrorBuilder details(List<String> details) {
      this.details = details;
      return this;
   }

   public RestErrorBuilder id(String id) {
      restError.setId(id);
      return this;
   }

   public RestErrorBuilder locale(Locale locale) {
      this.locale = locale;
      return this;
   }

   /**
    * The message is set before logging so that the log line includes it. Status should be set
    * before this call because logError picks the log level from it.
    */
   public RestError build() {
      setMessage(getLocale());
      setDetails();
      logError();
      return restError;
   }

   /**
    * Precedence: the explicit locale, then the repository context's primary locale, then the JVM
    * default.
    */
   private Locale getLocale() {
      if (locale != null)
         return locale;

      Locale primaryLocale = RepositoryContextHolder.getPrimaryLocale();
      return primaryLocale == null ? Locale.getDefault() : primaryLocale;
   }

   private void logError(){
      // Example: status 404 is below 500 and is logged as a warning, while 500 or any higher
      // status is logged as an error, both with the throwable.
      if(restError.getStatus() < HttpStatus.INTERNAL_SERVER_ERROR.value()){ // less serious than server error
         LogHelper.warnWithCode(LOGGER, throwable, "REST_ERROR_LOG_MESSAGE_WITH_ID",
               restError.getId(), restError.getStatus(),
               restError.getCode(), restError.getMessage());
      } else {
         LogHelper.errorWithCode(LOGGER, throwable, "REST_ERROR_LOG_MESSAGE_WITH_ID",
               restError.getId(), restError.getStatus(),
               restError.getCode(), restError.getMessage());
      }
   }

   private void setMessage(Locale locale) {
      // The message is looked up by error code; args stays null if args() was never called.
      restError.setMessage(MessageBundle.INSTANCE.get(restError.getCode(), locale, args));
      LogHelper.traceWithCode(LOGGER, "L_ERROR_MESSAGE_LOCALE", locale);
   }

   private void setDetails() {
      // A null details list adds nothing.
      if (details != null) {
         for (String detail : details) {
            restError.addDetail(detail);
         }
      }
   }
}
