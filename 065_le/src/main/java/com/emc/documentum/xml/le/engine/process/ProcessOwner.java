package com.emc.documentum.xml.le.engine.process;

/**
 * A process owner owns a process instance.
 *
 */
public interface ProcessOwner
{

}
