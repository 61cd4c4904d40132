/*
 * Reads an XML configuration document from a URI and reports what it declares to a caller-supplied
 * listener. readConfiguration resolves the URI to a DOM node through ResolverUtil, unwraps a
 * document node to its root element, and requires that root to match the xproc-config element
 * name. All library children are reported first, each through listener.library with its href, and
 * then all plugin children, each through listener.plugin with its class name and a map built from
 * its init-param children. Resolution failures and every structural mismatch surface as an
 * XProcException carrying the CONFIGURATION_ERROR code.
 */
package com.emc.documentum.xml.xproc.tool.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.util.XMLBuilder;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.ResolverUtil;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.XMLUtil;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Instances hold no state; the private constructor means each parse goes through
 * readConfiguration, which builds a fresh reader for one call.
 */
public final class ConfigurationReader {

    private ConfigurationReader() {
        super();
    }

    public static void readConfiguration(final String configURI, final XMLBuilder xmlBuilder, final Resolver resolver,
            final ConfigurationListener listener) throws XProcException {
        final ConfigurationReader thisReader = new ConfigurationReader();
        thisReader.processConfiguration(configURI, xmlBuilder, resolver, listener);
    }

    private void processConfiguration(final String configURI, final XMLBuilder xmlBuilder, final Resolver resolver,
            final ConfigurationListener listener) throws XProcException {
        final Source configSrc = new Source(configURI);
        Source domSrc;
        try {
            // Any exception from resolving or parsing is wrapped with the same CONFIGURATION_ERROR
            // code, so callers see one error code for an unreachable or malformed configuration.
            domSrc = ResolverUtil.sourceToDOMSource(configSrc, null, resolver, xmlBuilder);
        } catch (final Exception e) {
            throw new XProcException(XProcException.CONFIGURATION_ERROR, e);
        }
        Node node = domSrc.getNode();
        if (node == null) {
            throw new XProcException(XProcException.CONFIGURATION_ERROR, "Configuration document empty: " + configSrc);
        }
        // A Document is replaced by its root element so the element check below and
        // processXProcConfig always work on an element; a resolver that returns an element
        // directly skips this step.
        if (node.getNodeType() == Node.DOCUMENT_NODE) {
            node = ((Document) node).getDocumentElement();
        }
        if (node.getNodeType() != Node.ELEMENT_NODE) {
            throw new XProcException(XProcException.CONFIGURATION_ERROR, "Element node expected, got: " + node);
        }
        processXProcConfig((Element) node, listener);
    }

    private void processXProcConfig(final Element elt, final ConfigurationListener listener) throws XProcException {
        if (!XMLUtil.matches(elt, SchemaDictionary.EMCConfiguration.ELT_XPROC_CONFIG)) {
            throw new XProcException(XProcException.CONFIGURATION_ERROR, "Unexpected element: " + XMLUtil.getQName(elt)
                    + ", expected: " + SchemaDictionary.EMCConfiguration.ELT_XPROC_CONFIG);
        }
        // Libraries are handled before plugins whatever their order in the document, so the
        // listener receives every library call before any plugin call; a null result from the
        // lookup is treated as no children.
        final Iterable<Element> libraryElts = XMLUtil.getChildElementsByName(elt, SchemaDictionary.EMCConfiguration.ELT_LIBRARY);
        if (libraryElts != null) {
            for (Element libraryElt : libraryElts) {
                this.processLibrary(libraryElt, listener);
            }
        }
        final Iterable<Element> pluginElts = XMLUtil.getChildElementsByName(elt, SchemaDictionary.EMCConfiguration.ELT_PLUGIN);
        if (pluginElts != null) {
            for (Element pluginElt : pluginElts) {
                this.processPlugin(pluginElt, listener);
            }
        }
    }

    private void processLibrary(final Element elt, final ConfigurationListener listener) throws XProcException {
        // The name is checked again here, so this method rejects any element other than library
        // whatever its caller passes.
        if (!XMLUtil.matches(elt, SchemaDictionary.EMCConfiguration.ELT_LIBRARY)) {
            throw new XProcException(XProcException.CONFIGURATION_ERROR, "Unexpected element: " + XMLUtil.getQName(elt)
                    + ", expected: " + SchemaDictionary.EMCConfiguration.ELT_LIBRARY);
        }
        final String uri = XMLUtil.getRequiredAttributeValue(elt, SchemaDictionary.EMCConfiguration.ATTR_HREF, false);
        listener.library(uri);
    }

    private void processPlugin(final Element elt, final ConfigurationListener listener) throws XProcException {
        if (!XMLUtil.matches(elt, SchemaDictionary.EMCConfiguration.ELT_PLUGIN)) {
            throw new XProcException(XProcException.CONFIGURATION_ERROR, "Unexpected element: " + XMLUtil.getQName(elt)
                    + ", expected: " + SchemaDictionary.EMCConfiguration.ELT_PLUGIN);
        }
        final String pluginClass = XMLUtil.getRequiredAttributeValue(elt, SchemaDictionary.EMCConfiguration.ATTR_CLASS,
                false);
        // A fresh map for each plugin keeps init parameters from carrying over between plugins;
        // the values stored are the attribute strings even though the map is typed to Object.
        final Map<String, Object> initParams = CollectionUtil.map();
        final Iterable<Element> initParamElts = XMLUtil.getChildElementsByName(elt,
                SchemaDictionary.EMCConfiguration.ELT_INIT_PARAM);
        if (initParamElts != null) {
            for (Element initParamElt : initParamElts) {
                processInitParam(initParamElt, initParams);
            }
        }
        listener.plugin(pluginClass, initParams);
    }

    private void processInitParam(final Element elt, final Map<String, Object> initParams) throws XProcException {
        if (!XMLUtil.matches(elt, SchemaDictionary.EMCConfiguration.ELT_INIT_PARAM)) {
            throw new XProcException(XProcException.CONFIGURATION_ERROR, "Unexpected element: " + XMLUtil.getQName(elt)
                    + ", expected: " + SchemaDictionary.EMCConfiguration.ELT_INIT_PARAM);
        }
        final String name = XMLUtil.getRequiredAttributeValue(elt, SchemaDictionary.EMCConfiguration.ATTR_NAME, false);
        final String value = XMLUtil.getRequiredAttributeValue(elt, SchemaDictionary.EMCConfiguration.ATTR_VALUE, true);
        // With duplicate parameter names, Map.put keeps the value of the last init-param in
        // document order.
        initParams.put(name, value);
    }

    /**
     * Receives library calls first, then plugin calls; an exception thrown from either method
     * propagates out of readConfiguration and stops processing of the remaining elements.
     */
    public interface ConfigurationListener {

        void plugin(String pluginClass, Map<String, Object> initParams) throws XProcException;

        void library(String uri) throws XProcException;

    }

}
