/*
 * Wraps a LazyValue so its getValue runs only on first use and the result is cached. A null result
 * behaves as an empty sequence for length and toString, but makes charAt and subSequence throw.
 */
package com.emc.documentum.xml.xproc.util.impl;

/**
 * CharSequence class that defers the actual character stream production to the last moment the string value is
 * required. Note: the class is not thread-safe.
 * 
 */
public class LazyCharSequence implements CharSequence {

  private LazyValue<CharSequence> lazyVal;
  private CharSequence nonLazyVal;

  public LazyCharSequence(LazyValue<CharSequence> lazyVal) {
    this.lazyVal = lazyVal;
  }

  private CharSequence getValueInternal() {
    if (nonLazyVal == null && lazyVal != null) {
      nonLazyVal = lazyVal.getValue();
      // Dropping lazyVal means getValue is called at most once, even when it returned null.
      lazyVal = null;
    }
    return nonLazyVal;
  }

  public int length() {
    CharSequence val = getValueInternal();
    return val == null ? 0 : val.length();
  }

  public char charAt(int index) {
    CharSequence val = getValueInternal();
    if (val == null) {
      throw new IndexOutOfBoundsException();
    }
    return val.charAt(index);
  }

  public String toString() {
    final CharSequence val = getValueInternal();
    if (val == null) {
      return "";
    }
    if (val instanceof String) {
      return (String) val;
    }
    // Caches the String form, so later toString calls return it without copying again.
    nonLazyVal = new StringBuilder(val).toString();
    return (String) nonLazyVal;
  }

  public CharSequence subSequence(int start, int end) {
    CharSequence val = getValueInternal();
    if (val == null) {
      throw new IndexOutOfBoundsException();
    }
    return val.subSequence(start, end);
  }

  public int hashCode() {
    return super.hashCode();
  }

  /**
   * Identity equality: two instances holding the same characters are not equal.
   */
  public boolean equals(Object other) {
    return this == other;
  }
}
