/*
 * Concatenates byte sources into one stream, reading each in the order composed until it reports
 * end (-1) and then advancing the shared index current, which never moves back. Sources may be
 * plain streams or InputStreamable objects, whose open() is called at read time. close closes
 * every source, rethrows the last IOException only after trying all of them, and empties the list.
 */
package com.emc.documentum.rest.http.stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ComposedInputStream extends InputStream {
	private final List<Closeable> streams = new ArrayList<Closeable>();
	private int current = 0;

	public ComposedInputStream() {
		super();
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public ComposedInputStream compose(InputStream inputStream) {
		streams.add(inputStream);
		return this;
	}

	public ComposedInputStream compose(InputStreamable inputStreamable) {
		streams.add(inputStreamable);
		return this;
	}

	@Override
	public int read() throws IOException {
		int value = -1;
		InputStream is = null;
		while (current < streams.size()) {
			Object obj = streams.get(current);
			if (obj instanceof InputStreamable) {
				is = ((InputStreamable) obj).open();
			} else {
				is = (InputStream) obj;
			}
			value = is.read();
			if (value != -1) {
				break;
			}
			current++;
		}
		return value;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int readed = 0;
		if (len == 0) {
			readed = 0;
		} else {
			int currentOff = off;
			int currentReaded = -1;
			Object obj;
			InputStream is;
			// Keeps filling until len bytes are copied or every source has ended: sources "ab" and
			// "cde" with len 4 give "ab", then an end from the first, then "cd".
			while (current < streams.size() && readed < len) {
				obj = streams.get(current);
				is = null;
				if (obj instanceof InputStreamable) {
					is = ((InputStreamable) obj).open();
				} else {
					is = (InputStream) obj;
				}
				currentReaded = is.read(b, currentOff, len - readed);
				if (currentReaded == -1) {
					current++;
				} else {
					currentOff = currentOff + currentReaded;
					readed = readed + currentReaded;
				}
			}
		}
		// A short count is returned when the sources run out, and -1 when no bytes were copied.
		return readed == 0 ? -1 : readed;
	}

	@Override
	public void close() throws IOException {
		IOException e = null;
		for (Closeable obj : streams) {
			try {
				obj.close();
			} catch (IOException ioe) {
				e = ioe;
			}
		}
		streams.clear();
		if (e != null) {
			throw e;
		}
	}
}
