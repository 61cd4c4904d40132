/*
 * Defines fixed qualified names in one shared extension namespace: five step names and three
 * context attribute names for an endpoint, a user name and a password. Both classes are final with
 * private constructors, so they are never instantiated and serve only as holders of constants.
 */
package com.emc.documentum.xml.xproc.plugin.xpression.util.impl;

import javax.xml.namespace.QName;

public final class SchemaDictionary
{
   public static final class XPressionPlugin
   {
      public static final String EXTENSION_NS_URI = "http://www.emc.com/documentum/xml/xproc/plugin/xpression";
      public static final QName STEP_PREVIEW_PDF = new QName(EXTENSION_NS_URI, "preview-pdf");
      public static final QName STEP_THUMBNAIL_FOR_PACKAGE = new QName(EXTENSION_NS_URI, "thumbnail-for-package");
      public static final QName STEP_LIST_DOCUMENT_PACKAGES = new QName(EXTENSION_NS_URI, "list-document-packages");
      public static final QName STEP_LIST_PUBLISH_PROFILES = new QName(EXTENSION_NS_URI, "list-publish-profiles");
      public static final QName STEP_SCHEMA_FOR_PACKAGE = new QName(EXTENSION_NS_URI, "schema-for-package");
      
      /**
       * These context attributes share the namespace URI of the step names, so only the local name
       * tells the two groups apart.
       */
      public static final QName CONTEXT_ATTR_ENDPOINT = new QName(EXTENSION_NS_URI, "endpoint");
      public static final QName CONTEXT_ATTR_USERNAME = new QName(EXTENSION_NS_URI, "username");
      public static final QName CONTEXT_ATTR_PASSWORD = new QName(EXTENSION_NS_URI, "password");
      
      private XPressionPlugin()
      {
      }
   }
   private SchemaDictionary()
   {
      // hide
   }
}
