/*
 * Closeable source whose InputStream comes from open(), which ComposedInputStream calls on each
 * read.
 */
package com.emc.documentum.rest.http.stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface InputStreamable extends Closeable {
	InputStream open() throws IOException;
}
