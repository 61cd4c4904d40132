/*
 * Captures one traced argument as type name, parameter name and value for printing. The object
 * constructor takes the simple runtime class name, using the declared type only for null, and
 * masks some String values; primitive overloads keep the declared type and box the value.
 */
package com.emc.documentum.fs.tracing.core;

public class Parameter
{
  public Parameter(Object parameter, String name, String type)
  {
    if (parameter == null)
    {
      mType = type;
    }
    else
    {
      String className = parameter.getClass().getName();
      // Only the text after the last dot is kept, so a nested class keeps its $ suffix and a class
      // with no dot keeps its whole name.
      int idx = className.lastIndexOf('.');
      if (idx == -1)
      {
      mType = className;
      }
      else
      {
        mType = className.substring(idx + 1);
    }
    }
    mName = name;
    m_Primitive = false;
    // Masking uses the resolved type, so a null argument is masked only when its declared type is
    // exactly String; name must not be null once the type is String.
    if (mType.equals("String") && (mName.equals("password") || mName.startsWith("sensitive_")))
    {
      mValue = "******";
    }
    else
    {
    mValue = parameter;
    }
    m_combine = null;
  }

  public Parameter(int parameter, String name, String type)
  {
    mType = type;
    mName = name;
    m_Primitive = true;
    mValue = parameter;
    m_combine = null;
  }

  public Parameter(short parameter, String name, String type)
  {
    mType = type;
    mName = name;
    m_Primitive = true;
    mValue = parameter;
    m_combine = null;
  }
  
  public Parameter(long parameter, String name, String type)
  {
    mType = type;
    mName = name;
    m_Primitive = true;
    mValue = parameter;
    m_combine = null;
  }
  
  public Parameter(boolean parameter, String name, String type)
  {
    mType = type;
    mName = name;
    m_Primitive = true;
    mValue = parameter;
    m_combine = null;
  }

  public Parameter(double parameter, String name, String type)
  {
    mType = type;
    mName = name;
    m_Primitive = true;
    mValue = parameter;
    m_combine = null;
  }
  
  public Parameter(float parameter, String name, String type)
  {
    mType = type;
    mName = name;
    m_Primitive = true;
    mValue = parameter;
    m_combine = null;
  }

  public Parameter(byte parameter, String name, String type)
  {
    mType = type;
    mName = name;
    m_Primitive = true;
    mValue = parameter;
    m_combine = null;
  }

  public Parameter(char parameter, String name, String type)
  {
    mType = type;
    mName = name;
    m_Primitive = true;
    mValue = parameter;
    m_combine = null;
  }
  
  /**
   * Sets only the combine string; type, name and value stay null, so toString prints null null =
   * 'null'.
   */
  public Parameter(String combine)
  {
    m_combine = combine;
  }
  
  @Override
  public String toString()
  {
    // Example: an int 5 named count declared int prints as int count = '5'.
    return mType + ' ' + mName + " = '" + mValue + '\'';
  }

  public Object getValue()
  {
    return mValue;
  }

  public boolean isPrimitive()
  {
    return m_Primitive;
  }

  public String getName()
  {
    return mName;
  }

  public String getType()
  {
    return mType;
  }
  
  public String getCombine()
  {
    return m_combine;
  }

  private Object mValue;
  private boolean m_Primitive;
  private String mName;
  private String mType;
  private String m_combine;
}
