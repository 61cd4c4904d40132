/*
 * Unchecked exception with no message that carries the offending object, readable through
 * getObject.
 */
package com.emc.documentum.xml.xproc.util.impl;

public class IllegalObjectException extends RuntimeException {
  private final Object obj;

  public IllegalObjectException(Object obj) {
    this.obj = obj;
  }

  @SuppressWarnings("unused")
  public Object getObject() {
    return obj;
  }

}
