package com.emc.documentum.xml.xproc.util.impl;

import java.util.Iterator;

/**
 * Lets an iterator be used directly in an enhanced for loop.
 */
public interface IterableIterator<T> extends Iterable<T>, Iterator<T> {
  // an extra method to make Iterator iterable
  IterableIterator<T> iterator();
}
