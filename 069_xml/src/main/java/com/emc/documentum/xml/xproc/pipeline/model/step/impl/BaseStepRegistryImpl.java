/*
 * Decides whether a step type may be used in a pipeline, and holds the qualified-name constants
 * for the step types the implementation knows. isStepAvailable first asks the subclass, through
 * isTypeRegistered, and then falls back to a set of eight reserved names: catch, choose, for-each,
 * group, otherwise, try, viewport and when in the XProc namespace. The constructor fills that set
 * once per instance, so each registry object has its own copy. The nested holder classes group the
 * step names by namespace: the XProc namespace, the proposed EXProc os, file and general steps
 * namespaces, and the implementation's own namespace.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.pipeline.model.step.StepRegistry;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Subclasses supply only the registry lookup. The reserved names are always reported as available,
 * so a subclass does not need to register them to make them usable.
 */
abstract class BaseStepRegistryImpl implements StepRegistry {

    /**
     * The reserved field is declared below this constructor, but its initializer runs before the
     * constructor body. The set therefore already exists when initReserved adds to it; without
     * that initializer the adds would fail with a NullPointerException.
     */
    public BaseStepRegistryImpl() {
        initReserved();
    }

    /**
     * This is the subclass's own lookup, and it is consulted before the reserved set. Returning
     * false here still lets the reserved names through, so a subclass cannot hide them with this
     * method.
     */
    abstract boolean isTypeRegistered(QName type);

    /**
     * A null type is rejected here before the subclass ever sees it. For example, a QName with the
     * XProc namespace and local part "choose" returns true even if isTypeRegistered returns false,
     * because it is found in the reserved set.
     */
    public boolean isStepAvailable(QName type) {
        if (type == null) throw new NullPointerException("<null> type");

        if (isTypeRegistered(type)) return true;

        return reserved.contains(type);
    }

    /**
     * QName equality compares only the namespace URI and the local part and ignores the prefix, so
     * a lookup matches these entries whatever prefix the pipeline used. Only these eight names are
     * added; the other constants in XProcSteps are not reserved by this class.
     */
    private void initReserved() {
        reserved.add(XProcSteps.STEP_CATCH);
        reserved.add(XProcSteps.STEP_CHOOSE);
        reserved.add(XProcSteps.STEP_FOR_EACH);
        reserved.add(XProcSteps.STEP_GROUP);
        reserved.add(XProcSteps.STEP_OTHERWISE);
        reserved.add(XProcSteps.STEP_TRY);
        reserved.add(XProcSteps.STEP_VIEWPORT);
        reserved.add(XProcSteps.STEP_WHEN);
    }

    /**
     * The field is per instance, filled by the constructor and only read afterwards by
     * isStepAvailable.
     */
    private final Set<QName> reserved = CollectionUtil.set();

    /**
     * The first eight constants are the names that initReserved adds to the reserved set. The
     * remaining constants name further steps in the same namespace and are exposed for use
     * elsewhere in the package.
     */
    final static class XProcSteps {
        public final static QName STEP_CATCH = new QName("http://www.w3.org/ns/xproc", "catch");
        public final static QName STEP_CHOOSE = new QName("http://www.w3.org/ns/xproc", "choose");
        public final static QName STEP_FOR_EACH = new QName("http://www.w3.org/ns/xproc", "for-each");
        public final static QName STEP_GROUP = new QName("http://www.w3.org/ns/xproc", "group");
        public final static QName STEP_OTHERWISE = new QName("http://www.w3.org/ns/xproc", "otherwise");
        public final static QName STEP_VIEWPORT = new QName("http://www.w3.org/ns/xproc", "viewport");
        public final static QName STEP_TRY = new QName("http://www.w3.org/ns/xproc", "try");
        public final static QName STEP_WHEN = new QName("http://www.w3.org/ns/xproc", "when");

        public static final QName STEP_ADD_ATTRIBUTE = new QName("http://www.w3.org/ns/xproc", "add-attribute");
        public static final QName STEP_ADD_XML_BASE = new QName("http://www.w3.org/ns/xproc", "add-xml-base");
        public static final QName STEP_COMPARE = new QName("http://www.w3.org/ns/xproc", "compare");
        public static final QName STEP_COUNT = new QName("http://www.w3.org/ns/xproc", "count");
        public static final QName STEP_DELETE = new QName("http://www.w3.org/ns/xproc", "delete");
        public static final QName STEP_DIRECTORY_LIST = new QName("http://www.w3.org/ns/xproc", "directory-list");
        public static final QName STEP_TEMPLATE = new QName("http://www.w3.org/ns/xproc", "template");
        public static final QName STEP_ERROR = new QName("http://www.w3.org/ns/xproc", "error");
        public static final QName STEP_ESCAPE_MARKUP = new QName("http://www.w3.org/ns/xproc", "escape-markup");
        public static final QName STEP_EXEC = new QName("http://www.w3.org/ns/xproc", "exec");
        public static final QName STEP_FILTER = new QName("http://www.w3.org/ns/xproc", "filter");
        public static final QName STEP_INSERT = new QName("http://www.w3.org/ns/xproc", "insert");
        public static final QName STEP_HASH = new QName("http://www.w3.org/ns/xproc", "hash");
        public static final QName STEP_HTTP_REQUEST = new QName("http://www.w3.org/ns/xproc", "http-request");
        public static final QName STEP_IDENTITY = new QName("http://www.w3.org/ns/xproc", "identity");
        public static final QName STEP_IN_SCOPE_NAMES = new QName("http://www.w3.org/ns/xproc", "in-scope-names");
        public static final QName STEP_LABEL_ELEMENTS = new QName("http://www.w3.org/ns/xproc", "label-elements");
        public static final QName STEP_LOAD = new QName("http://www.w3.org/ns/xproc", "load");
        public static final QName STEP_MAKE_ABSOLUTE_URIS = new QName("http://www.w3.org/ns/xproc", "make-absolute-uris");
        public static final QName STEP_NAMESPACE_RENAME = new QName("http://www.w3.org/ns/xproc", "namespace-rename");
        public static final QName STEP_PACK = new QName("http://www.w3.org/ns/xproc", "pack");
        public static final QName STEP_PARAMETERS = new QName("http://www.w3.org/ns/xproc", "parameters");
        public static final QName STEP_RENAME = new QName("http://www.w3.org/ns/xproc", "rename");
        public static final QName STEP_REPLACE = new QName("http://www.w3.org/ns/xproc", "replace");
        public static final QName STEP_SET_ATTRIBUTES = new QName("http://www.w3.org/ns/xproc", "set-attributes");
        public static final QName STEP_SINK = new QName("http://www.w3.org/ns/xproc", "sink");
        public static final QName STEP_SPLIT_SEQUENCE = new QName("http://www.w3.org/ns/xproc", "split-sequence");
        public static final QName STEP_STORE = new QName("http://www.w3.org/ns/xproc", "store");
        public static final QName STEP_STRING_REPLACE = new QName("http://www.w3.org/ns/xproc", "string-replace");
        public static final QName STEP_UNESCAPE_MARKUP = new QName("http://www.w3.org/ns/xproc", "unescape-markup");
        public static final QName STEP_UNWRAP = new QName("http://www.w3.org/ns/xproc", "unwrap");
        public static final QName STEP_UUID = new QName("http://www.w3.org/ns/xproc", "uuid");
        public static final QName STEP_VALIDATE_WITH_RELAX_NG = new QName("http://www.w3.org/ns/xproc", "validate-with-relax-ng");
        public static final QName STEP_VALIDATE_WITH_SCHEMATRON = new QName("http://www.w3.org/ns/xproc", "validate-with-schematron");
        public static final QName STEP_VALIDATE_WITH_XML_SCHEMA = new QName("http://www.w3.org/ns/xproc", "validate-with-xml-schema");
        public static final QName STEP_WWW_FORM_URLDECODE = new QName("http://www.w3.org/ns/xproc", "www-form-urldecode");
        public static final QName STEP_WWW_FORM_URLENCODE = new QName("http://www.w3.org/ns/xproc", "www-form-urlencode");
        public static final QName STEP_WRAP = new QName("http://www.w3.org/ns/xproc", "wrap");
        public static final QName STEP_WRAP_SEQUENCE = new QName("http://www.w3.org/ns/xproc", "wrap-sequence");

        public static final QName STEP_XINCLUDE = new QName("http://www.w3.org/ns/xproc", "xinclude");
        public static final QName STEP_XQUERY = new QName("http://www.w3.org/ns/xproc", "xquery");
        public static final QName STEP_XSLT = new QName("http://www.w3.org/ns/xproc", "xslt");
        public static final QName STEP_XSL_FORMATTER = new QName("http://www.w3.org/ns/xproc", "xsl-formatter");

        /**
         * A private constructor keeps this constant holder from being instantiated.
         */
        private XProcSteps() { }
    }

    /**
     * Constants here are spread over three namespaces: os steps, file steps, and a general
     * proposed-steps namespace, which holds unzip. The os and file namespaces share the local part
     * "info", so the namespace is what tells those two steps apart.
     */
    final static class EXProcSteps {

        public static final QName STEP_OS_INFO = new QName("http://exproc.org/proposed/steps/os", "info");
        public static final QName STEP_OS_CWD = new QName("http://exproc.org/proposed/steps/os", "cwd");
        public static final QName STEP_OS_ENV = new QName("http://exproc.org/proposed/steps/os", "env");
        
        public static final QName STEP_FU_COPY = new QName("http://exproc.org/proposed/steps/file", "copy");
        public static final QName STEP_FU_DELETE = new QName("http://exproc.org/proposed/steps/file", "delete");
        public static final QName STEP_FU_INFO = new QName("http://exproc.org/proposed/steps/file", "info");
        public static final QName STEP_FU_HEAD = new QName("http://exproc.org/proposed/steps/file", "head");
        public static final QName STEP_FU_MKDIR = new QName("http://exproc.org/proposed/steps/file", "mkdir");
        public static final QName STEP_FU_MOVE = new QName("http://exproc.org/proposed/steps/file", "move");
        public static final QName STEP_FU_TAIL = new QName("http://exproc.org/proposed/steps/file", "tail");
        public static final QName STEP_FU_TEMPFILE = new QName("http://exproc.org/proposed/steps/file", "tempfile");
        public static final QName STEP_FU_TOUCH = new QName("http://exproc.org/proposed/steps/file", "touch");
        
        public static final QName STEP_P_UNZIP = new QName("http://exproc.org/proposed/steps", "unzip");

        private EXProcSteps() { }
    }

    /**
     * Step names in the implementation's own namespace, kept separate from the standard XProc and
     * EXProc constants.
     */
    final static class EMCXProcSteps {
        public final static QName STEP_DIFF = new QName("http://www.emc.com/documentum/xml/xproc", "diff");
        public final static QName STEP_EVAL = new QName("http://www.emc.com/documentum/xml/xproc", "eval");
        public final static QName STEP_FETCH = new QName("http://www.emc.com/documentum/xml/xproc", "fetch");
        public final static QName STEP_GET_BASE_URI = new QName("http://www.emc.com/documentum/xml/xproc", "get-base-uri");
        public final static QName STEP_MESSAGE = new QName("http://www.emc.com/documentum/xml/xproc", "message");
        public final static QName STEP_THREE_WAY_DIFF = new QName("http://www.emc.com/documentum/xml/xproc", "three-way-diff");

        /**
         * A private constructor keeps this constant holder from being instantiated.
         */
        private EMCXProcSteps() { }
    }
}
