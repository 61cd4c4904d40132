/*
 * Supplies attachment content that can be opened as a stream, comes with its HTTP headers, and
 * must be released through close.
 */
package com.emc.documentum.rest.model.batch;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.http.HttpHeaders;

public interface BatchOperationAttachable extends Closeable {

	InputStream open() throws IOException;
	
	HttpHeaders headers() throws IOException;
	
}
