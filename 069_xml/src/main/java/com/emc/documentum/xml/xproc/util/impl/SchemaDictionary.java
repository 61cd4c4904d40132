/*
 * Holds the qualified names and namespace URI strings that the XProc code matches against and
 * writes out. There is one nested holder per vocabulary: core XML, XInclude, XML Schema, XHTML,
 * RELAX NG, serialization methods, the XProc language, its functions, its step vocabulary, EXProc,
 * and the product's own extension, configuration and internal names. Each holder is final and has
 * a private constructor, so only its static fields are used. A name built from one argument has an
 * empty namespace URI and prefix; every other name sits in a namespace string declared in the same
 * holder or in another one. QName equality compares only namespace URI and local part, so a prefix
 * changes how a name is written, never how it matches.
 */
package com.emc.documentum.xml.xproc.util.impl;

import javax.xml.namespace.QName;

/**
 * The outer class is final and never instantiated; callers reach a field through its holder, as in
 * SchemaDictionary.XProc.ELT_PIPELINE, and each holder is initialized on its own when first
 * touched.
 */
public final class SchemaDictionary {
    private SchemaDictionary() {
    }

    /**
     * Core XML names: the reserved xml and xmlns prefixes, their URIs, and the four xml-prefixed
     * attributes.
     */
    public static final class XML {
        private XML() {
        }

        /**
         * Same empty string that QName reports as the namespace URI of a name built from a local
         * part alone, so comparing getNamespaceURI() with it detects unqualified names.
         */
        public static final String NULL_NS_URI        = "";
        public static final String XMLNS_ATTRIBUTE 	= "xmlns";
        public static final String XMLNS_ATTRIBUTE_NS_URI 	= "http://www.w3.org/2000/xmlns/";
        public static final String XML_NS_PREFIX      = "xml";
        /**
         * The empty prefix stands for the default namespace, as declared by a bare xmlns
         * attribute.
         */
        public static final String DEFAULT_NS_PREFIX  = "";
        public static final String XML_NS_URI         = "http://www.w3.org/XML/1998/namespace";
        
        /**
         * Built without a prefix, so its prefix is empty; it still equals any xmlns-named QName in
         * that URI whatever prefix the other carries, because equals ignores prefixes.
         */
        public static final QName ATTR_XMLNS =
        	new QName(XMLNS_ATTRIBUTE_NS_URI, XMLNS_ATTRIBUTE);
        /**
         * The xml attributes pass the xml prefix so that writing them yields xml:base, xml:id,
         * xml:lang and xml:space; matching would work the same without it.
         */
        public static final QName ATTR_BASE  =
        	new QName(XML_NS_URI, "base",  XML_NS_PREFIX);
        public static final QName ATTR_ID    = 
        	new QName(XML_NS_URI, "id",    XML_NS_PREFIX);
        public static final QName ATTR_LANG  = 
        	new QName(XML_NS_URI, "lang",  XML_NS_PREFIX);
        public static final QName ATTR_SPACE =
        	new QName(XML_NS_URI, "space", XML_NS_PREFIX);
    }

    /**
     * Element names take the XInclude namespace, while the attributes of the include element are
     * unqualified and are built from the local name alone.
     */
    public static final class XInclude {
        private XInclude() {
        }

        public static final String XINCLUDE_NS_URI = "http://www.w3.org/2001/XInclude";
        
        public static final QName ATTR_HREF = new QName("href");
        public static final QName ATTR_PARSE = new QName("parse");
        public static final QName ATTR_XPOINTER = new QName("xpointer");
        public static final QName ATTR_ENCODING = new QName("encoding");
        public static final QName ATTR_ACCEPT = new QName("accept");
        public static final QName ATTR_ACCEPT_LANGUAGE = new QName("accept-language");
        
        /**
         * Allowed values of the parse attribute, kept as plain strings because they are compared
         * as attribute text, not as names.
         */
        public static final String VALUE_PARSE_XML  = "xml";
        public static final String VALUE_PARSE_TEXT = "text";
        
        /**
         * Neither element passes a prefix, so each one is written under whatever prefix the output
         * binds to the XInclude URI.
         */
        public static final QName ELT_INCLUDE =
        	new QName(XINCLUDE_NS_URI, "include");
        public static final QName ELT_FALLBACK =
        	new QName(XINCLUDE_NS_URI, "fallback");
        
    }

    /**
     * The two location attributes live in the schema-instance namespace, not in the schema
     * namespace itself, and carry no prefix.
     */
    public static final class XMLSchema {
        private XMLSchema() {
        }

        public static final String XML_XS_NS_URI   = "http://www.w3.org/2001/XMLSchema";
        public static final String XML_XSI_NS_URI  = "http://www.w3.org/2001/XMLSchema-instance";

        public static final QName ATTR_SCHEMA_LOCATION     = new QName(XML_XSI_NS_URI, "schemaLocation");
        public static final QName ATTR_NO_NAMESPACE_SCHEMA_LOCATION = new QName(XML_XSI_NS_URI, "noNamespaceSchemaLocation");
    }

    /**
     * Only the namespace URI is kept here; no QName is built from it in this holder.
     */
    public static final class XHTML {
        private XHTML() {
        }

        public static final String XHTML_NS_URI = "http://www.w3.org/1999/xhtml";
    }

    /**
     * Only the namespace URI is kept here; no QName is built from it in this holder.
     */
    public static final class RelaxNG {
        private RelaxNG() {
        }

        public static final String RELAX_NG_NS_URI = "http://relaxng.org/ns/structure/1.0";
    }

    /**
     * Serialization methods as unqualified QNames, so a method given as a plain name equals these
     * by local part alone, while a method in any namespace never equals them.
     */
    public static final class XMLSerialization {
        private XMLSerialization() {}
        public static final QName METHOD_HTML = new QName("html");
        public static final QName METHOD_TEXT = new QName("text");
        public static final QName METHOD_XHTML = new QName("xhtml");
        public static final QName METHOD_XML = new QName("xml");
    }

    /**
     * Attributes on XProc elements are unqualified except the namespaced use-when, and all element
     * names sit in the XProc namespace without a prefix.
     */
    public static final class XProc {
        private XProc() {}
        
        public static final String XPROC_NS_URI = "http://www.w3.org/ns/xproc";
        public static final String XPROC_ERROR_NS_URI = "http://www.w3.org/ns/xproc-error";
        /**
         * Default prefix for the error namespace; no QName in this holder is built from it, so
         * users of the error URI must pass it themselves.
         */
        public static final String XPROC_ERROR_DEFAULT_PREFIX = "err";
        public static final String XPROC_VERSION_1_0_URI = "http://www.w3.org/2008/xproc-1.0.xpl"; 
        /**
         * Regular expression for version URIs; the Java escape leaves \d{4}, which demands four
         * digits. Traced against XPROC_VERSION_1_0_URI: the segment after the host is 2008, four
         * digits, and xproc- is followed by 1.0.xpl, which .* accepts, so that URI matches.
         */
        public static final String XPROC_VERSION_REGEXP = "http://www.w3.org/\\d{4}/xproc-.*";
        
        public static final QName ATTR_BINDING = new QName("binding");
        public static final QName ATTR_BYTE_ORDER_MARK = new QName("byte-order-mark");
        public static final QName ATTR_CDATA_SECTION_ELEMENTS = new QName("cdata-section-elements");
        public static final QName ATTR_CONTENT_TYPE = new QName("content-type");
        public static final QName ATTR_DOCTYPE_PUBLIC = new QName("doctype-public");
        public static final QName ATTR_DOCTYPE_SYSTEM = new QName("doctype-system");
        public static final QName ATTR_ELEMENT = new QName("element");
        public static final QName ATTR_ENCODING = new QName("encoding");
        public static final QName ATTR_ESCAPE_URI_ATTRIBUTES = new QName("escape-uri-attributes");
        public static final QName ATTR_EXCEPT_PREFIXES = new QName("except-prefixes");
        public static final QName ATTR_EXCLUDE_INLINE_PREFIXES = new QName("exclude-inline-prefixes");
        public static final QName ATTR_HREF = new QName("href");
        public static final QName ATTR_INCLUDE_CONTENT_TYPE = new QName("include-content-type");
        public static final QName ATTR_INDENT = new QName("indent");
        public static final QName ATTR_KIND = new QName("kind");
        public static final QName ATTR_MATCH = new QName("match");
        public static final QName ATTR_MEDIA_TYPE = new QName("media-type");
        public static final QName ATTR_METHOD = new QName("method");
        public static final QName ATTR_NAME = new QName("name");
        public static final QName ATTR_NORMALIZATION_FORM = new QName("normalization-form");
        public static final QName ATTR_OMIT_XML_DECLARATION = new QName("omit-xml-declaration");
        public static final QName ATTR_PORT = new QName("port");
        public static final QName ATTR_PRIMARY = new QName("primary");
        public static final QName ATTR_PSVI_REQUIRED = new QName("psvi-required");
        public static final QName ATTR_REQUIRED = new QName("required");
        public static final QName ATTR_SELECT = new QName("select");
        public static final QName ATTR_SEQUENCE = new QName("sequence");
        public static final QName ATTR_STANDALONE = new QName("standalone");
        public static final QName ATTR_STEP = new QName("step");
        public static final QName ATTR_TEST = new QName("test");
        public static final QName ATTR_TYPE = new QName("type");
        public static final QName ATTR_UNDECLARE_PREFIXES = new QName("undeclare-prefixes");
        /**
         * use-when exists in two forms, this unqualified one and the namespaced one below, and
         * they never compare equal because their namespace URIs differ.
         */
        public static final QName ATTR_USE_WHEN = new QName("use-when");
        public static final QName ATTR_P_USE_WHEN	= new QName(XPROC_NS_URI, "use-when");
        
        public static final QName ATTR_VALUE = new QName("value");
        public static final QName ATTR_VERSION = new QName("version");
        public static final QName ATTR_WRAPPER = new QName("wrapper");
        public static final QName ATTR_WRAPPER_NAMESPACE = new QName("wrapper-namespace");
        public static final QName ATTR_WRAPPER_PREFIX = new QName("wrapper-prefix");
        public static final QName ATTR_XPATH_VERSION = new QName("xpath-version");

        /**
         * Each element name passes the namespace but no prefix, so the prefix is empty and output
         * chooses the binding; lookups still match a p:catch read from any prefix.
         */
        public static final QName ELT_CATCH = new QName(XPROC_NS_URI, "catch");
        public static final QName ELT_CHOOSE = new QName(XPROC_NS_URI, "choose");
        public static final QName ELT_DATA = new QName(XPROC_NS_URI, "data");
        public static final QName ELT_DECLARE_STEP = new QName(XPROC_NS_URI, "declare-step");
        public static final QName ELT_DOCUMENT = new QName(XPROC_NS_URI, "document");
        public static final QName ELT_DOCUMENTATION = new QName(XPROC_NS_URI, "documentation");
        public static final QName ELT_EMPTY = new QName(XPROC_NS_URI, "empty");
        public static final QName ELT_FOR_EACH = new QName(XPROC_NS_URI, "for-each");
        public static final QName ELT_GROUP = new QName(XPROC_NS_URI, "group");
        public static final QName ELT_IMPORT = new QName(XPROC_NS_URI, "import");
        public static final QName ELT_INLINE = new QName(XPROC_NS_URI, "inline");
        public static final QName ELT_INPUT = new QName(XPROC_NS_URI, "input");
        public static final QName ELT_ITERATION_SOURCE = new QName(XPROC_NS_URI, "iteration-source");
        public static final QName ELT_LIBRARY = new QName(XPROC_NS_URI, "library");
        public static final QName ELT_LOG = new QName(XPROC_NS_URI, "log");
        public static final QName ELT_NAMESPACES = new QName(XPROC_NS_URI, "namespaces");
        public static final QName ELT_OPTION = new QName(XPROC_NS_URI, "option");
        public static final QName ELT_OTHERWISE = new QName(XPROC_NS_URI, "otherwise");
        public static final QName ELT_OUTPUT = new QName(XPROC_NS_URI, "output");
        public static final QName ELT_PIPE = new QName(XPROC_NS_URI, "pipe");
        public static final QName ELT_PIPEINFO = new QName(XPROC_NS_URI, "pipeinfo");
        public static final QName ELT_PIPELINE = new QName(XPROC_NS_URI, "pipeline");
        public static final QName ELT_SERIALIZATION = new QName(XPROC_NS_URI, "serialization");
        public static final QName ELT_TRY = new QName(XPROC_NS_URI, "try");
        public static final QName ELT_VARIABLE = new QName(XPROC_NS_URI, "variable");
        public static final QName ELT_VIEWPORT = new QName(XPROC_NS_URI, "viewport");
        public static final QName ELT_VIEWPORT_SOURCE = new QName(XPROC_NS_URI, "viewport-source");
        public static final QName ELT_WHEN = new QName(XPROC_NS_URI, "when");
        public static final QName ELT_WITH_OPTION = new QName(XPROC_NS_URI, "with-option");
	    /**
	     * Same construction as the element names above, namespace without a prefix.
	     */
	    public static final QName ELT_WITH_PARAM = new QName(XPROC_NS_URI, "with-param");
	    public static final QName ELT_XPATH_CONTEXT = new QName(XPROC_NS_URI, "xpath-context");
    }

    /**
     * The namespace string has the same value as XProc.XPROC_NS_URI, so functions, properties and
     * XProc elements share one namespace and are told apart only by local part.
     */
    public static final class XProcFunctions {
        private XProcFunctions() {}

        public static final String XPROC_FUNCTIONS_NS_URI = "http://www.w3.org/ns/xproc";
        /**
         * Function names carry no prefix, so they match a call written with any prefix bound to
         * the XProc URI.
         */
        public static final QName FUNC_BASE_URI = new QName(XPROC_FUNCTIONS_NS_URI, "base-uri");
        public static final QName FUNC_STEP_AVAILABLE = new QName(XPROC_FUNCTIONS_NS_URI, "step-available");
        public static final QName FUNC_SYSTEM_PROPERTY = new QName(XPROC_FUNCTIONS_NS_URI, "system-property");	
        public static final QName FUNC_VALUE_AVAILABLE = new QName(XPROC_FUNCTIONS_NS_URI, "value-available");
	    public static final QName FUNC_VERSION_AVAILABLE = new QName(XPROC_FUNCTIONS_NS_URI, "version-available");
        public static final QName FUNC_XPATH_VERSION_AVAILABLE = new QName(XPROC_FUNCTIONS_NS_URI, "xpath-version-available");
        public static final QName FUNC_ITERATION_POSITION = new QName(XPROC_FUNCTIONS_NS_URI, "iteration-position");
        public static final QName FUNC_ITERATION_SIZE = new QName(XPROC_FUNCTIONS_NS_URI, "iteration-size");
        
        /**
         * Built the same way as the other function names, in the shared XProc namespace.
         */
        public static final QName FUNC_RESOLVE_URI = new QName(XPROC_FUNCTIONS_NS_URI, "resolve-uri");
        

        /**
         * Property names share that namespace. PROP_EPISODE has the same local part as
         * EMCInternal.EPISODE but a different URI, so the two never compare equal.
         */
        public static final QName PROP_EPISODE = new QName(XPROC_FUNCTIONS_NS_URI, "episode");
        public static final QName PROP_LANGUAGE = new QName(XPROC_FUNCTIONS_NS_URI, "language");
        public static final QName PROP_PRODUCT_NAME = new QName(XPROC_FUNCTIONS_NS_URI, "product-name");
        public static final QName PROP_PRODUCT_VERSION = new QName(XPROC_FUNCTIONS_NS_URI, "product-version");
        public static final QName PROP_PSVI_SUPPORTED = new QName(XPROC_FUNCTIONS_NS_URI, "psvi-supported");
        public static final QName PROP_VENDOR = new QName(XPROC_FUNCTIONS_NS_URI, "vendor");
        public static final QName PROP_VENDOR_URI = new QName(XPROC_FUNCTIONS_NS_URI, "vendor-uri");
        public static final QName PROP_VERSION = new QName(XPROC_FUNCTIONS_NS_URI, "version");
        public static final QName PROP_XPATH_VERSION = new QName(XPROC_FUNCTIONS_NS_URI, "xpath-version");
    }

    /**
     * Step vocabulary names. Its element names carry the default prefix c, so writing them yields
     * c:result, c:error and so on.
     */
    public static final class XProcStep {
        private XProcStep() {}

        public static final String XPROC_STEP_NS_URI = "http://www.w3.org/ns/xproc-step";
        public static final String XPROC_STEP_DEFAULT_PREFIX = "c";

        /**
         * Attributes here are unqualified, with namespaced twins kept only for content-type,
         * encoding and charset.
         */
        public static final QName ATTR_AUTH_METHOD = new QName("auth-method");
        public static final QName ATTR_BOUNDARY = new QName("boundary");
        public static final QName ATTR_CODE = new QName("code");
        public static final QName ATTR_COLUMN = new QName("column");
        public static final QName ATTR_CONTENT_TYPE = new QName("content-type");
        /**
         * ATTR_C_CONTENT_TYPE and ATTR_CONTENT_TYPE_QUALIFIED share namespace and local part, so
         * they equal each other; only the second writes the c prefix.
         */
        public static final QName ATTR_C_CONTENT_TYPE = new QName(XPROC_STEP_NS_URI, "content-type");
        /**
         * Takes its local part from ATTR_CONTENT_TYPE, which must stay declared above it, since
         * the compiler rejects a forward reference by simple name in a static initializer.
         */
        public static final QName ATTR_CONTENT_TYPE_QUALIFIED = new QName(XPROC_STEP_NS_URI, ATTR_CONTENT_TYPE.getLocalPart(), XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ATTR_DESCRIPTION = new QName("description");
        public static final QName ATTR_DETAILED = new QName("detailed");
        public static final QName ATTR_DISPOSITION = new QName("disposition");
        public static final QName ATTR_ENCODING = new QName("encoding");
        public static final QName ATTR_C_ENCODING = new QName(XPROC_STEP_NS_URI, "encoding");
        /**
         * Same pattern as the content-type pair: it reuses ATTR_ENCODING's local part, so that
         * field must stay above it.
         */
        public static final QName ATTR_C_ENCODING_QUALIFIED = new QName(XPROC_STEP_NS_URI, ATTR_ENCODING.getLocalPart(), XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ATTR_CHARSET = new QName("charset");
        public static final QName ATTR_C_CHARSET = new QName(XPROC_STEP_NS_URI, "charset");
        /**
         * Reuses ATTR_CHARSET's local part, which must stay declared above; it equals
         * ATTR_C_CHARSET under equals and differs only in its prefix.
         */
        public static final QName ATTR_C_CHARSET_QUALIFIED = new QName(XPROC_STEP_NS_URI, ATTR_CHARSET.getLocalPart(), XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ATTR_HREF = new QName("href");
        public static final QName ATTR_ID = new QName("id");
        public static final QName ATTR_LINE = new QName("line");
        public static final QName ATTR_METHOD = new QName("method");
        public static final QName ATTR_NAME = new QName("name");
        public static final QName ATTR_NAMESPACE = new QName("namespace");
        public static final QName ATTR_OFFSET = new QName("offset");
        public static final QName ATTR_OVERRIDE_CONTENT_TYPE = new QName("override-content-type");
        public static final QName ATTR_PASSWORD = new QName("password");
        public static final QName ATTR_SEND_AUTHORIZATION = new QName("send-authorization");
        public static final QName ATTR_STATUS = new QName("status");
        public static final QName ATTR_STATUS_ONLY = new QName("status-only");
        public static final QName ATTR_TYPE = new QName("type");
        public static final QName ATTR_USERNAME = new QName("username");
        public static final QName ATTR_VALUE = new QName("value");

        /**
         * Unlike the XProc holder, each element name passes the step namespace together with the c
         * prefix, so serialized output uses that prefix unless the writer rebinds it.
         */
        public static final QName ELT_BODY = new QName(XPROC_STEP_NS_URI, "body", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_DATA = new QName(XPROC_STEP_NS_URI, "data", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_DIRECTORY = new QName(XPROC_STEP_NS_URI, "directory", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_ERROR = new QName(XPROC_STEP_NS_URI, "error", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_ERRORS = new QName(XPROC_STEP_NS_URI, "errors", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_FILE = new QName(XPROC_STEP_NS_URI, "file", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_HEADER = new QName(XPROC_STEP_NS_URI, "header", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_LINE = new QName(XPROC_STEP_NS_URI, "line", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_REQUEST = new QName(XPROC_STEP_NS_URI, "request", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_RESPONSE = new QName(XPROC_STEP_NS_URI, "response", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_MULTIPART = new QName(XPROC_STEP_NS_URI, "multipart", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_OTHER = new QName(XPROC_STEP_NS_URI, "other", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_PARAM = new QName(XPROC_STEP_NS_URI, "param", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_PARAM_SET = new QName(XPROC_STEP_NS_URI, "param-set", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_QUERY = new QName(XPROC_STEP_NS_URI, "query", XPROC_STEP_DEFAULT_PREFIX);
        public static final QName ELT_RESULT = new QName(XPROC_STEP_NS_URI, "result", XPROC_STEP_DEFAULT_PREFIX);

    }

    /**
     * Namespace strings for the EXProc step libraries and functions, plus one product namespace
     * holding the exproc-enabled attribute.
     */
    public static final class EXProc {
        private EXProc() {}

        public static final String EXPROC_P_NS_URI		= "http://exproc.org/proposed/steps";
        public static final String EXPROC_POS_NS_URI	= "http://exproc.org/proposed/steps/os";
        public static final String EXPROC_PFILE_NS_URI	= "http://exproc.org/proposed/steps/file";
        public static final String EXPROC_P_FUNC_NS_URI = "http://exproc.org/proposed/functions";
        
        /**
         * Only the cwd function is named; the other EXProc URIs are kept as strings.
         */
        public static final QName FUNC_CWD = new QName(EXPROC_P_FUNC_NS_URI, "cwd");
        
        /**
         * Written as a literal rather than derived from EMCExtension.EXTENSION_XPROC_NS_URI,
         * although it starts with that value; editing one leaves the other unchanged.
         */
        public static final String EXTENSION_XPROC_EXPROC_NS_URI = "http://www.emc.com/documentum/xml/xproc/exproc";
        
        public static final QName ATTR_EXPROC_ENABLED =
        	new QName(EXTENSION_XPROC_EXPROC_NS_URI, "exproc-enabled");
    }
    
    /**
     * Root of the product's extension namespaces; the log, config and internal URIs are built by
     * appending path segments to EXTENSION_XPROC_NS_URI.
     */
    public static final class EMCExtension {
        private EMCExtension() { }

    	public static final String EXTENSION_XPROC_DEFAULT_PREFIX = "emx";
    	public static final String EXTENSION_XPROC_NS_URI = "http://www.emc.com/documentum/xml/xproc";
        /**
         * Joining two constant strings gives a compile-time constant, so this value is inlined
         * where used and needs no class initialization.
         */
        public static final String EXTENSION_XPROC_LOG_NS_URI = EXTENSION_XPROC_NS_URI + "/log";
        public static final QName ATTR_REGISTER_EXTERNAL_OUTPUT =
        	new QName(EXTENSION_XPROC_NS_URI, "register-output");
    }

    public static final class EMCConfiguration {
        private EMCConfiguration() { }
        
        /**
         * The extension root with /config appended; EMCConfigurationInternal appends /internal to
         * this in turn, giving root/config/internal.
         */
        public static final String EXTENSION_XPROC_CONFIG_NS_URI = EMCExtension.EXTENSION_XPROC_NS_URI + "/config";
        
        /**
         * The configuration elements all sit in the config namespace.
         */
        public static final QName ELT_XPROC_CONFIG = new QName(EXTENSION_XPROC_CONFIG_NS_URI, "xproc-config");
        public static final QName ELT_LIBRARY = new QName(EXTENSION_XPROC_CONFIG_NS_URI, "library");
        public static final QName ELT_PLUGIN = new QName(EXTENSION_XPROC_CONFIG_NS_URI, "plugin");
        public static final QName ELT_INIT_PARAM = new QName(EXTENSION_XPROC_CONFIG_NS_URI, "init-param");
        
        /**
         * Attributes of the configuration elements are unqualified.
         */
        public static final QName ATTR_CLASS = new QName("class");
        public static final QName ATTR_NAME = new QName("name");
        public static final QName ATTR_HREF = new QName("href");
        public static final QName ATTR_VALUE = new QName("value");
    }

    public static final class EMCConfigurationInternal {
        private EMCConfigurationInternal() { }
        
        /**
         * Traced: the extension root, then /config, then /internal, which differs from
         * EMCInternal's root/internal, so the two holders never share a namespace.
         */
        public static final String XPROC_CONFIG_INTERNAL_NS_URI = EMCConfiguration.EXTENSION_XPROC_CONFIG_NS_URI + "/internal";
        
        public static final QName RESOLVE_BASE_URI = new QName(XPROC_CONFIG_INTERNAL_NS_URI, "resolve-base-uri");
    }

    public static final class EMCInternal {
        private EMCInternal() { }
        
        /**
         * The extension root with /internal appended; it differs from the config-internal URI,
         * which has /config in between.
         */
        public static final String XPROC_INTERNAL_NS_URI = EMCExtension.EXTENSION_XPROC_NS_URI + "/internal";
        
        /**
         * Same local parts as the XProcFunctions episode, iteration-position and iteration-size
         * names, but in this internal namespace, so a QName lookup keeps the two sets apart.
         */
        public static final QName EPISODE = new QName(XPROC_INTERNAL_NS_URI, "episode");
        public static final QName ITERATION_POSITION = new QName(XPROC_INTERNAL_NS_URI, "iteration-position");
        public static final QName ITERATION_SIZE = new QName(XPROC_INTERNAL_NS_URI, "iteration-size");
        
        /**
         * Built like the other internal names: this namespace, no prefix.
         */
        public static final QName PRESERVE_SERVER_URI = new QName(XPROC_INTERNAL_NS_URI, "preserve-server-uri");
    }
}
