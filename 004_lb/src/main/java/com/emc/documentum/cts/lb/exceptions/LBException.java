/*
 * Concrete LBBaseException with no state of its own; each constructor forwards unchanged.
 */
package com.emc.documentum.cts.lb.exceptions;

public class LBException extends LBBaseException 
{
	public LBException(String message) 
	{
		super(message);
	}
		
	public LBException(Throwable ex) 
	{
		super(ex);
	}
	
	public LBException(String message, Throwable ex)
	{
		super(message, ex);
	}
}
