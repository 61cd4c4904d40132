package com.emc.documentum.xml.xproc.plugin.xpression.step.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.io.Writer;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.util.impl.ErrorUtil;

import java.io.OutputStream;

/**
 * Utility methods used by step implementations.
 *
 */
public final class StepUtil {

  private StepUtil() {
    // no instantiation
  }


  /**
   * Stores binary data to location represented by URI.
   * 
   * @param writer
   * @param data the binary data
   * @param uri the location identifier
   * @param extensionContext the extension context
   * @return the systemID of the written file
   */
  public static String storeBinaryData(Writer writer,
                                       byte[] data,
                                       String uri,
                                       ExtensionContext extensionContext) {
    try {
      Target target = null;
      // The inner finally closes the target even when getting the stream or writing fails, and
      // also before the system ID is returned.
      try {
        target = writer.getTarget(null, uri, extensionContext);
        OutputStream os = target.getOutputStream();
        os.write(data);
        return target.getSystemID();
      }
      finally {
        if (target != null) {
          target.close();
        }
      }
    }
    catch (Exception e) {
      // XProcException passes through unchanged. Any other failure is reported as XPROC_ERROR.
      if (e instanceof XProcException) {
        throw (XProcException) e;
      }
      ErrorUtil.error(XProcException.XPROC_ERROR, e);
      // Reached only if ErrorUtil.error returns, so the catch block never ends without throwing.
      throw new AssertionError();
    }
  }

}
