package com.emc.documentum.xml.xproc.serialization.impl;

/**
 * A low-level interface to output serialized data; the data may be characters or bytes
 */
public interface OutputEncoder extends BaseOutputEncoder {
}
