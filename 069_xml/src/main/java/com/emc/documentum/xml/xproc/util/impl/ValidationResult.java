package com.emc.documentum.xml.xproc.util.impl;

import java.io.InputStream;

import org.w3c.dom.Document;

/**
 * Encapsulates Validation result.
 */
public interface ValidationResult {

  /**
   * Returns the resultant document.
   * @return Resultant document
   */
  Document getDocument();

  /**
   * Returns resultant input stream.
   * @return Resultant input stream.
   */
  InputStream getInputStream();

  /**
   * Returns validity of the document being validated.
   * @return Validity of the document being validated
   */
  boolean isValid();

  /**
   * Returns descriptive message regarding the validity of the document being validated.
   * @return Descriptive message regarding the validity of the document being validated
   */
  String getMessage();
}
