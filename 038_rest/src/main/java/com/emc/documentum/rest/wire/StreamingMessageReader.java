/*
 * Contract for reading an object of a requested class from an input stream.
 */
package com.emc.documentum.rest.wire;

import java.io.IOException;
import java.io.InputStream;

public interface StreamingMessageReader {
	public <T , R extends T> R read(Class<? extends T> clazz, InputStream input) throws IOException;
}
