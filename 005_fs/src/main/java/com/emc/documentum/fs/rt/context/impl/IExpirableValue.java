/*
 * Contract for a value that can expire, be refreshed by touching, and be cleaned up.
 */
package com.emc.documentum.fs.rt.context.impl;

public interface IExpirableValue<T> 
{
    boolean isExpired();
    void touch();
    T getValue();
    void cleanup();
}
