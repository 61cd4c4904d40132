package com.emc.documentum.xml.xproc.util.impl;

public final class MIMEUtil {

  // application types
  public static final String MIME_TYPE_APPLICATION_OCTET_STREAM = "application/octet-stream";
  public static final String MIME_TYPE_APPLICATION_PDF = "application/pdf";
  public static final String MIME_TYPE_APPLICATION_RTF = "application/rtf";
  public static final String MIME_TYPE_APPLICATION_XML = "application/xml";
  public static final String MIME_TYPE_APPLICATION_RELAX_NG_COMPACT_SYNTAX = "application/relax-ng-compact-syntax";
  public static final String MIME_TYPE_APPLICATION_XPROC = "application/xproc+xml";
  public static final String MIME_TYPE_APPLICATION_XQUERY = "application/xquery";
  public static final String MIME_TYPE_APPLICATION_XQUERYX = "application/xquery+xml";
  // form-URL-encoded
  public static final String MIME_TYPE_APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
  // JSON
  public static final String MIME_TYPE_APPLICATION_JSON = "application/json";

  // text types
  public static final String MIME_TYPE_TEXT_XML = "text/xml";
  public static final String MIME_TYPE_TEXT_HTML = "text/html";
  public static final String MIME_TYPE_TEXT_PLAIN = "text/plain";

  private static final String MULTIPART_PREFIX = "multipart/";

  private MIMEUtil() {
  }

  /**
   * Check whether a <MIME type>/<MIME subtype> value is some form of XML, according to RFC 2376. (Also using RFC 3023
   * for possible updates.)
   * 
   * @param mimeType
   *          media type.
   * @return <p>
   *         <code>true</code> if the media type has an XML type.
   *         </p>
   */
  public static boolean isXMLType(String mimeType) {
    // The check ignores case, so "Application/XHTML+XML" counts as XML. Parameters are not
    // stripped, so "text/xml; charset=UTF-8" is false; pass the result of getMIMEType instead.
    if (mimeType == null) {
      throw new NullPointerException("<null> mimeType");
    }
    final String mimeTypeLC = mimeType.toLowerCase();
    return "text/xml".equals(mimeTypeLC) || "text/xml-external-parsed-entity".equals(mimeTypeLC)
            || "application/xml".equals(mimeTypeLC) || mimeTypeLC.endsWith("+xml") || mimeTypeLC.endsWith("-xml");
  }

  /**
   * Check whether a <MIME type>/<MIME subtype> value is some form of text.
   * 
   * @param mimeType
   *          media type.
   * @return <p>
   *         <code>true</code> if the media type is text.
   *         </p>
   */
  public static boolean isTextType(String mimeType) {
    if (mimeType == null) {
      throw new NullPointerException("<null> mimeType");
    }
    final String mimeTypeLC = mimeType.toLowerCase();
    // The XQuery, form-urlencoded and JSON checks compare the original string, so they match only
    // lowercase input. The other checks ignore case.
    return mimeTypeLC.startsWith("text/") || isXMLType(mimeTypeLC)
            || MIME_TYPE_APPLICATION_XQUERY.equals(mimeType) || MIME_TYPE_APPLICATION_RELAX_NG_COMPACT_SYNTAX.equals(mimeTypeLC)
            || MIME_TYPE_APPLICATION_X_WWW_FORM_URLENCODED.equals(mimeType) || MIME_TYPE_APPLICATION_JSON.equals(mimeType);
  }

  /**
   * Check whether a <MIME type>/<MIME subtype> value is multipart or not.
   * 
   * @param mimeType
   *          media type.
   * @return <p>
   *         <code>true</code> if the media type is multipart.
   *         </p>
   */
  public static boolean isMultipartType(String mimeType) {
    if (mimeType == null) {
      throw new NullPointerException("<null> mimeType");
    }
    final String mimeTypeLC = mimeType.toLowerCase();
    // The prefix check ignores case; for example "Multipart/Mixed" is true.
    return mimeTypeLC.startsWith(MULTIPART_PREFIX);
  }

  /**
   * Extract the <MIME type>/<MIME subtype> from the given content type, which may also have additional parameters (for
   * example, <code>text/xml; charset=UTF-8</code>). The returned MIME type is a lowercased string if it is valid.
   * 
   * @param contentType
   *          content type
   * @return <p/>
   *         <p>
   *         the <MIME type>/<MIME subtype>, or <code>null</code>
   *         </p>
   */
  public static String getMIMEType(String contentType) {
    if (contentType == null) {
      throw new NullPointerException("<null> contentType");
    }
    final String contentTypeLC = contentType.toLowerCase();
    // For example, "Text/XML; charset=UTF-8" gives "text/xml", and "text" gives null because it
    // has no '/'. Without a ';' the lowercased value is returned untrimmed.
    final int semicolon = contentTypeLC.indexOf(';');
    final String mimeType;
    if (semicolon == -1) {
      mimeType = contentTypeLC;
    } else {
      mimeType = contentTypeLC.substring(0, semicolon).trim();
    }
    if (mimeType.indexOf('/') == -1) {
      return null;
    }
    return mimeType;
  }

  /**
   * Extract the charset from the given content type, example: <code>text/xml; charset=Shift_JIS .</code>. The charset
   * value is a case-sensitive string, or <code>null</code> if no charset was specified..
   * 
   * @param contentType
   *          to be searched for the parameter "charset".
   * @return a String containing the target value of the parameter "charset", or null if not found.
   */
  public static String getCharset(String contentType) {
    if (contentType == null) {
      throw new NullPointerException("<null> contentType");
    }
    final String contentTypeLC = contentType.toLowerCase();
    // The search runs on the lowercased copy, but the value is cut from the original, so its case
    // is kept.
    final int charset = contentTypeLC.indexOf("charset=");
    if (charset == -1) {
      return null;
    }
    String charsetValue = contentType.substring(charset + "charset=".length()).trim();
    if ("".equals(charsetValue)) {
      return null;
    }
    // The value ends at the first whitespace or ';'. For example, `charset="Shift_JIS"; x=1` gives
    // `"Shift_JIS"` before the quotes are removed.
    String[] parts = charsetValue.split("[\\s;]");
    charsetValue = parts[0];
    if ("".equals(charsetValue)) {
      return null;
    }
    // Quotes are removed only when both ends have one. A lone `"` is returned as is, and `""`
    // becomes the empty string.
    if (charsetValue.length() > 1 && charsetValue.charAt(0) == '"'
            && charsetValue.charAt(charsetValue.length() - 1) == '"') {
      return charsetValue.substring(1, charsetValue.length() - 1);
    }
    return charsetValue;
  }
}
