/*
 * Declares one callback that takes an object and a Class and returns an Object.
 */
package com.emc.documentum.fs.rt.impl.walker;

public interface IObjectWalkerHandler
{
    Object process(final Object obj, final Class type);
}
