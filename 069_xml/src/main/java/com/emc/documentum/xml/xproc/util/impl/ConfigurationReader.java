/*
 * Loads an XML configuration source into a DOM tree and walks its root element. It reports every
 * library href and every plugin, with the plugin's init parameters, to a caller-supplied listener.
 * Every library is reported before any plugin, whatever their order in the document. Parse
 * failures, a wrong root element and missing required attributes are all reported as
 * CONFIGURATION_ERROR through ErrorUtil.
 */
package com.emc.documentum.xml.xproc.util.impl;

import static com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.EMCConfiguration.ATTR_CLASS;
import static com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.EMCConfiguration.ATTR_HREF;
import static com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.EMCConfiguration.ATTR_NAME;
import static com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.EMCConfiguration.ATTR_VALUE;
import static com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.EMCConfiguration.ELT_INIT_PARAM;
import static com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.EMCConfiguration.ELT_LIBRARY;
import static com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.EMCConfiguration.ELT_PLUGIN;
import static com.emc.documentum.xml.xproc.util.impl.SchemaDictionary.EMCConfiguration.ELT_XPROC_CONFIG;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.util.XMLBuilder;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Incremental calumet configuration reader / listener. Implements all parsing
 * logic for calumet configuration elements.
 * 
 */
public final class ConfigurationReader
{
  private ConfigurationReader()
  {
  }

  /**
   * Read configuration. Parsed configuration items are reported incrementally
   * to the specified configuration listener.
   * 
   * @param configSource
   *          configuration
   * @param xmlBuilder
   *          xml builder used to parse config source
   * @param resolver
   *          resolver used to resolve configuration
   * @param listener
   *          listener notified of parsed configuration items
   */
  public static void readConfiguration(Source configSource,
      XMLBuilder xmlBuilder, Resolver resolver,
      ConfigurationListener listener)
  {
    // A new reader is made for each call and holds no state, so separate calls share nothing.
    ConfigurationReader reader = new ConfigurationReader();
    reader.processConfiguration(configSource, xmlBuilder, resolver, listener);
  }
  
  private void processConfiguration(Source configSource,
      XMLBuilder xmlBuilder, Resolver resolver,
      ConfigurationListener listener)
  {
    Source domSource;
    try
    {
      // No base URI is passed here, so relative references in the source depend only on the
      // resolver and builder.
      domSource = ResolverUtil.sourceToDOMSource(configSource, null, resolver, 
        xmlBuilder);
    }
    catch (Exception e)
    {
      ErrorUtil.error(XProcException.CONFIGURATION_ERROR, e);
      // The AssertionError only satisfies the compiler and is reached only if ErrorUtil.error
      // returns.
      throw new AssertionError();
    }

    Node node = domSource.getNode();
    if (node == null)
    {
      ErrorUtil.error(XProcException.CONFIGURATION_ERROR,
        "Configuration document empty: " + configSource);
    }
    // A document node is unwrapped to its root element, so callers may supply either a whole
    // document or a bare element.
    if (node.getNodeType() == Node.DOCUMENT_NODE)
    {
      node = ((Document) node).getDocumentElement();
    }
    if (node.getNodeType() != Node.ELEMENT_NODE)
    {
      ErrorUtil.error(XProcException.CONFIGURATION_ERROR,
        "Element node expected, got: " + node);
    }

    // Only the root element is checked against ELT_XPROC_CONFIG. Child elements with other names
    // are ignored, because only library and plugin children are selected below.
    processXProcConfig((Element) node, listener);
  }

  private void processXProcConfig(Element elt, ConfigurationListener listener)
  {
    if (!XMLUtil.matches(elt, ELT_XPROC_CONFIG))
    {
      ErrorUtil.error(XProcException.CONFIGURATION_ERROR, "Unexpected element: " + XMLUtil.getQName(elt) + ", expected: " + ELT_XPROC_CONFIG);
    }

    for (Element libraryElt : XMLUtil.getChildElementsByName(elt, ELT_LIBRARY))
    {
      processLibrary(libraryElt, listener);
    }
    
    for (Element pluginElt : XMLUtil.getChildElementsByName(elt, ELT_PLUGIN))
    {
      processPlugin(pluginElt, listener);
    }
  }

  /**
   * The child lookup has already filtered by name, so this check matters only for other callers.
   * The href value goes to the listener as given, without being resolved.
   */
  private void processLibrary(Element elt, ConfigurationListener listener)
  {
    if (!XMLUtil.matches(elt, ELT_LIBRARY))
    {
      ErrorUtil.error(XProcException.CONFIGURATION_ERROR, "Unexpected element: " + XMLUtil.getQName(elt) + ", expected: " + ELT_LIBRARY);
    }

    String uri = XMLUtil.getRequiredAttributeValue(elt, ATTR_HREF, false);
    listener.library(uri);
  }

  private void processPlugin(Element elt, ConfigurationListener listener)
  {
    if (!XMLUtil.matches(elt, ELT_PLUGIN))
    {
      ErrorUtil.error(XProcException.CONFIGURATION_ERROR, "Unexpected element: " + XMLUtil.getQName(elt) + ", expected: " + ELT_PLUGIN);
    }

    // The plugin's parameters are collected into a fresh map that is passed to listener.plugin
    // after all init-param children have been read.
    String pluginClass = XMLUtil.getRequiredAttributeValue(elt, ATTR_CLASS, false);
    Map<String, Object> initParams = CollectionUtil.map();
    for (Element initParamElt : XMLUtil.getChildElementsByName(elt, ELT_INIT_PARAM))
    {
      processInitParam(initParamElt, initParams);
    }

    listener.plugin(pluginClass, initParams);
  }

  /**
   * A repeated parameter name overwrites the earlier value, so for two init-params named "x" with
   * values "1" and "2" the map holds x=2. The value lookup passes true as its last argument where
   * the name lookup passes false.
   */
  private void processInitParam(Element elt, Map<String, Object> initParams)
  {
    if (!XMLUtil.matches(elt, ELT_INIT_PARAM))
    {
      ErrorUtil.error(XProcException.CONFIGURATION_ERROR, "Unexpected element: " + XMLUtil.getQName(elt) + ", expected: " + ELT_INIT_PARAM);
    }

    String name = XMLUtil.getRequiredAttributeValue(elt, ATTR_NAME, false);
    String value = XMLUtil.getRequiredAttributeValue(elt, ATTR_VALUE, true);

    initParams.put(name, value);
  }

  /**
   * Configuration listener.
   * 
   */
  public interface ConfigurationListener
  {
    /**
     * Called once for each plugin element, in document order, after all library callbacks. The
     * class name is passed as text and is not loaded here.
     */
    void plugin(String pluginClass, Map<String, Object> initParams);
    
    /**
     * Called once for each library element, in document order, with the raw href attribute value.
     */
    void library(String uri);
  }
}
