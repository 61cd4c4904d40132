/*
 * Holds one entry of a call-tracing scope: method name, parameters and return type, plus either
 * modifier flags, declaring class and target object, or a trace category, depending on the
 * constructor. Each element also carries a level set after construction and its own key-value map
 * for attaching extra data while the scope is open.
 */
package com.emc.documentum.fs.tracing;

import com.emc.documentum.fs.tracing.core.Parameter;

import java.util.HashMap;
import java.util.Map;

public class ScopeStackElement
{
  public ScopeStackElement(String name, int type, Parameter[] parameters, Class methodClass, Object called, String retType)
  {
    m_name = name;
    m_type = type;
    m_parameters = parameters;
    m_methodClass = methodClass;
    m_called = called;
    m_returnType = retType;
    m_trCategory = null;
    m_context = new HashMap();
  }

  /**
   * Category form: type is 0, so no Defs flag test can match, and class and target stay null; only
   * this form sets a trace category.
   */
  public ScopeStackElement(String name, Parameter[] parameters, String category, String retType)
  {
    m_name = name;
    m_type = 0;
    m_parameters = parameters;
    m_methodClass = null;
    m_called = null;
    m_returnType = retType;
    m_trCategory = category;
    m_context = new HashMap();
  }

  public void setLevel(int level)
  {
    m_level = level;
  }

  public String getName()
  {
    return m_name;
  }

  public int getType()
  {
    return m_type;
  }

  public Parameter[] getParameters()
  {
    return m_parameters;
  }

  public Class getMethodClass()
  {
    return m_methodClass;
  }

  public Object getCalled()
  {
    return m_called;
  }

  public int getLevel()
  {
    return m_level;
  }

  public String getReturnType()
  {
    return m_returnType;
  }
  
  public void put(Object key, Object value)
  {
    m_context.put(key, value);
  }
  
  public Object get(Object key)
  {
    return m_context.get(key);
  }

  public String getTraceCategory()
  {
    return m_trCategory;
  }
  
  private String m_name;
  private int m_type;
  private Parameter[] m_parameters;
  private Class m_methodClass;
  private Object m_called;
  /**
   * Neither constructor sets this, so it reads 0 until setLevel is called.
   */
  private int m_level;
  private String m_returnType;
  private String m_trCategory;
  /**
   * Created empty per element; put and get use plain Map semantics, so a missing key reads null
   * and a repeated key overwrites.
   */
  private Map m_context;
}
