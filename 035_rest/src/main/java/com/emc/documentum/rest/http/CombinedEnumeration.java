/*
 * Enumeration that walks the elements of several sources in argument order, where each source is
 * an Iterator, a Collection or an Enumeration. The constructor turns every non-null source into an
 * iterator and keeps a cursor over those iterators. hasMoreElements advances the cursor past
 * exhausted sources, while nextElement reads only from the current one.
 */
package com.emc.documentum.rest.http;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Combines multiple Iterators {@code java.util.Iterator}, Collections
 * {@code java.util.Collection} and Enumerators
 * {@code java.util.Enumeration} to iterate through their children.
 * 
 * Note: The enumerators are dumped into Iterator
 */
class CombinedEnumeration<T> implements Enumeration<T> {

	public CombinedEnumeration(Object... collections) {
		conbinedEnums = combinInputs(collections);
		// Null when no non-null source was given, which both methods treat as empty.
		currentEnum = conbinedEnums.hasNext() ? conbinedEnums.next() : null;
	}
	
	@SuppressWarnings("unchecked")
	private Iterator<Iterator> combinInputs(Object... collections){
		if(collections == null){
			List<Iterator> emptyList = Collections.emptyList();
			return emptyList.iterator();
		}
		
		List enumList = new LinkedList();
		final int len = collections.length;
		
		for(int i=0; i<len; i++){
			Object item = collections[i];
			if(item == null)
				continue;
			
			if(item instanceof Iterator){
				Iterator item4Save = (Iterator) item;
				enumList.add(item4Save);
			} else if(item instanceof Collection){
				Iterator item4Save = ((Collection)item).iterator();
				enumList.add(item4Save);
			} else if(item instanceof Enumeration){
				// Enumerations are copied into a list up front, so they are fully drained at
				// construction time.
				Iterator item4Save = Collections.list((Enumeration)item).iterator();
				enumList.add(item4Save);
			} else{
				// Any other argument type, such as an array, is rejected.
				throw new IllegalArgumentException();
			}
		}
		
		return enumList.iterator();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Enumeration#hasMoreElements()
	 */
	public boolean hasMoreElements() {
		if (currentEnum == null) {
			return false;
		}

		if (currentEnum.hasNext()) {
			return true;
		}

		// Skips exhausted sources, including empty ones, until one still has an element left.
		while (conbinedEnums.hasNext()) {
			currentEnum = conbinedEnums.next();
			if (currentEnum.hasNext()) {
				return true;
			}
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Enumeration#nextElement()
	 */
	public T nextElement() {
		if (currentEnum == null) {
			return null;
		}

		if (currentEnum.hasNext()) {
			return (T) currentEnum.next();
		}

		// nextElement never moves to the next source by itself, so callers must call
		// hasMoreElements before each nextElement or they get null once the current source runs
		// out.
		return null;
	}

	private final Iterator<Iterator> conbinedEnums;
	private Iterator currentEnum;
}
