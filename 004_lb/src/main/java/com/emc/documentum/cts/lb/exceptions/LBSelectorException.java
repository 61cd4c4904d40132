/*
 * Separate LBBaseException subtype that catch blocks can single out; its constructors only
 * forward.
 */
package com.emc.documentum.cts.lb.exceptions;

public class LBSelectorException extends LBBaseException 
{
	public LBSelectorException(String message) 
	{
		super(message);
	}
		
	public LBSelectorException(Throwable ex) 
	{
		super(ex);
	}
	
	public LBSelectorException(String message, Throwable ex)
	{
		super(message, ex);
	}
}
