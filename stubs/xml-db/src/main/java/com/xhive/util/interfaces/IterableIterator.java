// Stand-in for the XML database client API: an iterator that can stand in a for-each loop.
package com.xhive.util.interfaces;

import java.util.Iterator;

public interface IterableIterator<T> extends Iterator<T>, Iterable<T> {
}
