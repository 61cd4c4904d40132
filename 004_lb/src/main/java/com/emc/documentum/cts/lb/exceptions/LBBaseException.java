/*
 * Base exception that keeps an optional cause and a context message. When there is a cause,
 * printing shows the heading, the context line and then the cause's own trace.
 */
package com.emc.documentum.cts.lb.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;

public abstract class LBBaseException extends Exception 
{
	private Throwable _detail;
	
	private String _message;
	
	/**
	 * A brief String detailing the context in which this Exception was thrown.
	 */
	private String _additionalMessage;
	
	public LBBaseException(String message) 
	{
		super(message);
		_message = message;
	}
	
	public LBBaseException(Throwable ex) 
	{
		this(null, ex);
	}
	
	public LBBaseException(String message, Throwable ex) 
	{
		super(message, ex);
		_additionalMessage = message;
		_detail = ex;
		// With a cause, getMessage returns the cause's message and the passed message becomes the
		// context line; a null cause throws NullPointerException here. The one-argument cause
		// constructor leaves the context null.
		_message = ex.getMessage();
	}
	
	public String getMessage() 
	{
		return _message;
	}
	
	public void printStackTrace() 
	{
		printStackTrace(System.err);
	}
	
	public void printStackTrace(PrintStream ps) 
	{
		// Holding the stream's lock keeps the heading and cause trace together for other writers
		// that lock the same stream.
		synchronized(ps) 
		{
		    if (_detail != null) 
		    {
		      ps.println(toString());
		      if (_additionalMessage != null) 
		      {
		        ps.println("Cause Exception was: " + _additionalMessage);
		      } 
		      else 
		      {
		        ps.println("Cause Exception was: ");
		      }
		        
		      _detail.printStackTrace(ps);
		    } 
		    else 
		    {
		      super.printStackTrace(ps);
		    }
		}
	}
	
	public void printStackTrace(PrintWriter pw) 
	{
	    if (_detail != null) 
	    {
	      pw.println(toString());
	      if (_additionalMessage != null) 
	      {
	        pw.println("Cause Exception was: " + _additionalMessage);
	      } 
	      else 
	      {
	        pw.println("Cause Exception was: ");
	      }
	        
	      _detail.printStackTrace(pw);
	    } 
	    else 
	    {
	      super.printStackTrace(pw);
	    }		
	}

}
