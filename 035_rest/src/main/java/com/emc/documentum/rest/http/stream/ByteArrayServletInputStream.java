/*
 * Serves a fixed byte array as a servlet request body, reading forward from an index; a null array
 * is treated as empty.
 */
package com.emc.documentum.rest.http.stream;

import java.io.IOException;

import javax.servlet.ServletInputStream;

public class ByteArrayServletInputStream extends ServletInputStream {
	private byte[] body;
	private int index = 0;

	public ByteArrayServletInputStream(byte[] body) {
		if (body == null)
			this.body = new byte[0];
		else
			this.body = body;
	}

	public int read() {
		int value = -1;
		if (body != null && index < body.length)
			value = body[index++] & 0xFF;
		return value;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int readed = -1;
		int available = body.length - index;
		// Zero length returns 0 even at the end; otherwise -1 means no bytes remain.
		if (len == 0)
			readed = 0;
		else if (available > 0) {
			if (available >= len) {
				System.arraycopy(body, index, b, off, len);
				readed = len;
				index += len;
			} else {
				System.arraycopy(body, index, b, off, available);
				readed = available;
				index = body.length;
			}
		}
		return readed;
	}

	public void close() throws IOException {
		this.body = null;
		this.index = 0;
	}
}
