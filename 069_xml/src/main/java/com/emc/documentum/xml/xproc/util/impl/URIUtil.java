package com.emc.documentum.xml.xproc.util.impl;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URI (RFC 2396 and RFC 2732) utility methods.
 */
public final class URIUtil {

  /** Backslash pattern. **/
  private static Pattern backslashesPattern = null;

  /** Empty URI. **/
  private final static URI EMPTY_URI = URI.create("");

  /** Private constructor to prevent instantiation. */
  private URIUtil() {
  }

  // public methods

  /**
   * Resolves the URI reference (it can be an absolute URI or a relative URI) against the supplied base URI.
   * @param uri URI reference to be resolved
   * @param baseURI Base URI of current document
   * @return Resolved URI
   * @throws RuntimeException if a syntax error occurs
   */
  public static String resolve(String uri, URI baseURI) {
    try {
      // Syntax errors that the quoting fallback in getSafeURI cannot repair surface as an
      // unchecked RuntimeException.
      URI uURI = getSafeURI(uri);
      URI uResolvedURI = resolveURI(uURI, baseURI);
      return toEncodedString(uResolvedURI);
    } catch (URISyntaxException use) {
      throw new RuntimeException(use);
    }
  }

  /**
   * Resolves the URI reference (it can be an absolute URI or a relative URI) against the supplied base URI.
   * @param uri URI reference to be resolved
   * @param baseURI Base URI of current document
   * @return Resolved URI
   */
  public static String resolve(String uri, String baseURI) {
    URI uResolvedURI = resolveURI(uri, baseURI);
    return toEncodedString(uResolvedURI);
  }

  /**
   * Resolves the URI reference (it can be an absolute URI or a relative URI) against the supplied base URI.
   * @param uri URI reference to be resolved
   * @param baseURI Base URI of current document
   * @return Resolved URI
   * @throws RuntimeException if a syntax error occurs
   */
  public static URI resolveURI(String uri, String baseURI) {
    try {
      URI uBaseURI = getSafeURI(baseURI);
      URI uURI = getSafeURI(uri);
      return resolveURI(uURI, uBaseURI);
    } catch (URISyntaxException use) {
      throw new RuntimeException(use);
    }
  }

  /**
   * Resolves the URI reference (it can be an absolute URI or a relative URI) against the supplied base URI.
   * @param uri URI reference to be resolved
   * @param baseURI Base URI of current document
   * @return Resolved URI, the normalized <code>uri</code> if there is no base URI, or the normalized base URI if
   *         there is no <code>uri</code>
   */
  public static URI resolveURI(URI uri, URI baseURI) {
    if (uri == null || "".equals(uri.toString())) {
      return normalize(baseURI);
    } else if (baseURI == null || "".equals(baseURI.toString())) {
      return normalize(uri);
    }
    URI resolved = baseURI.resolve(uri);
    return normalize(resolved);
  }

  private static URI normalize(URI uri) {
    if (uri == null) {
      // A null input becomes the empty URI, so callers never see null.
      return EMPTY_URI;
    }
    return uri.normalize();
  }

  /**
   * Relativize the URI reference against the supplied base URI. It means that you calculate a relative path to a
   * resource if its base URI is known.
   * @param uri URI reference to be relativized
   * @param baseURI Base URI
   * @return Relativized URI or <code>uri</code> if the URI could not be relativized
   */
  public static String relativize(String uri, String baseURI) {
    URI uRelativeURI = relativizeURI(uri, baseURI);
    return toEncodedString(uRelativeURI);
  }

  /**
   * Relativize the URI reference against the supplied base URI. It means that you calculate a relative path to a
   * resource if its base URI is known.
   * @param uri URI reference to be relativized
   * @param baseURI Base URI
   * @return Relativized URI or <code>uri</code> if the URI could not be relativized
   */
  public static URI relativizeURI(String uri, String baseURI) {
    try {
      // The base is cut back to its directory first, because URI.relativize returns the target
      // unchanged unless the base path is a prefix of it. For example, the base
      // "file:/t/top/top.xsl" becomes "file:/t/top/", so "file:/t/top/a.xml" relativizes to
      // "a.xml".
      String directoryBaseURI = getDirectoryURI(baseURI);
      URI uBaseURI = getSafeURI(directoryBaseURI);
      URI uURI = getSafeURI(uri);
      if (uURI == null) {
        return new URI(".");
      } else if (uBaseURI == null) {
        // there is no base URI
        return uURI;
      } else {
        // relativize only if both URIs are valid
        URI relativized = uBaseURI.relativize(uURI);
        return normalize(relativized);
      }
    } catch (URISyntaxException use) {
      throw new RuntimeException(use);
    }
  }

  /**
   * Returns the URI as an ASCII string, with all non US-ASCII characters escaped.
   * @param uri Input URI.
   * @return Escaped string.
   */
  public static String toEncodedString(URI uri) {
    if (uri == null) {
      // Null is encoded as the empty string.
      return toEncodedString(EMPTY_URI);
    }
    return uri.toASCIIString();
  }

  // private methods

  /**
   * Returns Matcher for backslashes.
   * @param token Match replace string.
   * @return Matcher.
   */
  private static Matcher getBackslashesMatcher(String token) {
    // Built lazily without synchronization. Concurrent first calls may each compile the pattern,
    // and every compile gives the same single-backslash pattern.
    if (backslashesPattern == null) {
      // The Java literal "\\\\" is the regex \\, which matches one backslash.
      backslashesPattern = Pattern.compile("\\\\");
    }
    return backslashesPattern.matcher(token);
  }

  /**
   * Converts a URI to a directory URI. For example, the URI of <code>/templates/top/top.xsl</code> will be converted
   * to <code>/templates/top/</code>.
   * @param uri URI string
   *
   * @return Directory URI
   */
  private static String getDirectoryURI(String uri) {
    // A null base becomes "", which getSafeURI turns into the empty URI.
    if (uri == null) {
      return "";
    }
    Matcher backslashesMatcher = getBackslashesMatcher(uri);
    String newURI = backslashesMatcher.replaceAll("/");
    int lastSlash = newURI.lastIndexOf('/');
    // The part after the last slash is dropped. For example, "/templates/top/top.xsl" gives
    // "/templates/top/". A string with no slash, or one already ending in '/', is returned as it
    // is.
    if (lastSlash != -1 && lastSlash < newURI.length() - 1) {
      return newURI.substring(0, lastSlash + 1);
    }
    // no slash, or last char is '/'
    return newURI;
  }

  /**
   * <p>
   * Gets a safe URI from the argument.
   * </p>
   * <p>
   * <li> null is transformed into an empty URI
   * <li> backslashes are replaced by slashes
   * <li> if the string is not a valid URI, it is split into scheme, scheme-specific part and fragment, which are
   * then quoted
   * </p>
   * @param uri URI string
   * @return A URI without modifying the argument
   * @throws URISyntaxException if the string cannot be converted to a URI
   */
  public static URI getSafeURI(String uri) throws URISyntaxException {
    if (uri == null) {
      return EMPTY_URI;
    }
    // new URI to avoid side effects
    Matcher backslashesMatcher = getBackslashesMatcher(uri);
    // Backslashes are converted before parsing, so "dir\a.xml" is read as "dir/a.xml".
    String newURI = backslashesMatcher.replaceAll("/");
    try {
      return new URI(newURI);
    } catch (URISyntaxException e) {
      // Fallback path: the three-argument URI constructor quotes illegal characters. For example,
      // "file:/a b.xml" fails to parse because of the space, and is rebuilt as scheme "file" with
      // part "/a b.xml", which gives "file:/a%20b.xml".
      String scheme, ssp, fragment;
      // With no colon, colonIndex is -1. The whole string then becomes the scheme-specific part,
      // and the '#' search starts from the beginning.
      int colonIndex = newURI.indexOf(':');
      if (colonIndex == -1) {
        scheme = null;
      } else {
        scheme = newURI.substring(0, colonIndex);
      }
      // A trailing colon leaves an empty scheme-specific part and no fragment. Any
      // URISyntaxException from the rebuild propagates to the caller.
      if (colonIndex < newURI.length() - 1) {
        int fragmentIndex = newURI.indexOf('#', colonIndex);
        if (fragmentIndex == -1) {
          ssp = newURI.substring(colonIndex + 1);
          fragment = null;
        } else {
          ssp = newURI.substring(colonIndex + 1, fragmentIndex);
          // A trailing '#' with nothing after it is dropped rather than kept as an empty fragment.
          if (fragmentIndex < newURI.length() - 1) {
            fragment = newURI.substring(fragmentIndex + 1);
          } else {
            fragment = null;
          }
        }
      } else {
        ssp = "";
        fragment = null;
      }
      return new URI(scheme, ssp, fragment);
    }
  }
}
