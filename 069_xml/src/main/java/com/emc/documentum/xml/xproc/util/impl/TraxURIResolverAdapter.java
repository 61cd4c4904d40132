package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Resolver;

import java.io.InputStream;
import java.io.Reader;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Node;

/**
 * TRAX URI resolver implementation that delegates to the XProc resolver
 *
 */
public class TraxURIResolverAdapter implements URIResolver {

  /**
   * XProc resolver instance
   */
  private final Resolver resolver;

  /**
   * Constructor
   *
   * @param resolver XProc resolver instance
   */
  public TraxURIResolverAdapter(Resolver resolver) {
    super();
    this.resolver = resolver;
  }

  /**
   * Resolves URI
   *
   * @param href href
   * @param base base
   * @return resolved source
   */
  @Override
  public Source resolve(String href, String base) throws TransformerException {
    try {
      // No public ID is known at this point. A null XProc source gives a null TRAX Source, which
      // tells the processor to use its own default resolution.
      com.emc.documentum.xml.xproc.io.Source source = resolver.getSource(null, href, base);
      Source traxSource = null;
      if (source != null) {
        traxSource = getTraxSource(source);
      }
      return traxSource;
    } catch (Exception e) {
      throw new TransformerException(e);
    }
  }

  /**
   * Converts XProc source to TRAX source
   *
   * @param source XProc source
   * @return TRAX source
   */
  public Source getTraxSource(com.emc.documentum.xml.xproc.io.Source source) {
    // The content source is chosen in a fixed order: node, then reader, then input stream. The
    // system ID is attached only when it is non-empty, so relative references inside the content
    // can resolve against it.
    String systemID = source.getSystemID();
    Node node = source.getNode();
    if (node != null) {
      if (Util.isEmpty(systemID)) {
        return new DOMSource(node);
      } else {
        return new DOMSource(node, systemID);
      }
    }
    Reader reader = source.getReader();
    if (reader != null) {
      if (Util.isEmpty(systemID)) {
        return new StreamSource(reader);
      } else {
        return new StreamSource(reader, systemID);
      }
    }
    InputStream is = source.getInputStream();
    if (is != null) {
      if (Util.isEmpty(systemID)) {
        return new StreamSource(is);
      } else {
        return new StreamSource(is, systemID);
      }
    }
    // A source that has only a system ID is fetched again through the resolver, along with its
    // public ID, and the result is converted in turn.
    if (!Util.isEmpty(systemID)) {
      // no content yet, resolve it through the system ID
      com.emc.documentum.xml.xproc.io.Source sourceResolved =
              this.resolver.getSource(source.getPublicID(), systemID);
      return getTraxSource(sourceResolved);
    }
    // Reached when the source has no content and no system ID.
    ErrorUtil.error(XProcException.IO_ERROR, "Failed to resolve XSL source: " + source);
    throw new AssertionError();
  }
}
