package com.emc.documentum.xml.gwt.client.impl;

import com.google.gwt.i18n.client.Messages;

/**
 * GWT generates the implementation. Each method name is the key of a localized message for the
 * current locale. When a method takes a parameter, that value is placed into the message at its
 * first placeholder. These texts serve as exception messages for malformed URI parts such as
 * scheme, host, port, path, query and fragment.
 */
public interface URIMessages extends Messages {
    /**
     * @return exception message when the URI is initialized from empty strings
     */
    String cannotInitURIEmptyParms();

    /**
     * @return exception message when a fragment is used with a generic URI
     */
    String fragForGenericURI();

    /**
     * @return exception message for an invalid character in a fragment
     */
    String fragInvalidChar();

    /**
     * @return exception message when a fragment is used without a path
     */
    String fragWhenPathNull();

    /**
     * @return exception message when the host is not well formed
     */
    String hostAddressNotWellformed();

    /**
     * @return exception message for an invalid port number
     */
    String invalidPort();

    /**
     * @return exception message when the path has no fragment string
     */
    String noFragmentStringInPath();

    /**
     * @return exception message when the path has no query string
     */
    String noQueryStringInPath();

    /**
     * @return exception message when no scheme is found
     */
    String noSchemeFound();

    /**
     * @param uri invalid URI.
     * @return exception message when the value holds no valid scheme
     */
    String noSchemeInURI(final String uri);

    /**
     * @return exception message when user info is given without a host
     */
    String noUserinfoIfNoHost();

    /**
     * @return exception message when a port is given without a host
     */
    String noPortIfNoHost();

    /**
     * @param invalidChar invalid character.
     * @return exception message for an invalid character in a path
     */
    String pathInvalidChar(final String invalidChar);

    /**
     * @return exception message for an invalid escape sequence in a path
     */
    String pathContainsInvalidEscapeSequence();

    /**
     * @return exception message when a port is used while the host is null
     */
    String portWhenHostNull();

    /**
     * @return exception message when the scheme is null or empty
     */
    String schemeFromNullString();

    /**
     * @return exception message when the scheme is not conformant
     */
    String schemeNotConformant();

    /**
     * @return exception message when a scheme is required
     */
    String schemeRequired();
}
