/*
 * Supplies the English message text for each TaglibException code as a ListResourceBundle. Keys
 * are the codes written as decimal strings, matching how lookupMessage builds its lookup key.
 */
package com.emc.documentum.xml.dds.taglib;

import java.util.ListResourceBundle;

/**
 * This class defines the ListResourceBundle to supply the warning
 * messages based on their codes.
 */
public class TaglibExceptionResources extends ListResourceBundle
{
    /**
     * Implementation of ListResourceBundle.
     *
     * @return java.lang.Object[][] The contents value
     */
    @Override
    public Object[][] getContents()
    {
        // The shared static table is returned directly, and ListResourceBundle builds its lookup
        // from these key and value pairs.
        return CONTENTS;
    }


	protected static String asString(int integer)
	{
		// String.valueOf gives the same text as the Integer.toString call in lookupMessage, for
		// example 301 becomes "301", so the keys match.
		return String.valueOf(integer);
	}

    /**
     * Lookup is by key, so row order does not matter; for instance, code 305 is listed after 307.
     * The TaglibException constants are compile-time int constants and are inlined, so building
     * this table does not depend on TaglibException having finished its static setup, even though
     * TaglibException creates this bundle in its own static field.
     */
    static final Object[][] CONTENTS =
    {
        { asString(TaglibException.CONTEXTNODETAG_NO_SESSION),                         "ContextNodeTag: no session"},
        { asString(TaglibException.CONTEXTNODETAG_NO_SESSION_OPEN),                   "ContextNodeTag: no session open"},
        { asString(TaglibException.CONTEXTNODETAG_NO_CONTEXTNODEPATH),                 "ContextNodeTag: no contextnodepath"},
        { asString(TaglibException.CONTEXTNODETAG_NO_CONTEXTNODE),                     "ContextNodeTag: no contextnode"},

        { asString(TaglibException.XQUERYTAG_NO_SESSION),                              "XQueryTag: no session"},
        { asString(TaglibException.XQUERYTAG_NO_SESSION_OPEN),                        "XQueryTag: no session open"},
        { asString(TaglibException.XQUERYTAG_NO_CONTEXTNODE),                          "XQueryTag: no contextnode"},
        { asString(TaglibException.XQUERYTAG_CONTEXTNODE_WRONG_TYPE),                  "XQueryTag: contextnode wrong type"},

        { asString(TaglibException.TRANSFORMTAG_NO_SESSION),                           "TransformTag: no session"},
        { asString(TaglibException.TRANSFORMTAG_NO_SESSION_OPEN),                     "TransformTag: no session open"},
        { asString(TaglibException.TRANSFORMTAG_NO_STYLE_SOURCE),                      "TransformTag: no style source"},
        { asString(TaglibException.TRANSFORMTAG_NO_BASE_URI),                          "TransformTag: no base uri"},
        { asString(TaglibException.TRANSFORMTAG_NO_STYLE_SPECIFIED),                   "TransformTag: no styleURI or baseURI or xquery specified"},
        { asString(TaglibException.TRANSFORMTAG_NOTHING_TO_TRANSFORM),                 "TransformTag: nothing to transform"},
        { asString(TaglibException.TRANSFORMTAG_BASE_URI_WRONG_TYPE),                  "TransformTag: base uri points to wrong type of database resource"},
        { asString(TaglibException.TRANSFORMTAG_CONTENT_WRONG_TYPE),                   "TransformTag: content to transform shuold be XML node"},

        { asString(TaglibException.XFORMSTAG_NO_LIBRARY),                              "XFormsTag: library for xform not found"},
        { asString(TaglibException.XFORMSTAG_NOT_A_LIBRARY),                           "XFormsTag: uri for xform does not point to a library"},
        { asString(TaglibException.XFORMSTAG_NO_XFM),                                  "XFormsTag: no xform found in library"},
        
        { asString(TaglibException.XPROCTAG_NOT_FOUND),                                "XProcTag: no xproc found"},
        { asString(TaglibException.XPROCTAG_NOT_A_DOCUMENT),                           "XProcTag: uri for xproc does not point to a document"},
        { asString(TaglibException.XPROCTAG_EMPTY_INPUT),                              "XProcTag: illegal input: specify either uri or contents"},
        { asString(TaglibException.XPROCTAG_INVALID_QNAME_IN_OPTION),                  "XProcTag: invalid qname in option element"},
        { asString(TaglibException.XPROCTAG_INVALID_QNAME_IN_PARAMETER),               "XProcTag: invalid qname in parameter element"},
        { asString(TaglibException.XPROCTAG_OUTPUT_PORT_NOT_FOUND),                    "XProcTag: output port not found"},
        { asString(TaglibException.XPROCTAG_NO_SERIALIZER),                            "XProcTag: could not construct DOMSerializer, perhaps no open session?"},
        
        { asString(TaglibException.FOREACHTAG_NO_SESSION),                             "ForEachTag: no session"},
        { asString(TaglibException.FOREACHTAG_NO_SESSION_OPEN),                       "ForEachTag: no session open"},
        { asString(TaglibException.FOREACHTAG_NO_NODESETRESULT),                       "ForEachTag: context resultset contains result other than node"},

        { asString(TaglibException.VERBATIMTAG_NO_SESSION),                            "VerbatimTag: no session"},
        { asString(TaglibException.VERBATIMTAG_NO_SESSION_OPEN),                      "VerbatimTag: no session open"},

        { asString(TaglibException.BLOBTAG_NO_URI),                                    "BlobTag: no uri"},

        { asString(TaglibException.WHENTAG_NO_SESSION),                                "WhenTag: no session"},
        { asString(TaglibException.WHENTAG_NO_SESSION_OPEN),                          "WhenTag: no session open"},
        { asString(TaglibException.WHENTAG_NO_BOOLEANRESULT),                          "WhenTag: context resultset not boolean"},
        { asString(TaglibException.WHENTAG_NO_BOOLEANMETHOD),                          "WhenTag: testfunction not boolean"},
        { asString(TaglibException.WHENTAG_NO_CONTEXTNODE),                            "WhenTag: no context node"},

        { asString(TaglibException.OTHERWISETAG_NO_CHOOSETAG),                         "OtherwiseTag: not enclosed by choosetag"},                

        { asString(TaglibException.SESSIONTAG_UNKNOWN),                                "SessionTag: unknown error"},        
    };
}
