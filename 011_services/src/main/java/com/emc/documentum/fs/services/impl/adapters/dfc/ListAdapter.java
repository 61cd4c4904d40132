/*
 * Copies every element of a DFC enumeration into a new ArrayList at construction, in enumeration
 * order, using an unchecked cast to T.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.IDfEnumeration;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class ListAdapter<T> extends ArrayList<T> {

	public ListAdapter(IDfEnumeration enumeration) {
		while(enumeration.hasMoreElements()) {
			T object = (T) enumeration.nextElement();
			add(object);
		}
	}

}
