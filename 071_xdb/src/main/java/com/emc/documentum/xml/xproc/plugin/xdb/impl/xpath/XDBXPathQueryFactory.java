/*
 * Picks the XPath engine by version string. "2.0" or "2" gets an XDBXPathQuery bound to this
 * factory's session manager and configuration. Any other version goes to the fallback factory when
 * one was given, and is otherwise unsupported. supportsXPathVersion applies the same rule, so
 * every version it reports can be built by newXPathQuery.
 */
package com.emc.documentum.xml.xproc.plugin.xdb.impl.xpath;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQuery;
import com.emc.documentum.xml.xproc.impl.api.xpath.XPathQueryFactory;
import com.emc.documentum.xml.xproc.plugin.xdb.impl.XDBSessionManager;
import com.emc.documentum.xml.xproc.util.impl.HasCache;

public class XDBXPathQueryFactory implements XPathQueryFactory, HasCache {
   private final XProcConfiguration config;
   private final XDBSessionManager sessionManager;
   private final XPathQueryFactory fallbackXPathQueryFactory;

   public XDBXPathQueryFactory(XDBSessionManager sessionManager, XProcConfiguration config, XPathQueryFactory fallbackXPathQueryFactory) {
      this.sessionManager = sessionManager;
      this.config = config;
      this.fallbackXPathQueryFactory = fallbackXPathQueryFactory;
   }

   public boolean supportsXPathVersion(String version) {
      if (isXPath20(version)) {
         return true;
      }
      if (fallbackXPathQueryFactory != null) {
         return fallbackXPathQueryFactory.supportsXPathVersion(version);
      }
      return false;
   }

   private boolean isXPath20(String version) {
      // The literals are the receivers of equals, so a null version is simply not XPath 2.0.
      return "2.0".equals(version) || "2".equals(version);
   }

   public synchronized XPathQuery newXPathQuery(String expression, String xpathVersion) {
      if (isXPath20(xpathVersion)) {
         return new XDBXPathQuery(sessionManager, config, expression);
      }
      if (fallbackXPathQueryFactory != null) {
         return fallbackXPathQueryFactory.newXPathQuery(expression, xpathVersion);
      }
      // Without a fallback, e.g. for version "1.0", this raises ERR_XD0027, wrapping a
      // NOT_IMPLEMENTED error that names the version.
      throw new XProcException(XProcException.ERR_XD0027, new XProcException(XProcException.NOT_IMPLEMENTED,
            new Object[] { "XPath version not supported: " + xpathVersion }), new Object[0]);
   }

   /**
    * Only a fallback factory that has a cache is cleared. This factory keeps no cache of its own.
    */
   public void clearCache() {
      if (fallbackXPathQueryFactory instanceof HasCache) {
         ((HasCache) fallbackXPathQueryFactory).clearCache();
      }
   }
}
