/*
 * Two-step contract: canConsume checks a source, consume fills an object from it.
 */
package com.emc.documentum.rest.representation.converter;

public interface DataConsumer<T> {
	void consume(T object, Object source);
	
	boolean canConsume(Object source);
}
