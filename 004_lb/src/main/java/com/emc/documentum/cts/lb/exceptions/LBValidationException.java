/*
 * Separate LBBaseException subtype that catch blocks can single out; its constructors only
 * forward.
 */
package com.emc.documentum.cts.lb.exceptions;

public class LBValidationException extends LBBaseException 
{
	public LBValidationException(String message) 
	{
		super(message);
	}
		
	public LBValidationException(Throwable ex) 
	{
		super(ex);
	}
	
	public LBValidationException(String message, Throwable ex)
	{
		super(message, ex);
	}
}
