/*
 * Gathers the XProc serialization options of a step into one SerializationOptions object for the
 * subclasses that write documents out. Each option is read by its local name from the step's
 * options in the given environment and passed to XProcSerializationUtil. The yes/no options are
 * read as Boolean objects, method is read as a QName, and the rest are passed as strings.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.serialization.SerializationOptions;
import com.emc.documentum.xml.xproc.util.impl.XProcSerializationUtil;

import javax.xml.namespace.QName;

/**
 * A step with the serialization options of XProc (p:store, p:escape-markup, p:exec).
 */
abstract class AbstractSerializingStepImpl extends AbstractAtomicStepBody {

    /**
     * Each name is a local name in no namespace. All fifteen constants are read by
     * getSerializationOptions and by nothing else in this class.
     */
    private static final QName OPT_BYTE_ORDER_MARK = new QName("byte-order-mark");
    private static final QName OPT_CDATA_SECTION_ELEMENTS = new QName("cdata-section-elements");
    private static final QName OPT_DOCTYPE_PUBLIC = new QName("doctype-public");
    private static final QName OPT_DOCTYPE_SYSTEM = new QName("doctype-system");
    private static final QName OPT_ENCODING = new QName("encoding");
    private static final QName OPT_ESCAPE_URI_ATTRIBUTES = new QName("escape-uri-attributes");
    private static final QName OPT_INCLUDE_CONTENT_TYPE = new QName("include-content-type");
    private static final QName OPT_INDENT = new QName("indent");
    private static final QName OPT_MEDIA_TYPE = new QName("media-type");
    private static final QName OPT_METHOD = new QName("method");
    private static final QName OPT_NORMALIZATION_FORM = new QName("normalization-form");
    private static final QName OPT_OMIT_XML_DECLARATION = new QName("omit-xml-declaration");
    private static final QName OPT_STANDALONE = new QName("standalone");
    private static final QName OPT_UNDECLARE_PREFIXES = new QName("undeclare-prefixes");
    private static final QName OPT_VERSION = new QName("version");

    /** The serialization options the step's options give. */
    protected SerializationOptions getSerializationOptions(Environment env) {
        // The namespace context of cdata-section-elements goes first because that option's value
        // is a list of element QNames, and their prefixes must be resolved where the option was
        // set. The arguments are purely positional, with several of the same type in a row, so
        // adding or reordering an option means matching the util's parameter order exactly.
        return XProcSerializationUtil.getSerializationOptions(
            getOptionNamespaceContext(OPT_CDATA_SECTION_ELEMENTS, env),
            getOptionValueAsBoolean(OPT_BYTE_ORDER_MARK, env),
            getOptionValue(OPT_CDATA_SECTION_ELEMENTS, env),
            getOptionValue(OPT_DOCTYPE_PUBLIC, env), getOptionValue(OPT_DOCTYPE_SYSTEM, env),
            getOptionValue(OPT_ENCODING, env), getOptionValueAsBoolean(OPT_ESCAPE_URI_ATTRIBUTES, env),
            getOptionValueAsBoolean(OPT_INCLUDE_CONTENT_TYPE, env),
            getOptionValueAsBoolean(OPT_INDENT, env), getOptionValue(OPT_MEDIA_TYPE, env),
            getOptionValueAsQName(OPT_METHOD, env), getOptionValue(OPT_NORMALIZATION_FORM, env),
            getOptionValueAsBoolean(OPT_OMIT_XML_DECLARATION, env),
            getOptionValue(OPT_STANDALONE, env),
            getOptionValueAsBoolean(OPT_UNDECLARE_PREFIXES, env), getOptionValue(OPT_VERSION, env));
    }
}
