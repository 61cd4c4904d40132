package com.emc.documentum.fs.rt.impl.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * Streams read the caller's array as passed, so later changes to that array show in new input
 * streams.
 */
public class ByteArrayDataSource implements DataSource {
	private byte[] data; // data
	private String type; // content-type
	private String name;

	// Create a datasource from a byte array.
	public ByteArrayDataSource(byte[] data, String type, String name) {
		this.data = data;
		this.type = type;
		this.name = (name != null ? name : ""); // allow null name
	}

	// Return an InputStream for the data. Note - a new stream must be
	// returned each time.
	public InputStream getInputStream() throws IOException {
		// A null array makes both stream methods throw, while type and name still answer.
		if (data == null)
			throw new IOException("no data");
		return new ByteArrayInputStream(data);
	}

	// Returns a new stream that already holds a copy of the data.
	public OutputStream getOutputStream() throws IOException {
		if (data == null)
			throw new IOException("no data");
		// Bytes written to the returned stream stay in it and never change what getInputStream
		// returns.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(data);
		return out;
	}

	// Content Type.
	public String getContentType() {
		return type;
	}

	// Name. Optional field.
	public String getName() {
		return name;
	}
}
