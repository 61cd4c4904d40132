package com.emc.documentum.xml.xproc.util.impl;

/**
 * Interface to implement by lazy-evaluated values.
 * 
 */
public interface LazyValue<T> {
  /**
   * LazyCharSequence calls this at most once per instance.
   */
  public T getValue();
}
