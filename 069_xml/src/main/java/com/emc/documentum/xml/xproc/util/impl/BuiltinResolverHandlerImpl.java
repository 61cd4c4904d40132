package com.emc.documentum.xml.xproc.util.impl;

/**
 * Resolver handler for the <code>calumet.builtin</code> scheme; such URIs are
 * resolved as classpath resources.
 */
public final class BuiltinResolverHandlerImpl extends ClasspathResolverHandlerImpl
{
  public static final String BUILTIN_SCHEME = "calumet.builtin";
  public static final String BUILTIN_SCHEME_COLON = BUILTIN_SCHEME + ':';
  
  public BuiltinResolverHandlerImpl()
  {
    // This makes the handled prefix "calumet.builtin:", resolved through the class loader like
    // classpath URIs.
    super(BUILTIN_SCHEME);
  }
}
