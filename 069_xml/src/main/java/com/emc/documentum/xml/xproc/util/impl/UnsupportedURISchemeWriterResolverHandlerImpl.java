package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.ResolverHandler;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.io.WriterHandler;
import com.emc.documentum.xml.xproc.io.XMLTarget;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

/**
 * XProc resolver and writer handler implementation that throws error(s) and
 * prohibits processing pertaining to URI resolution and target generation.
 *
 */
public final class UnsupportedURISchemeWriterResolverHandlerImpl
        implements ResolverHandler, WriterHandler {

  /**
   * Always fails with an unsupported URI scheme error.
   */
  @Override
  public Source getSource(final String publicID, final String systemID,
                          final ExtensionContext extensionContext) throws Exception {
    // A null system ID fails with NullPointerException before any XD0012 error is raised.
    if (systemID == null) {
      throw new NullPointerException("<null> systemID");
    }
    // Every non-null system ID is reported as an unsupported scheme. The public ID and the
    // extension context are ignored.
    ErrorUtil.error(XProcException.ERR_XD0012,
                    "Unsupported URI scheme: " + systemID);
    // Reached only if error returns, and gives the method an exit without a return value.
    throw new AssertionError();
  }

  /**
   * Always fails with an unsupported URI scheme error.
   */
  @Override
  public Target getTarget(final String publicID, final String systemID,
                          final ExtensionContext extensionContext) throws Exception {
    // Same rule as getSource: null is rejected first, and any other system ID is reported as
    // XD0012.
    if (systemID == null) {
      throw new NullPointerException("<null> systemID");
    }
    ErrorUtil.error(XProcException.ERR_XD0012,
                    "Unsupported URI scheme: " + systemID);
    throw new AssertionError();
  }

  /**
   * Always fails with an unsupported URI scheme error.
   */
  @Override
  public XMLTarget getXMLTarget(final String publicID, final String systemID,
                                final ExtensionContext extensionContext) throws Exception {
    // Same rule as getSource, applied to XML targets.
    if (systemID == null) {
      throw new NullPointerException("<null> systemID");
    }
    ErrorUtil.error(XProcException.ERR_XD0012,
                    "Unsupported URI scheme: " + systemID);
    throw new AssertionError();
  }
}
