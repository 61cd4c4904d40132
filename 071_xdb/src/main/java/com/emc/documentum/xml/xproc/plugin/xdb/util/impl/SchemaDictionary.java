package com.emc.documentum.xml.xproc.plugin.xdb.util.impl;

import javax.xml.namespace.QName;

/**
 * Holds the qualified names used by the XDB XProc plugin, grouped by namespace in nested classes.
 */
public final class SchemaDictionary {
	/**
	 * XDB XProc plugin names
	 * 
	 * A set of names which use the XDB XProc plugin specific namespace.
	 */
	public static final class XDBPlugin {
		/**
		 * Private constructor: this class only holds constants and is never instantiated.
		 */
		private XDBPlugin() {}

		/**
		 * Namespace URI for the extension steps added by this package
		 */
		public static final String EXTENSION_NS_URI = "http://www.emc.com/documentum/xml/xproc/plugin/xdb";
		/**
		 * Name of the xdb:create-library step
		 */
		public static final QName STEP_CREATE_LIBRARY = new QName(EXTENSION_NS_URI, "create-library");
		/**
		 * Name of the xdb:delete-library-child step
		 */
		public static final QName STEP_DELETE_LIBRARY_CHILD = new QName(EXTENSION_NS_URI, "delete-library-child");
		/**
		 * Name of the xdb:exists-library-child step
		 */
		public static final QName STEP_EXISTS_LIBRARY_CHILD = new QName(EXTENSION_NS_URI, "exists-library-child");
		/**
		 * Name of the xdb:get-metadata step
		 */
		public static final QName STEP_GET_METADATA = new QName(EXTENSION_NS_URI, "get-metadata");
		/**
		 * Name of the xdb:set-metadata step
		 */
		public static final QName STEP_SET_METADATA = new QName(EXTENSION_NS_URI, "set-metadata");
		
		/**
		 * Name of the XdbSessionManager attribute
		 */
		public static final QName CONTEXT_ATTR_XDB_SESSION_MANAGER = new QName(EXTENSION_NS_URI, "session-manager");
	}

	/**
	 * Private constructor: only the nested constant classes are meant to be used.
	 */
	private SchemaDictionary() {}
}
