/*
 * Wraps commons-logging calls so that a message is built only when its target level is enabled.
 * Plain methods format their text with String.format, while the WithCode methods resolve a message
 * code and its arguments through MessageBundle, whose first use loads every message bundle.
 */
package com.emc.documentum.rest.util;

import com.emc.documentum.rest.config.MessageBundle;

import org.apache.commons.logging.Log;

/**
 * Provide various logging methods.
 */
public class LogHelper {

   public static void trace(Log logger, String msgFormat, Object... variables) {
      trace(logger, null, msgFormat, variables);
   }

   public static void trace(Log logger, Throwable t, String msgFormat, Object... variables) {
      if (logger.isTraceEnabled()) {
         // With no variables the text is logged as given, so a literal percent sign is not parsed;
         // with variables, a bad format makes String.format throw.
         String message = variables == null || variables.length == 0 ? msgFormat : String.format(msgFormat, variables);
         // The shorter overload passes a null throwable here.
         logger.trace(message, t);
      }
   }

   public static void traceWithCode(Log logger, String code, Object... variables) {
      traceWithCode(logger, null, code, variables);
   }

   public static void traceWithCode(Log logger, Throwable t, String code, Object... variables) {
      if (logger.isTraceEnabled()) {
         // Arguments are filled in by the message source's MessageFormat pattern, not
         // String.format, so codes use {0}-style placeholders, and the lookup uses the JVM's
         // default locale.
         String message = MessageBundle.INSTANCE.get(code, variables);
         logger.trace(message, t);
      }
   }

   /**
    * Unlike the other levels, debug plain text has no throwable variant.
    */
   public static void debug(Log logger, String msgFormat, Object... variables) {
      if (logger.isDebugEnabled()) {
         logger.debug(variables == null || variables.length == 0 ? msgFormat : String.format(msgFormat, variables));
      }
   }

   public static void debugWithCode(Log logger, String code, Object... variables) {
      debugWithCode(logger, null, code, variables);
   }

   public static void debugWithCode(Log logger, Throwable t, String code, Object... variables) {
      if (logger.isDebugEnabled()) {
         String message = MessageBundle.INSTANCE.get(code, variables);
         logger.debug(message, t);
      }
   }

   public static void info(Log logger, String msgFormat, Object... variables) {
      if (logger.isInfoEnabled()) {
         String message = variables == null || variables.length == 0 ? msgFormat : String.format(msgFormat, variables);
         // Info plain text is logged without a throwable.
         logger.info(message);
      }
   }

   public static void infoWithCode(Log logger, String code, Object... variables) {
      infoWithCode(logger, null, code, variables);
   }

   public static void infoWithCode(Log logger, Throwable t, String code, Object... variables) {
      if (logger.isInfoEnabled()) {
         String message = MessageBundle.INSTANCE.get(code, variables);
         logger.info(message, t);
      }
   }

   public static void warnWithCode(Log logger, String code, Object... variables) {
      warnWithCode(logger, null, code, variables);
   }

   public static void warnWithCode(Log logger, Throwable t, String code, Object... variables) {
      // Warn and error have only code-based methods, and each checks its own level before the
      // lookup.
      if (logger.isWarnEnabled()) {
         String message = MessageBundle.INSTANCE.get(code, variables);
         logger.warn(message, t);
      }
   }

   public static void errorWithCode(Log logger, String code, Object... variables) {
      errorWithCode(logger, null, code, variables);
   }

   public static void errorWithCode(Log logger, Throwable t, String code, Object... variables) {
      if (logger.isErrorEnabled()) {
         String message = MessageBundle.INSTANCE.get(code, variables);
         logger.error(message, t);
      }
   }

}
