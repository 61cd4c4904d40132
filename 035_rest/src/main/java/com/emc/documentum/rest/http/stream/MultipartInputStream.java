/*
 * Streams a multipart body built from added parts, each a header map or Headerable plus a body.
 * Nothing is assembled until the first read. At that point initStream chains, for each part, a
 * boundary line, one header line per value, a blank line and the body. It then adds the closing
 * boundary and clears the pending list, so every part must be added before reading. The boundary
 * is a random UUID for each instance, and callers read it through getBoundary for the
 * Content-Type. For headers {Content-Type: [text/plain]}, body "hi" and boundary B, the bytes are
 * CRLF--B CRLF Content-Type: text/plain CRLF CRLF hi CRLF--B--.
 */
package com.emc.documentum.rest.http.stream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.util.MultiValueMap;

public class MultipartInputStream extends InputStream {
	private final static String CRLF = "\r\n";

	private final static String CRLFCRLF = "\r\n\r\n";

	private final List<PartInputStream> parts = new ArrayList<PartInputStream>();

	private final String boundary = UUID.randomUUID().toString();

	private ComposedInputStream stream;

	public MultipartInputStream() {
	}

	public String getBoundary() {
		return this.boundary;
	}

	public void add(MultiValueMap<String, String> headers, InputStream part)
			throws UnsupportedEncodingException {
		parts.add(new PartInputStream(headers, part));
	}

	public void add(MultiValueMap<String, String> headers,
			InputStreamable part) throws UnsupportedEncodingException {
		parts.add(new PartInputStream(headers, part));
	}

	public void add(Headerable headerable, InputStreamable part)
			throws UnsupportedEncodingException {
		parts.add(new PartInputStream(headerable, part));
	}

	public int read() throws IOException {
		initStream();
		return stream.read();
	}

	public int read(byte[] b, int off, int len) throws IOException {
		initStream();
		return stream.read(b, off, len);
	}

	private void initStream() throws IOException {
		if (stream == null) {
			stream = new ComposedInputStream();
			// With no parts, the stream holds only the closing boundary line.
			if (!parts.isEmpty()) {
				for (PartInputStream part : parts) {
					stream.compose(new BoundaryInputStream(boundary));
					stream.compose(part);
				}
				parts.clear();
			}
			stream.compose(new BoundaryEndInputStream(boundary));
		}
	}

	/**
	 * Before the first read, the parts are still pending and are closed here directly. Afterwards
	 * the composed stream owns them and closes them along with the boundary streams.
	 */
	public void close() throws IOException {
		if (stream != null) {
			stream.close();
		} else {
			for (PartInputStream part : parts) {
				part.close();
			}
			parts.clear();
		}
	}

	private static class PartInputStream extends ComposedInputStream {
		PartInputStream(MultiValueMap<String, String> headers,
				InputStream inputStream) throws UnsupportedEncodingException {
			super();
			compose(headers);
			compose(new BodyInputStream(inputStream));
		}

		PartInputStream(MultiValueMap<String, String> headers,
				InputStreamable inputStreamable)
				throws UnsupportedEncodingException {
			super();
			compose(headers);
			compose(new BodyInputStream(inputStreamable));
		}

		PartInputStream(Headerable headers, InputStreamable inputStreamable)
				throws UnsupportedEncodingException {
			super();
			compose(new HeaderableInputStream(headers));
			compose(new BodyInputStream(inputStreamable));
		}

		/**
		 * Picked over the inherited compose overloads by argument type. Null headers yield no
		 * header lines, so the part goes straight to the blank line.
		 */
		private void compose(MultiValueMap<String, String> headers)
				throws UnsupportedEncodingException {
			if (headers != null) {
				for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
					for (String v : entry.getValue()) {
						compose(new HeaderInputStream(entry.getKey(), v));
					}
				}
			}
		}
	}

	private static class BoundaryInputStream extends ByteArrayInputStream {
		BoundaryInputStream(String boundary)
				throws UnsupportedEncodingException {
			// Each boundary begins with CRLF, which ends the previous body, so the whole stream
			// opens with an empty line.
			super((CRLF + "--" + boundary).getBytes("UTF-8"));
		}
	}

	private static class BoundaryEndInputStream extends ByteArrayInputStream {
		BoundaryEndInputStream(String boundary)
				throws UnsupportedEncodingException {
			super((CRLF + "--" + boundary + "--").getBytes("UTF-8"));
		}
	}

	private static class HeaderInputStream extends ByteArrayInputStream {
		HeaderInputStream(String key, String value)
				throws UnsupportedEncodingException {
			super((CRLF + key + ": " + value).getBytes("UTF-8"));
		}
	}

	private static class HeaderableInputStream extends ComposedInputStream {
		final Headerable headable;
		boolean composed = false;

		HeaderableInputStream(Headerable headable) {
			super();
			this.headable = headable;
		}

		@Override
		public int read() throws IOException {
			init();
			return super.read();
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			init();
			return super.read(b, off, len);
		}

		/**
		 * Calls header() only once, at the first read, so headers can be computed late; a null map
		 * yields no header lines.
		 */
		private void init() throws IOException {
			if (!composed) {
				composed = true;
				MultiValueMap<String, String> headers = headable.header();
				if (headers != null) {
					composeHeader(headers);
				}
			}
		}

		private void composeHeader(MultiValueMap<String, String> headers)
				throws IOException {
			for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
				for (String v : entry.getValue()) {
					compose(new HeaderInputStream(entry.getKey(), v));
				}
			}
		}
	}

	private static class BodyInputStream extends ComposedInputStream {
		BodyInputStream(InputStream part) throws UnsupportedEncodingException {
			super();
			// The first CRLF ends the last header line (or the boundary line), and the second
			// leaves the blank line that separates headers from body.
			compose(new ByteArrayInputStream(CRLFCRLF.getBytes("UTF-8")));
			compose(part);
		}

		BodyInputStream(InputStreamable part)
				throws UnsupportedEncodingException {
			super();
			compose(new ByteArrayInputStream(CRLFCRLF.getBytes("UTF-8")));
			compose(part);
		}
	}
}
