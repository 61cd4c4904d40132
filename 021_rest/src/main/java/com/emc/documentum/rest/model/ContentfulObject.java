/*
 * Carries a sys object's content sources for an incoming request. They come either from an
 * iterator of servlet multipart Parts or from a preset list of ContentDataSource objects.
 * nextContent hands out one ContentDataSource per call and tags it with the next format, size,
 * charset and modifier, taking each from its own iterator in step. Parts are read lazily through
 * inner DataSource and InputStream classes, which share the parts iterator. If that iterator runs
 * out, they throw IllegalParameterException carrying the expected content count.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.error.IllegalParameterException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.activation.DataSource;
import javax.servlet.http.Part;

public class ContentfulObject extends SysObject {

	/**
	 * Shared by every PartDataSource and PartStream; each of them advances it only when it first
	 * needs a part.
	 */
	private Iterator<? extends Part> parts;
	private Iterator<String> formats;
	private Iterator<Long> sizes;
	private Iterator<String> charsets;
	private Iterator<String> modifiers;
	/**
	 * Expected number of contents; reported in the exception raised when parts run short.
	 */
	private int size;
	private String dfcFormat;
	private boolean contentOnly;
	private List<ContentDataSource> contentDataSource;
	/**
	 * Position of the next entry nextContent returns from the preset contentDataSource list.
	 */
	private int contentDataSourceIndex = 0;

	private static final String CONTENT_COUNT = "content-count";

	/**
	 * Built once: it wraps at most one content taken from parts, or becomes an empty list. Later
	 * calls return the same list.
	 */
	@Deprecated
	public List<ContentDataSource> getContents() {
		if (contentDataSource == null) {
			if (parts != null && parts.hasNext()) {
				ContentDataSource ds = nextContent();
				contentDataSource = Arrays.asList(new ContentDataSource[] { ds });
			} else {
				contentDataSource = new ArrayList<ContentDataSource>();
			}
		}
		return contentDataSource;
	}

	public void setParts(Iterator<? extends Part> parts) {
		this.parts = parts;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setFormats(Iterator<String> formats) {
		this.formats = formats;
	}

	public void setContentLengths(Iterator<Long> sizes) {
		this.sizes = sizes;
	}

	public void setCharsets(Iterator<String> charsets) {
		this.charsets = charsets;
	}

	public void setModifiers(Iterator<String> modifiers) {
		this.modifiers = modifiers;
	}

	/**
	 * True if a size was declared, a parts iterator is set, or a non-empty preset list exists; the
	 * parts iterator itself is not checked for remaining items.
	 */
	public boolean hasContent() {
		return size > 0 || parts != null || (contentDataSource != null && !contentDataSource.isEmpty());
	}

	public int size() {
		return size;
	}

	/**
	 * When parts is set, each call wraps a new PartDataSource that takes its Part only on first
	 * use, so the iterator is not advanced here. Otherwise the next preset entry is returned; once
	 * the list is used up, the result is null.
	 */
	public ContentDataSource nextContent() {
		ContentDataSource cds = null;
		if (parts != null) {
			cds = new ContentDataSource(new PartDataSource());
		} else if (contentDataSource != null) {
			if (contentDataSource.size() > contentDataSourceIndex) {
				cds = contentDataSource.get(contentDataSourceIndex++);
			}
		}
		return setExtraInfo(cds);
	}

	public String getDfcFormat() {
		return dfcFormat;
	}

	public void setDfcFormat(String dfcFormat) {
		this.dfcFormat = dfcFormat;
	}

	public void setContentOnly(boolean contentOnly) {
		this.contentOnly = contentOnly;
	}

	public boolean isContentOnly() {
		return contentOnly;
	}

	/**
	 * Takes at most one item from each metadata iterator per content, so the nth content gets the
	 * nth format, size, charset and modifier. An iterator that is null or exhausted leaves that
	 * property unset.
	 */
	private ContentDataSource setExtraInfo(ContentDataSource cds) {
		if (cds != null) {
			if (formats != null && formats.hasNext())
				cds.setFormat(formats.next());
			if (sizes != null && sizes.hasNext())
				cds.setSize(sizes.next());
			if (charsets != null && charsets.hasNext())
				cds.setCharset(charsets.next());
			if (modifiers != null && modifiers.hasNext())
				cds.setModifier(modifiers.next());
		}
		return cds;
	}

	/**
	 * Stream that takes the next Part from the shared iterator on its first operation and
	 * delegates every call to that part's stream.
	 */
	private class PartStream extends InputStream {
		private Part part;
		private InputStream stream;

		/**
		 * Throws NullPointerException when no parts iterator was set, and
		 * IllegalParameterException with content-count and the declared size when no part is left.
		 */
		private void findPartStream() throws IOException {
			if (stream == null) {
				if (parts == null) {
					throw new NullPointerException();
				}
				if (!parts.hasNext()) {
					throw new IllegalParameterException(CONTENT_COUNT, String.valueOf(size));
				}
				part = parts.next();
				stream = part.getInputStream();
			}
		}

		@Override
		public int read(byte[] b) throws IOException {
			findPartStream();
			return stream.read(b);
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			findPartStream();
			return stream.read(b, off, len);
		}

		@Override
		public long skip(long n) throws IOException {
			findPartStream();
			return stream.skip(n);
		}

		@Override
		public int available() throws IOException {
			findPartStream();
			return stream.available();
		}

		@Override
		public void close() throws IOException {
			// Closing also fetches the part first, so closing an unread stream still consumes one
			// part.
			findPartStream();
			stream.close();
		}

		@Override
		public int read() throws IOException {
			findPartStream();
			return stream.read();
		}
	};

	/**
	 * DataSource over a single multipart Part, which it fetches from the shared iterator on first
	 * access.
	 */
	private class PartDataSource implements DataSource {

		private Part part;

		private void findPart() {
			if (part == null) {
				if (parts == null) {
					throw new NullPointerException();
				}
				if (!parts.hasNext()) {
					throw new IllegalParameterException(CONTENT_COUNT, String.valueOf(size));
				}
				part = parts.next();
			}
		}

		@Override
		public String getContentType() {
			findPart();
			return part.getContentType();
		}

		@Override
		public InputStream getInputStream() throws IOException {
			// Before any part is fetched, this returns a PartStream; that stream then takes its
			// own part from the iterator and leaves this source's part field unset.
			if (part == null) {
				return new PartStream();
			}
			return part.getInputStream();
		}

		@Override
		public String getName() {
			findPart();
			return part.getName();
		}

		/**
		 * Read-only source; writing is not supported.
		 */
		@Override
		public OutputStream getOutputStream() throws IOException {
			throw new UnsupportedOperationException();
		}

	};
}
