/*
 * Unchecked exception carrying a numeric error code, a description and a detail, which getMessage
 * joins into one text. Its int constants are query-level codes. Its short constants pair by name
 * with *_MSG_1 texts, and some of those pairs are only visible inside this package.
 */
package com.emc.documentum.xml.xpath.impl.xpath;

/**
 XPath exception.  Contains a unique error number.
*/
public class XPathException extends RuntimeException
{
  //~ Static fields/initializers -----------------------------------------------------------------------------------------------------------------

  public static final int QUERY_PARSE_ERROR = 1001; 
  public static final int QUERY_EXECUTE_ERROR = 1007; 
  public static final int PREFIX_ERROR = 1013; 
  public static final int INTERNAL_ERROR = 2;
  public static final int INVALID_PARAMETER = 100; 
  public static final int INVALID_USE = 105; 
  /**
   * The short codes from here down each have a matching *_MSG_1 text below.
   */
  public static final short NUMBER_ERROR = 1;
  static final short VAR_NOT_BOUND = 5;
  static final short NON_NODESET_ARG = 6;
  public static final short WRONG_NUMBER_OF_ARGS = 9; 
  static final short USERMETHOD_ERROR = 13;
  static final short INVALID_ARGUMENT_TYPE = 14;
  static final short FUNCTION_NOT_BOUND = 15;
  
  /**
   * The texts pair with the short codes above by name, for example NUMBER_ERROR with
   * NUMBER_ERROR_MSG_1.
   */
  public static final String NUMBER_ERROR_MSG_1 = "INVALID NUMBER ENCOUNTERED";
  static final String VAR_NOT_BOUND_MSG_1 = "UNBOUND VARIABLE USED";
  static final String NON_NODESET_ARG_MSG_1 = "INVALID CONVERSION TO NODESET TYPE";
  public static final String WRONG_NUMBER_OF_ARGS_MSG_1 = "USER SPECIFIED METHOD CALLED WITH WRONG NUMBER OF ARGS";
  static final String USERMETHOD_ERROR_MSG_1 = "EXCEPTION IN EXECUTION OF USER SPECIFIED METHOD";
  static final String INVALID_ARGUMENT_TYPE_MSG_1 = "USER SPECIFIED METHOD HAS AN INVALID ARGUMENT TYPE";
  static final String FUNCTION_NOT_BOUND_MSG_1 = "UNBOUND USER SPECIFIED METHOD USED";

  private final int errorCode;
  private final String description;
  private final String detail;
	
	/**
	Create an exception with a default type 0
	*/
	public XPathException()
	{
		// Code 0 and empty strings, so getMessage gives "XPath Exception Number: 0: : ".
		this.errorCode = 0;
		this.description = "";
		this.detail = "";
	}

	/**
	 * An exception with an error code and no description.
	 */
	public XPathException( int iErrorCode )
	{
		// Delegates with an empty description; the delegate also sets the detail to the empty
		// string.
		this( iErrorCode, "" );
	}

	/**
	 * Constructor for XPathException.
	 */
	public XPathException( int iErrorCode, String desc )
	{
		// The superclass message stays null; the getMessage override builds the text from the
		// fields.
		super();
		this.errorCode = iErrorCode;
		this.description = desc;
		this.detail = "";
	}

	/**
	 * Constructor for XPathException.
	 */
	public XPathException( int iErrorCode, String desc, String detail )
	{
		super();
		this.errorCode = iErrorCode;
		this.description = desc;
		this.detail = detail;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	@Override
	public String getMessage ()
	{
		// For example, code 1001, description "bad" and detail "x" give "XPath Exception Number:
		// 1001: bad: x".
		return "XPath Exception Number: " + errorCode + ": " + description + ": " + detail;
	}
}
