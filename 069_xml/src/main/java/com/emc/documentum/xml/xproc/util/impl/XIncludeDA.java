/*
 * Carries out the XInclude work of fetching the included resource and placing its content under a
 * target parent node. It covers both XML and text inclusion. For XML, the resolved source is used
 * as a DOM node or parsed from its reader or stream with the builder, then handed to
 * processXIncludedNode. That method applies an XPointer or passes the whole content to the base
 * class's processNodeRecursively. For text, the content becomes one CDATA section, read from a
 * reader, decoded from bytes or serialized from a node. Failures to resolve are reported as
 * ERR_XD0029 and problems with the content as ERR_XC0029.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.impl.ResolverImpl;
import com.emc.documentum.xml.xproc.io.impl.SourceInfo;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.serialization.Serializer;
import com.emc.documentum.xml.xproc.serialization.SerializerConfigurationException;
import com.emc.documentum.xml.xproc.serialization.SerializerFactory;
import com.emc.documentum.xml.xproc.serialization.SerializerFactoryConfigurationError;
import com.emc.documentum.xml.xproc.util.XMLBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The DocumentAnalyzer for XInclude.
 * 
 */
public final class XIncludeDA extends BaseXIncludeDA {

  /**
   * @param fixupXMLBase       Whether fixup-xml-base is true
   * @param fixupXMLLang       Whether fixup-xml-lang is true
   * @param baseURI            The base URI
   * @param resolver           The resolver
   * @param builder            The XML builder
   * @param stepContext        The step context
   * @param extensionContext   The extension context
   * @param parentXIncludeTargets XInclude targets in the context of other documents, e.g., the current XInclude'd document
   */
  public XIncludeDA(boolean fixupXMLBase, boolean fixupXMLLang,
                    String baseURI, Resolver resolver, XMLBuilder builder,
                    StepContext stepContext, ExtensionContext extensionContext, Set<String> parentXIncludeTargets) {
    super(fixupXMLBase, fixupXMLLang, baseURI, resolver, builder, stepContext, extensionContext, parentXIncludeTargets);
  }

  @Override
  protected XIncludeDA newInstance(boolean fixupXMLBase, boolean fixupXMLLang,
                                   String baseURI, Resolver resolver, XMLBuilder builder,
                                   StepContext stepContext, ExtensionContext extensionContext, Set<String> parentXIncludeTargets) {
    // Lets the base class create nested analyzers of this same type, so included documents are
    // processed with this class's overrides.
    return new XIncludeDA(fixupXMLBase, fixupXMLLang, baseURI, resolver, builder, stepContext, 
            extensionContext, parentXIncludeTargets);
  }

  @Override
  void processXIncludedNode(final Node node, final Node targetParentNode, final String xpointer, final String includeParentBaseURI) {
    // An XPointer selects parts of the included content; without one, the whole resource is copied
    // in.
    if (!Util.isEmpty(xpointer)) { // apply XPointer
      Document doc;
      // XPointerUtil works on a Document, so a lone element is first moved into a fresh document
      // built by the builder.
      if (node.getNodeType() == Node.DOCUMENT_NODE) {
        doc = (Document) node;
      } else {
        // Only document and element nodes can be given to an XPointer; any other node type is
        // reported as ERR_XC0029.
        if (node.getNodeType() != Node.ELEMENT_NODE) {
          ErrorUtil.error(XProcException.ERR_XC0029,
                  "Cannot apply XPointer to node: " + node);
        }
        doc = getBuilder().createDocument(null, null, null);
        XMLUtil.turnToDocument((Element) node, doc);
      }
      XPointerUtil.executeXPointer(xpointer,
              doc, new XPointerUtil.XPointerHandler() {
                @Override
                public void handleNode(final Node hNode) {
                  // Each node the XPointer selects is copied under the target parent, keeping the
                  // including element's base URI.
                  processNodeRecursively(hNode, targetParentNode, includeParentBaseURI, true);
                }
              }, getStepContext());
    } else { // include only the entire resource
      IterableIterator<Node> includeNodes;
      if (node.getNodeType() == Node.DOCUMENT_NODE) {
        // For a document node, its children are included rather than the document node itself,
        // which could not be appended under another node.
        includeNodes = XMLUtil.getChildNodes(node);
      } else {
        includeNodes = CollectionUtil.iterableIterator(node);
      }
      for (Node includeNode : includeNodes) {
        processNodeRecursively(includeNode, targetParentNode, includeParentBaseURI, true);
      }
    }
  }

  @Override
  protected void processXIncludeText(final String href, final String xincludeBaseURI,
                                     final String encoding, final Node targetParentNode) {
    // Relative hrefs resolve against the xi:include base; for example, "b.txt" with base
    // "file:/docs/a.xml" gives "file:/docs/b.txt".
    String targetURI = URIUtil.resolve(href, xincludeBaseURI);
    SourceInfo sourceInfo;
    try {
      // The cast is needed because only ResolverImpl offers the source together with metadata such
      // as the content type, which the charset choice below relies on.
      sourceInfo = ((ResolverImpl) getResolver()).getSourceWithMetadata(
              null, targetURI, null, getExtensionContext());
    } catch (XProcException xpe) { // failed to resolve the resource
      ErrorUtil.error(XProcException.ERR_XD0029, xpe);
      throw new AssertionError();
    }
    Source source = sourceInfo.getSource();
    // CDATA sections must be created by the owner document, and a Document parent has no owner
    // document of its own.
    final Document targetDoc = targetParentNode instanceof Document
            ? (Document) targetParentNode : targetParentNode.getOwnerDocument();
    Reader reader = source.getReader();
    try {
      // Sources are tried in order: reader, then byte stream, then DOM node; the first one present
      // wins and the method returns.
      if (reader != null) {
        String text = Util.read(reader);
        Node textNode = targetDoc.createCDATASection(text);
        XMLUtil.appendChild(targetParentNode, textNode);
        return;
      }
      InputStream is = source.getInputStream();
      if (is != null) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int len = 0;
        byte[] buffer = new byte[2048];
        // len starts at 0 so the loop runs at least once, and stops when read returns -1; reads of
        // zero bytes append nothing.
        while (len != -1) {
          len = is.read(buffer);
          if (len > 0) {
            baos.write(buffer, 0, len);
          }
        }
        // The charset taken from the source's content type comes first. The encoding attribute
        // applies only when that gives none, and UTF-8 only when both are empty; for example,
        // encoding "UTF-16" is used only if the content type has no charset.
        String sourceContentType = sourceInfo.getContentType();
        // the source provided charset overrides the specified encoding
        String charset = (sourceContentType == null) ? null : MIMEUtil.getCharset(sourceContentType);
        if (Util.isEmpty(charset)) {
          charset = encoding;
        }
        // still no encoding found, use UTF-8
        String text = Util.isEmpty(charset) ? baos.toString("UTF-8") : baos.toString(charset);
        Node textNode = targetDoc.createCDATASection(text);
        XMLUtil.appendChild(targetParentNode, textNode);
        return;
      }
      Node node = source.getNode();
      if (node != null) {
        try {
          StringWriter stringWriter = new StringWriter();
          // A DOM node included as text is serialized to markup with default options, and that
          // markup becomes the CDATA text.
          SerializerFactory serializerFactory = SerializerFactory.newInstance();
          Serializer serializer = serializerFactory.newSerializer();
          SerializationOptions options = serializer.newSerializationOptions();
          serializer.serialize(node, options, stringWriter);
          String text = stringWriter.toString();
          Node textNode = targetDoc.createCDATASection(text);
          XMLUtil.appendChild(targetParentNode, textNode);
          return;
        } catch (SerializerFactoryConfigurationError sfce) {
          ErrorUtil.error(XProcException.INSTANTIATION_ERROR, sfce);
        } catch (SerializerConfigurationException sce) {
          ErrorUtil.error(XProcException.INSTANTIATION_ERROR, sce);
        }
      }
    } catch (XProcException xpe) {
      // Errors raised while building the serializer keep their INSTANTIATION_ERROR code; any other
      // XProcException is reported as ERR_XC0029. The exception is then rethrown.
      if (!XProcException.INSTANTIATION_ERROR.equals(xpe.getErrorCode())) {
        ErrorUtil.error(XProcException.ERR_XC0029, xpe);
      }
      throw xpe;
    } catch (Exception e) {
      // all types of exceptions should be under control
      ErrorUtil.error(XProcException.ERR_XC0029, e);
    }
    // Reached when the source offered no reader, stream or node.
    ErrorUtil.error(XProcException.ERR_XC0029, "Unresolvable resource: " + href);
  }
  
  @Override
  protected void processXIncludeXML(final String href, final String xincludeBaseURI,
                                    final String xpointer, final Node targetParentNode) {
    String targetURI = URIUtil.resolve(href, xincludeBaseURI);
    SourceInfo sourceInfo;
    try {
      sourceInfo = ((ResolverImpl) getResolver()).getSourceWithMetadata(
              null, targetURI, null, getExtensionContext());
    } catch (XProcException xpe) { // failed to resolve the resource
      ErrorUtil.error(XProcException.ERR_XD0029, xpe);
      throw new AssertionError();
    }

    Source source = sourceInfo.getSource();
    // A source that already holds a DOM node is used as it is, and its own system ID becomes the
    // base URI for the included content.
    Node node = source.getNode();
    if (node != null) {
      // An attribute cannot be placed as a child of the target parent, so it is rejected here.
      if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
        ErrorUtil.error(XProcException.ERR_XC0029,
                "Cannot include attribute node");
      }
      processXIncludedNode(node, targetParentNode, xpointer, source.getSystemID());
      return;
    }
    Reader reader = source.getReader();
    if (reader != null) {
      // Reader and stream content is parsed with the same resolver, so references inside the
      // included document resolve the same way.
      Document doc = getBuilder().parseDocument(reader, source.getPublicID(),
              source.getSystemID(), 
              null, getResolver());
      // For parsed documents, the xi:include base URI, not the source's system ID, is passed on as
      // the base URI.
      processXIncludedNode(doc, targetParentNode, xpointer, xincludeBaseURI);
      return;
    }
    InputStream is = source.getInputStream();
    if (is != null) {
      Document doc = getBuilder().parseDocument(is, source.getPublicID(),
              source.getSystemID(), 
              null, getResolver());
      processXIncludedNode(doc, targetParentNode, xpointer, xincludeBaseURI);
      return;
    }
    // Reached when the source has no node, reader or stream to include.
    ErrorUtil.error(XProcException.ERR_XC0029, "Unresolvable resource: " + href);
  }

}
