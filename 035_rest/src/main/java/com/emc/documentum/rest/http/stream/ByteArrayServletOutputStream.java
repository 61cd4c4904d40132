/*
 * Collects written bytes in a growing in-memory array, and getBody trims that array to the written
 * length and returns it.
 */
package com.emc.documentum.rest.http.stream;

import java.io.IOException;

import javax.servlet.ServletOutputStream;

public class ByteArrayServletOutputStream extends ServletOutputStream {
	private byte[] body;
	private int index = 0;

	@Override
	public void write(int b) throws IOException {
		if (body == null) {
			body = new byte[1024];
		} else if (index >= body.length) {
			byte[] oldbody = body;
			// Grows by half, so a full 1024-byte array becomes 1536; the max with index + 1
			// guarantees at least one new slot.
			body = new byte[Math.max(body.length * 3 / 2, index + 1)];
			System.arraycopy(oldbody, 0, body, 0, oldbody.length);
		}
		body[index++] = (byte) b;
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		if (b == null) {
			throw new NullPointerException();
		} else if (off < 0 || len < 0 || off + len > b.length) {
			throw new IndexOutOfBoundsException();
		} else if (len > 0) {
			if (body == null) {
				body = new byte[len * 2];
			} else if (body.length - index < len) {
				byte[] oldbody = body;
				// Adds twice the incoming length: 10 free of 100 with len 30 gives a 160-byte
				// array.
				body = new byte[body.length + len * 2];
				System.arraycopy(oldbody, 0, body, 0, oldbody.length);
			}
			System.arraycopy(b, off, body, index, len);
			index += len;
		}
	}

	/**
	 * Returns null if nothing was written; otherwise swaps in an exactly sized array, so the next
	 * write reallocates.
	 */
	public byte[] getBody() {
		if (body != null && body.length > index) {
			byte[] oldbody = body;
			body = new byte[index];
			System.arraycopy(oldbody, 0, body, 0, body.length);
		}
		return body;
	}
}
