/*
 * Keeps per-request caches of unmarshalled DataObject and ObjectRelationship instances inside the
 * JAX-WS MessageContext held in thread-local storage, and builds reference DataObjects flagged by
 * a "JAXB_reference" property. Without a message context, each call gets a new, unshared map.
 */
package com.emc.documentum.fs.services.impl.utils;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectRelationship;
import com.emc.documentum.fs.rt.impl.ThreadLocalStorage;

import java.util.HashMap;

import javax.xml.ws.handler.MessageContext;

public class JAXBUtils {

	final static String DATA_OBJECT_CACHE = DataObject.class.getSimpleName() + "_cache";
	final static String OBJECT_RELATIONSHIP_CACHE = ObjectRelationship.class.getSimpleName() + "_cache";

	@SuppressWarnings("unchecked")
	public static HashMap<Object, Object> getJAXBUnmarshalledObjects(Class clazz) {

		HashMap<Object, Object> jaxbUnmarshalledObjects = null;

		MessageContext messageContext = (MessageContext) ThreadLocalStorage.get(ThreadLocalStorage.Entry.MESSAGE_CONTEXT);

		if (messageContext == null) {
			jaxbUnmarshalledObjects = new HashMap<Object, Object>();
		} else {
			// The identity-hash suffix ties keys to this context instance, e.g. hash 1234 gives
			// "DataObject-1234".
			String appender = "-" + System.identityHashCode(messageContext);

			String DATA_OBJECT_CACHE = DataObject.class.getSimpleName() + appender;
			String OBJECT_RELATIONSHIP_CACHE = ObjectRelationship.class.getSimpleName() + appender;

			String propertyName = clazz.getSimpleName() + appender;

			// Both maps are created together on first use, tested only through the DataObject key.
			if (messageContext.get(DATA_OBJECT_CACHE) == null) {
				messageContext.put(DATA_OBJECT_CACHE, new HashMap<Object, Object>());
				messageContext.put(OBJECT_RELATIONSHIP_CACHE, new HashMap<Object, Object>());
			}

			// A class other than the two cached ones finds no entry, so null is returned.
			jaxbUnmarshalledObjects = (HashMap<Object, Object>) messageContext.get(propertyName);
		}

		return jaxbUnmarshalledObjects;
	}

	/**
	 * A reference object is an object that carries only the transient id and
	 * the JAXB_reference marker property.
	 */
	public static DataObject createReference(DataObject dataObject) {
		DataObject reference = new DataObject(null);
		reference.setTransientId(dataObject.getTransientId());
		reference.getProperties().set("JAXB_reference", Boolean.valueOf(true));
		return reference;
	}

	public static boolean isReference(DataObject dataObject) {
		// Any non-null value marks a reference, even false.
		return (dataObject.getProperties().get("JAXB_reference") != null);
	}
}
