/*
 * Holds the per-run step context over a shared XProcConfigurationImpl. Most getters forward to the
 * configuration. The writer, attribute overrides, XML builder, XProc instance, debug controller,
 * episode and in-scope types are kept here. The writer and attributes fall back to the
 * configuration when they are not set locally.
 */
package com.emc.documentum.xml.xproc.impl;

import com.emc.documentum.xml.xproc.XProc;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQueryFactory;
import com.emc.documentum.xml.xproc.impl.debug.Controller;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Writer;
import com.emc.documentum.xml.xproc.pipeline.model.impl.LogStyle;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.InScopeTypesInfo;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.XMLBuilderImpl;
import com.emc.documentum.xml.xproc.util.impl.XSLTPatternMatcherFactory;

import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.DOMImplementation;

abstract class BaseRuntimeStepContext implements StepContext{

  /**
   * Never null-checked; every forwarding getter dereferences it.
   */
  private final XProcConfigurationImpl config;
  /**
   * Local attribute overrides keyed by QName, created empty by the constructor and consulted
   * before the configuration.
   */
  private Map<QName, Object> attrs;
  private Writer writer;

  private XMLBuilder xmlBuilder;
  private XProc xprocImpl;
  private Controller debugController;

  private String episode;
  private InScopeTypesInfo inScopeTypesInfo;

  public BaseRuntimeStepContext(XProcConfigurationImpl config) {
    this.config = config;
    this.attrs = CollectionUtil.map();
  }

  protected XProcConfigurationImpl getConfig() {
    return config;
  }
  
  public Resolver getResolver() {
    return config.getResolver();
  }

  /**
   * Setting the writer to null restores the fallback to the configuration's writer.
   */
  public Writer getWriter() {
    return writer == null ? config.getWriter() : writer;
  }

  public void setWriter(Writer writer) {
    this.writer = writer;
  }

  public com.emc.documentum.xml.xproc.security.SecurityManager getSecurityManager() {
    return config.getSecurityManager();
  }

  /**
   * A local value wins only when it is non-null. After setAttribute(q, null), getAttribute(q)
   * returns the configuration's value, while isAttributeSet(q) returns true because the key exists
   * locally.
   */
  public Object getAttribute(QName attr) {
    if(attr == null)
      throw new NullPointerException("<null> attr");
    Object val = attrs.get(attr);
    if(val != null)
      return val;
    return config.getAttribute(attr);
  }

  public void setAttribute(QName attr, Object value) {
    if(attr == null)
      throw new NullPointerException("<null> attr");
    if(attrs == null)
      attrs = CollectionUtil.<QName,Object>map();
    attrs.put(attr, value);
  }

  public boolean isAttributeSet(QName attr) {
    if(attr == null)
      throw new NullPointerException("<null> attr");
    if(attrs != null && attrs.containsKey(attr))
      return true;
    return config.isAttributeSet(attr);
  }

  public DOMImplementation getDOMImplementation() {
    return config.getDOMImplementation();
  }

  public StepRegistry getStepRegistry() {
    return config.getStepRegistry();
  }
  
  /**
   * Built on first use from the configuration's DOM implementation and then reused for the life of
   * this context.
   */
  public XMLBuilder getXMLBuilder() {
    if(xmlBuilder == null)
      xmlBuilder = new XMLBuilderImpl(getDOMImplementation());
    return xmlBuilder;
  }
  
  public XPathQueryFactory getXPathQueryFactory() {
    return config.getXPathQueryFactory();
  }
  
  public XSLTPatternMatcherFactory getXSLTPatternMatcherFactory() {
    return config.getXSLTPatternMatcherFactory();
  }
  
  public XProc getXProcImpl() {
    return xprocImpl;
  }
  
  public void setXProcImpl(XProc xproc) {
    this.xprocImpl = xproc;
  }
  
  /**
   * Null until set; BasePipelineRunner.run treats a null controller as no debugging and skips init
   * and done.
   */
  public Controller getDebugController() {
    return debugController;
  }
  
  public void setDebugController(Controller debugController) {
    this.debugController = debugController;
  }
  
  public boolean isTraceEnabled() {
    return config.isTraceEnabled();
  }

  public Appendable getTraceAppendable() {
    return config.getTraceAppendable();
  }
  
  public boolean isProfileEnabled() {
    return config.isProfileEnabled();
  }

  public Appendable getProfileAppendable() {
    return config.getProfileAppendable();
  }

  public boolean isPSVISupported() {
    return config.isPSVISupported();
  }

  public String getProductName() {
    return config.getProductName();
  }

  public String getProductVersion() {
    return config.getProductVersion();
  }

  public String getVendor() {
    return config.getVendor();
  }

  public String getVendorURI() {
    return config.getVendorURI();
  }

  public String getXProcVersion() {
    return config.getXProcVersion();
  }

  public String getXPathVersion() {
    return config.getXPathVersion();
  }

  public String getLanguage() {
    return config.getLanguage();
  }
  
  /**
   * BasePipelineRunner.run assigns a new value at the start of each run.
   */
  public String getEpisode() {
    return episode;
  }
  
  public void setEpisode(String episode) {
    this.episode = episode;
  }  
  
  public InScopeTypesInfo getInScopeTypesInfo() {
    return inScopeTypesInfo;
  }

  public void setInScopeTypesInfo(InScopeTypesInfo inScopeTypesInfo) {
    this.inScopeTypesInfo = inScopeTypesInfo;
  }
  
  public LogStyle getLogStyle() {
    return config.getLogStyle();
  }
  
}
