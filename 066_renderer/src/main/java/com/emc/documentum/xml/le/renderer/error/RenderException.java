package com.emc.documentum.xml.le.renderer.error;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Rendering exception. 
 *
 */
public class RenderException extends Exception
{
	private static final long serialVersionUID = 896567628052190317L;

	/** Generic exception code. Use when no error message is available. */
  public static final int NO_MESSAGE_AVAILABLE 		      = 0;

  // 00 Generic errors
  /** Internal error. */
  public static final int INTERNAL_ERROR 	            = 01;
  /** Generic I/O error. */
  public static final int GENERIC_IO_ERROR 	          = 02;
  /** Sorry, not implemented. */
	public static final int NOT_IMPLEMENTED 		        = 03;

  /** Unexpected layout error. */
	public static final int UNEXPECTED_LAYOUTING_ERROR  = 100;
  /** Unexpected rendering error. */
  public static final int UNEXPECTED_RENDERING_ERROR  = 200;
  

  private final Object[] parameters;

  private final int code;

  /**
   * A single bundle is shared by every instance. Its keys are the decimal string forms of the
   * error codes.
   */
  private static final ResourceBundle EXCEPTION_MESSAGES = new ExceptionResources();

  private static final String ORIGINAL_MESSAGE = ", Original message: ";
	
  /**
   * Constructs a new exception with the given error code. 
   * @param code error code to embed 
   */
	public RenderException(final int code) 
	{
	  // The casts pick the three-argument constructor; without them the call would be ambiguous
	  // between overloads.
	  this(code, (Throwable) null, (Object[]) null);
	}

  /**
   * Constructs a new exception with the given error code and a single parameter.
   * @param code error code to embed 
   * @param parameter single parameter to use in error message
   */
	public RenderException(final int code, final Object parameter) 
	{
	  // A null parameter means no parameters, so the message template is returned without
	  // formatting.
	  this(code, (Throwable) null, parameter == null ? null : new Object[] { parameter });
	}

	/**
   * Constructs a new exception with the given error code and parameters.
   * 
   * @param code error code to embed 
   * @param parameters parameters to use in the error message
	 */
  public RenderException(final int code, final Object[] parameters) 
  {
    this(code, (Throwable) null, parameters);
  }

	/**
	 * Constructs a new exception with the given error code and wrapped exception.
	 * @param code error code to embed 
	 * @param wrappedException exception that caused this exception to raise
	 */
	public RenderException(final int code, final Throwable wrappedException) 
	{
	  this(code, wrappedException, (Object[]) null);
	}

  /** 
   * Constructs a new exception with the given error code, wrapper exception and a 
   * single parameter. 
   * 
   * @param code error code to embed 
   * @param parameter single parameter to use in error message
   * @param wrappedException exception that caused this exception to raise 
   */
  public RenderException(final int code, final Throwable wrappedException, final Object parameter) 
  {
    // A null parameter becomes a null array, so the message template is returned without
    // formatting.
    this(code, wrappedException, parameter == null ? (Object[]) parameter : new Object[] { parameter });
  }

	/**
	 * Constructs a new exception with the given error code, parameters and wrapped exception.
	 * 
	 * @param code error code to embed 
	 * @param wrappedException exception that caused this exception to raise
	 * @param parameters parameters to use in the error message
	 */
	public RenderException(final int code, final Throwable wrappedException, final Object[] parameters) 
	{
	  super();
    this.code = code;
    // The array is cloned, so later changes to the caller's array do not alter the message.
    this.parameters = parameters == null ? null : parameters.clone();
    if(wrappedException != null) 
    {
      // super() sets no cause, so initCause can run once here. It is skipped for null to leave the
      // cause unset.
      initCause(wrappedException);
    }
	}
  
  /**
   * Subclasses can return their own bundle. It must be keyed the same way, for example code 1
   * under the key "1".
   */
  protected ResourceBundle getMessageResourceBundle()
  {
    return EXCEPTION_MESSAGES;
  }

  /**
   * This method returns the exception message or null if exception 
   * message not found.
   * @return exception message if it can be found, otherwise null
   */
  private String lookupMessage()
  {
    String message = null;
    try
    {
      // For code 01 this looks up the key "1".
      message = getMessageResourceBundle().getString(String.valueOf(code));
    }
    catch(MissingResourceException mre)
    {
      return null;
    }
    if(message == null) 
    {
      return null;
    }
    // The template uses MessageFormat placeholders such as {0}. Without parameters the placeholder
    // text stays in the message.
    return parameters == null ? message : MessageFormat.format(message, parameters);
  }

	/**
   * {@inheritDoc} This will return the text of the exception.
   * 
   * @return The text of the exception
   */
  public String getMessage() 
	{
	  final StringBuffer messageBuffer = new StringBuffer();
	  // If no constant matches the code, the literal text "null" is appended.
	  messageBuffer.append(getMessageConstant());
	  final String message = lookupMessage();
    if(message != null) 
    {
      messageBuffer.append(": ");
      messageBuffer.append(message);
    }
    // This walks the whole cause chain. A nested RenderException adds only its looked-up text, not
    // its getMessage(), because the loop visits its causes anyway.
    for(Throwable wrappedException = getCause(); wrappedException != null; wrappedException = wrappedException
        .getCause()) 
    {
      final String wrappedMessage;
      if(wrappedException instanceof RenderException) 
      {
        final RenderException wrappedProcessException = (RenderException) wrappedException;
        wrappedMessage = wrappedProcessException.lookupMessage();
      } 
      else 
      {
        wrappedMessage = wrappedException.getMessage();
      }
      if(wrappedMessage != null) 
      {
        messageBuffer.append(ORIGINAL_MESSAGE);
        messageBuffer.append(wrappedMessage);
      }
    }
    return messageBuffer.toString();
  }

	/** 
	 * Returns the exception error code. 
   * @return exception error code
	 */
	public int getErrorCode() 
	{
    return code;
  }
	
	/**
   * Returns the exception error constant
   * @return exception error constant 
   */
  public String getMessageConstant() 
  {
    // getFields() returns only public fields, including those of subclasses. The first matching
    // one wins, so each code needs a unique value.
    final Field[] fields = getClass().getFields();
    try 
    {
      for(int i = 0; i < fields.length; i++) 
      {
        final Field field = fields[i];
        final String fieldName = field.getName();
        // Only all-upper-case names count as error constants. A public static final field with
        // such a name must be readable as an int, or getInt throws an uncaught
        // IllegalArgumentException.
        if(fieldName.equals(fieldName.toUpperCase(Locale.ENGLISH))) 
        {
          final int modifiers = field.getModifiers();
          if(Modifier.isStatic(modifiers) &&
          Modifier.isFinal(modifiers) &&
          Modifier.isPublic(modifiers) &&
          field.getInt(null) == code) 
          {
            return field.getName();
          }
        }
      }
    } 
    catch (IllegalAccessException e) 
    {
      // no specific message for this error code
    }
    return null;
  }

	private static class ExceptionResources extends ListResourceBundle
	{
		public Object[][] getContents() 
		{
		  return CONTENTS;
		}

	  protected static String asString(final int integer) 
	  {
	    return String.valueOf(integer);
	  }
	 
    /**
     * NO_MESSAGE_AVAILABLE has no entry here, so its message is just the constant name.
     */
    private static final Object[][] CONTENTS = 
	  {
      { asString(INTERNAL_ERROR),       "Internal error: {0}" },
      { asString(NOT_IMPLEMENTED ),     "Sorry, not implemented (yet): {0}" },
      { asString(GENERIC_IO_ERROR),     "I/O error: {0}" },
      { asString(UNEXPECTED_LAYOUTING_ERROR), "Unexpected error during creating a layout package" },
      { asString(UNEXPECTED_RENDERING_ERROR), "Unexpected error during rendering" },
	  };
	}

}
