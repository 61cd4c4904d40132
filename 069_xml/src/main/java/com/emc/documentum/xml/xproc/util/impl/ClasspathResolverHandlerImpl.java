/*
 * Resolves system IDs that start with a fixed scheme prefix ("classpath:" by default, or a
 * subclass's own scheme) to resources of the current thread's context class loader. Other IDs get
 * null so that other handlers may resolve them. A matching ID whose resource is missing raises an
 * IOException instead.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.io.AbstractResolverHandler;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class ClasspathResolverHandlerImpl extends AbstractResolverHandler
{
  private static final String CLASSPATH_SCHEME = "classpath";
  private final String schemePrefix;
  
  public ClasspathResolverHandlerImpl()
  {
    this(CLASSPATH_SCHEME);
  }

  protected ClasspathResolverHandlerImpl(String scheme)
  {
    this.schemePrefix = scheme + ':';
  }

  public Source getSource(String publicID, String systemID, 
    ExtensionContext extensionContext) throws Exception
  {
    // The system ID is lower-cased before the prefix test, so "CLASSPATH:a.xml" also matches, and
    // an empty system ID is never resolved.
    if (!Util.isEmpty(systemID) && 
      systemID.toLowerCase().startsWith(schemePrefix))
    {
      return new Source(resolveStream(systemID), systemID);
    }
    return null;
  }

  private InputStream resolveStream(String uri) throws Exception
  {
    String path = getSourcePath(uri);
    final InputStream is = Thread.currentThread()
          .getContextClassLoader()
          .getResourceAsStream(path);

    if (is == null)
    {
      throw new IOException("Classpath resource not found: " + path);
    }
    return is;
  }

  /**
   * The scheme-specific part becomes the resource name, for example "classpath:/org/x.xsl" gives
   * "/org/x.xsl" and then "org/x.xsl".
   */
  private static String getSourcePath(String uri)
    throws URISyntaxException
  {
    URI tmpURI = URIUtil.getSafeURI(uri);

    String ssp = tmpURI.getSchemeSpecificPart();

    // The leading slash is dropped because ClassLoader resource names are relative to the
    // classpath root.
    return ssp.startsWith("/")
        ? ssp.substring(1)
        : ssp;
  }
}
