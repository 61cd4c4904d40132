/*
 * Wraps a DFS logger for one class and adds printf-style messages. String.format runs only when
 * arguments are supplied, so a message with a literal percent sign and no arguments is logged
 * unchanged. The warn, error and fatal calls also pass the exception through.
 */
package com.emc.documentum.fs.services.transformation.impl.utils;

import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

public class TransformationLogger
{
  private IDfsLogger m_logger;
  
  /**
   * Constructs a new logger backed by an IDfsLogger for the object
   *
   * @param obj the object for whose class to construct a backing logger
   */
  public TransformationLogger(Object obj)
  {
    // A Class argument gives a logger for that class itself. Any other object gives a logger for
    // its runtime class. A null argument throws NullPointerException.
    if (obj instanceof Class)
    {
      m_logger = DfsLogger.getLogger((Class)obj);      
    }
    else
    {
      m_logger = DfsLogger.getLogger(obj.getClass());
    }
  }
  
  public void debug(String format, Object... args)
  {
    // An empty argument array skips formatting, so the text is logged exactly as given.
    if (args.length > 0)
    {
      m_logger.debug(String.format(format, args));
    }
    else
    {
      m_logger.debug(format);
    }
  }
  
  public void info(String format, Object... args)
  {
    if (args.length > 0)
    {
      m_logger.info(String.format(format, args));
    }
    else
    {
      m_logger.info(format);
    }
  }
  
  public void warn(Exception e, String format, Object... args)
  {
    if (args.length > 0)
    {
      m_logger.warn(String.format(format, args), e);
    }
    else
    {
      m_logger.warn(format, e);
    }
  }
  
  public void error(Exception e, String format, Object... args)
  {
    if (args.length > 0)
    {
      m_logger.error(String.format(format, args), e);
    }
    else
    {
      m_logger.error(format, e);
    }
  }
  
  public void fatal(Exception e, String format, Object... args)
  {
    if (args.length > 0)
    {
      m_logger.fatal(String.format(format, args), e);
    }
    else
    {
      m_logger.fatal(format, e);
    }
  }
  
  public boolean isDebugEnabled()
  {
    return m_logger.isDebugEnabled();
  }
  
  public boolean isInfoEnabled()
  {
    return m_logger.isInfoEnabled();
  }
}
