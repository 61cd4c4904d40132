/*
 * Shared base for XProcUtil implementations that keeps one XProcConfiguration and uses it for
 * common tasks. getSerializer builds a fresh Serializer from a new SerializerFactory on every
 * call. getSourceAsDOMSource hands a source to StepUtil together with the configuration's base
 * URI, resolver and XML builder. Subclasses read the same configuration through the protected
 * getter.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.serialization.SerializerConfigurationException;
import com.emc.documentum.xml.xproc.serialization.SerializerFactory;
import com.emc.documentum.xml.xproc.serialization.SerializerFactoryConfigurationError;
import com.emc.documentum.xml.xproc.util.XProcUtil;

abstract class BaseXProcUtilImpl implements XProcUtil
{
  private final XProcConfiguration xprocConfiguration;

  public BaseXProcUtilImpl(XProcConfiguration xprocConfiguration)
  {
    this.xprocConfiguration = xprocConfiguration;
  }

  protected XProcConfiguration getXProcConfiguration()
  {
    return xprocConfiguration;
  }

  /**
   * Factory and serializer setup failures are both reported as INSTANTIATION_ERROR through
   * ErrorUtil.error, and the following AssertionError only lets the method compile without a
   * return value.
   */
  public Serializer getSerializer()
  {
    try 
    {
      SerializerFactory serializerFactory = SerializerFactory.newInstance();
      return serializerFactory.newSerializer();
    }
    catch (SerializerFactoryConfigurationError sfce)
    {
      ErrorUtil.error(XProcException.INSTANTIATION_ERROR, sfce);
      throw new AssertionError();
    }
    catch (SerializerConfigurationException sce)
    {
      ErrorUtil.error(XProcException.INSTANTIATION_ERROR, sce);
      throw new AssertionError();
    }
  }

  public Source getSourceAsDOMSource(Source source, boolean copy)
  {
    return StepUtil.getSourceAsDOMSource(source, copy, 
      xprocConfiguration.getBaseURI(), xprocConfiguration.getResolver(),
      XProcConfigUtil.getXMLBuilder(xprocConfiguration));
  }
}
