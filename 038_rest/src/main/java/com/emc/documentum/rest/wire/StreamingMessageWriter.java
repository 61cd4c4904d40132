/*
 * Contract for serializing an object to an output stream, either with or without a target media
 * type.
 */
package com.emc.documentum.rest.wire;

import java.io.IOException;
import java.io.OutputStream;

import org.springframework.http.MediaType;

public interface StreamingMessageWriter {
	public void write(Object object, OutputStream output) throws IOException; 
	public void write(Object object, OutputStream output, MediaType mediaType) throws IOException;
}
