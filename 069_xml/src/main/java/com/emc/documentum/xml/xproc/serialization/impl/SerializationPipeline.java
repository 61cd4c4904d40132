/*
 * An empty interface with no methods, naming the type of a serialization pipeline.
 */
package com.emc.documentum.xml.xproc.serialization.impl;

public interface SerializationPipeline {

}
