package com.emc.documentum.fs.rt.context.impl.reflection;

/**
 * Interface which gives ability to get original object from
 * it's wrapper.
 */
public interface IWrapper
{
	/**
	 * Returns the object this wrapper stands for, not the wrapper itself.
	 */
	public Object getOriginalObject();
}
