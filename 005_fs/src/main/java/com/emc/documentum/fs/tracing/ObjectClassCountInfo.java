/*
 * Keeps per-class counts of created and still-live objects, plus static totals summed over every
 * counter instance. newObject raises all four counts, destroyObject lowers only the two active
 * counts, and clearObject undoes a newObject entirely by lowering all four.
 */
package com.emc.documentum.fs.tracing;

class ObjectClassCountInfo
{
  public ObjectClassCountInfo(String cn)
  {
    m_className = cn;
  }
  
  public int getTotalCount()
  {
    return m_totalCount;
  }
  
  public int getActiveCount()
  {
    return m_activeCount;
  }
  
  public String getClassName()
  {
    return m_className;
  }
  
  public static int getAllObjects()
  {
    return s_allObjects;
  }
  
  public static int getAllActiveObjects()
  {
    return s_allActiveObjects;
  }
  
  public void newObject()
  {
    m_totalCount++;
    m_activeCount++;
    
    s_allObjects++;
    s_allActiveObjects++;
  }
  
  public void destroyObject()
  {
    m_activeCount--;
    s_allActiveObjects--;
  }
  
  public void clearObject()
  {
    m_activeCount--;
    m_totalCount--;
    
    s_allObjects--;
    s_allActiveObjects--;
  }
  
  private volatile int m_totalCount = 0;
  private volatile int m_activeCount = 0;
  private String m_className;
  
  private static volatile int s_allObjects = 0;
  private static volatile int s_allActiveObjects = 0;  
}
