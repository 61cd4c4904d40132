package com.emc.documentum.rest.config;

import java.io.IOException;
import java.util.Locale;

import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * Provides setup and access to internationalized messages.
 */
public enum MessageBundle {

  INSTANCE;

  private final ResourceBundleMessageSource messageSource;

  /**
   * Runs once, on first use of INSTANCE. If it throws, that access fails with
   * ExceptionInInitializerError and later accesses to the class fail as well.
   */
  MessageBundle() {
    try {
      messageSource = ClasspathMessageLoader.INSTANCE.load();
    }catch(IOException e){
      throw new IllegalStateException(e);
    }
  }

  /**
   * Looks up for message for given code, locale <b>Default Locale</b> and arguments.
   *
   * @param code Code for which to look up messages
   * @param args Arguments to pass to MessageFormat.  For error/exception messages this typically will be string with error id and error message.
   * @return localized message returned from message source.
   */
  public String get(String code, Object... args) {
    // Uses the JVM default locale, not the locale of any request.
    return get(code, Locale.getDefault(), args);
  }

  /**
   * Looks up for message for given code, locale and arguments.
   *
   * @param code Code for which to look up messages
   * @param locale Locale for which to look up messages
   * @param args Arguments to pass to MessageFormat.  For error/exception messages this typically will be string with error id and error message.
   * @return localized message returned from message source.
   */
  public String get(String code, Locale locale, Object... args) {
    // Spring throws NoSuchMessageException when no bundle defines the code.
    return messageSource.getMessage(code, args, locale);
  }

}
