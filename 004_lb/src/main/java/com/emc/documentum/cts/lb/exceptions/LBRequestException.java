/*
 * Separate LBBaseException subtype that catch blocks can single out; its constructors only
 * forward.
 */
package com.emc.documentum.cts.lb.exceptions;

public class LBRequestException extends LBBaseException 
{
	public LBRequestException(String message) 
	{
		super(message);
	}
		
	public LBRequestException(Throwable ex) 
	{
		super(ex);
	}
	
	public LBRequestException(String message, Throwable ex)
	{
		super(message, ex);
	}

}
