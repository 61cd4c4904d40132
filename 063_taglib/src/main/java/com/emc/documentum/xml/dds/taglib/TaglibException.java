/*
 * Maps the numeric error codes used by the DDS tags to message text. lookupMessage turns a code
 * into its decimal string and reads that key from a TaglibExceptionResources bundle. If the key is
 * missing, it falls back to the message for code 0.
 */
package com.emc.documentum.xml.dds.taglib;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helper class to lookup messages that belong to specific error codes.
 */
public final class TaglibException
{
    /**
     * The bundle is built directly instead of through ResourceBundle.getBundle, so no locale
     * search takes place.
     */
    protected final static ResourceBundle MSGS = new TaglibExceptionResources();

    /**
     * Codes are grouped by tag in blocks of hundreds; each code's decimal string is its message
     * key, so a new code also needs a row in TaglibExceptionResources.CONTENTS.
     */
    public   static final int CONTEXTNODETAG_NO_SESSION = 0;
    public   static final int CONTEXTNODETAG_NO_SESSION_OPEN = 1;
    public   static final int CONTEXTNODETAG_NO_CONTEXTNODEPATH = 2;
    public   static final int CONTEXTNODETAG_NO_CONTEXTNODE = 3;

    public   static final int XQUERYTAG_NO_SESSION = 201;
    public   static final int XQUERYTAG_NO_SESSION_OPEN = 202;
    public   static final int XQUERYTAG_NO_CONTEXTNODE = 203;
    public   static final int XQUERYTAG_CONTEXTNODE_WRONG_TYPE = 204;

    public   static final int TRANSFORMTAG_NO_SESSION = 301;
    public   static final int TRANSFORMTAG_NO_SESSION_OPEN = 302;
    public   static final int TRANSFORMTAG_NO_STYLE_SOURCE = 303;
    public   static final int TRANSFORMTAG_NO_BASE_URI = 304;
    public   static final int TRANSFORMTAG_BASE_URI_WRONG_TYPE = 305;
    public   static final int TRANSFORMTAG_NO_STYLE_SPECIFIED = 306;
    public   static final int TRANSFORMTAG_NOTHING_TO_TRANSFORM = 307;
    public   static final int TRANSFORMTAG_CONTENT_WRONG_TYPE = 308;

    public   static final int XFORMSTAG_NO_LIBRARY = 401;
    public   static final int XFORMSTAG_NOT_A_LIBRARY = 402;
    public   static final int XFORMSTAG_NO_XFM = 403;
    
    public   static final int XPROCTAG_NOT_FOUND = 451;
    public   static final int XPROCTAG_NOT_A_DOCUMENT = 452;
    public   static final int XPROCTAG_EMPTY_INPUT = 453;
    public   static final int XPROCTAG_INVALID_QNAME_IN_OPTION = 454;
    public   static final int XPROCTAG_INVALID_QNAME_IN_PARAMETER = 455;
    public   static final int XPROCTAG_OUTPUT_PORT_NOT_FOUND = 456;
    public   static final int XPROCTAG_NO_SERIALIZER = 457;
    
    public   static final int FOREACHTAG_NO_SESSION = 501;
    public   static final int FOREACHTAG_NO_SESSION_OPEN = 502;
    public   static final int FOREACHTAG_NO_NODESETRESULT = 503;

    public   static final int VERBATIMTAG_NO_SESSION = 601;
    public   static final int VERBATIMTAG_NO_SESSION_OPEN = 602;

    public   static final int BLOBTAG_NO_URI = 651;

    public   static final int WHENTAG_NO_SESSION = 701;
    public   static final int WHENTAG_NO_SESSION_OPEN = 702;
    public   static final int WHENTAG_NO_BOOLEANRESULT = 703;
    public   static final int WHENTAG_NO_BOOLEANMETHOD = 704;
    public   static final int WHENTAG_NO_CONTEXTNODE = 705;

    public   static final int OTHERWISETAG_NO_CHOOSETAG = 801;

    public  static final int SESSIONTAG_UNKNOWN = 901;            

    /// Returns the string from the resource bundle.
    protected static String getMessageFromResource(String key)
    {
        // ResourceBundle.getString throws MissingResourceException for an unknown key, which
        // lookupMessage relies on.
        return MSGS.getString(key);
    }

    /**
     * Every constant in this class has a row in the bundle, so the fallback is reached only for
     * other numbers, for example 999 maps to the key "999", which is missing, and yields
     * "ContextNodeTag: no session".
     */
    public static String lookupMessage(int code)
    {
        String message = null;
        try
        {
            // here we are getting the message from the resource,
            // and we are doing this by getting the string representation
            // of error code
            // if we cannot find the string, we fall back to the message
            // of code 0
            message = getMessageFromResource(new Integer(code).toString());
        }
        catch (MissingResourceException mre)
        {
            // The fallback assumes code 0 is present; if it were not, the MissingResourceException
            // would propagate to the caller.
            message = getMessageFromResource(new Integer(TaglibException.CONTEXTNODETAG_NO_SESSION).toString());
        }
        return message;
    }    

    /**
     * Private constructor
     */

    private TaglibException()
    {
    }
}
