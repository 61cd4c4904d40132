/*
 * Spring HTTP message converter for classes carrying @SerializableType, directly or by
 * inheritance. It passes request bodies to the injected reader and response bodies to the injected
 * writer. Read and write media types are filtered separately. Writes that are not JSON-compatible
 * fall back to a default media type, and every write is stamped with a UTF-8 charset.
 */
package com.emc.documentum.rest.wire.json;

import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.http.MediaTypeHelper;
import com.emc.documentum.rest.http.SupportedMediaTypes;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.wire.StreamingMessageReader;
import com.emc.documentum.rest.wire.StreamingMessageWriter;
import com.google.common.base.Charsets;

import java.io.IOException;
import java.util.List;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;

public class AnnotatedJsonMessageConverter<T> extends AbstractHttpMessageConverter<T> {

	/**
	 * Both reader and writer must be injected before any read or write happens.
	 */
	private StreamingMessageReader reader;
	private StreamingMessageWriter writer;
	/**
	 * Null means no restriction beyond the media types supported by the superclass.
	 */
	private List<MediaType> readableMediaTypes;
	private boolean universal;
	private MediaType defaultMediaType = SupportedMediaTypes.APPLICATION_VND_DCTM_JSON;
	
	public AnnotatedJsonMessageConverter() {
	}
	
	public void setDefaultMediaType(String defaultMediaType) {
		this.defaultMediaType = MediaType.parseMediaType(defaultMediaType);
	}
	
	public void setReader(StreamingMessageReader reader) {
		this.reader = reader;
	}

	public void setWriter(StreamingMessageWriter writer) {
		this.writer = writer;
	}

	/**
	 * Limits the media types requests are read in (all supported ones when not set).
	 */
	public void setReadableMediaTypes(List<MediaType> readableMediaTypes) {
		this.readableMediaTypes = readableMediaTypes;
	}

	/**
	 * A universal converter writes whatever media type was negotiated but a concrete XML one (left
	 * to the XML converter), in its default media type when that one is not its own (used for error
	 * bodies).
	 */
	public void setUniversal(boolean universal) {
		this.universal = universal;
	}
	
	@Override
	protected boolean supports(Class<?> clazz) {
		// The class must carry @SerializableType, either declared on it or inherited.
		return AnnotationUtils.isAnnotationDeclaredLocally(SerializableType.class, clazz)
			|| AnnotationUtils.isAnnotationInherited(SerializableType.class, clazz);
	}
	
	@Override
	protected boolean canRead(MediaType mediaType) {
		// A request without a content type is never read by this converter.
		if (mediaType == null) {
			return false;
		}
		// Parameters are stripped first, so "application/json;charset=UTF-8" can match a plain
		// "application/json" entry in readableMediaTypes.
		mediaType = new MediaType(mediaType.getType(), mediaType.getSubtype());
		return super.canRead(mediaType) && (readableMediaTypes == null || readableMediaTypes.contains(mediaType));
	}
	
	@Override
	public boolean canRead(Class<?> clazz, MediaType mediaType) {
		return (AnnotationUtils.isAnnotationDeclaredLocally(SerializableType.class, clazz)
			    || AnnotationUtils.isAnnotationInherited(SerializableType.class, clazz)) &&
			    canRead(mediaType);
	}
	
	@Override
	protected boolean canWrite(MediaType mediaType) {
		if (mediaType == null) {
			// No requested media type means any output is acceptable here.
			return true;
		}
		if (universal) {
			return mediaType.isWildcardSubtype() || !MediaTypeHelper.isXml(mediaType);
		}
		// Parameters are dropped before the comparisons, so XML media types carrying a charset are
		// still excluded.
		mediaType = new MediaType(mediaType.getType(), mediaType.getSubtype());
		return super.canWrite(mediaType)
				&& !SupportedMediaTypes.APPLICATION_VND_DCTM_XML.equals(mediaType) 
				&& !MediaType.APPLICATION_XML.equals(mediaType);
	}
	
	@Override
	public boolean canWrite(Class<?> clazz, MediaType mediaType) {
		return (AnnotationUtils.isAnnotationDeclaredLocally(SerializableType.class, clazz) 
				|| AnnotationUtils.isAnnotationInherited(SerializableType.class, clazz)) && canWrite(mediaType);
	}

	@Override
	protected T readInternal(Class<? extends T> clazz,
			HttpInputMessage inputMessage) throws IOException,
			HttpMessageNotReadableException {
		// The body stream is passed to the reader unchanged, with the declared class as the
		// target.
		return reader.read(clazz, inputMessage.getBody());
	}

	@Override
	protected void writeInternal(T t, HttpOutputMessage outputMessage)
			throws IOException, HttpMessageNotWritableException {

		MediaType contentType = outputMessage.getHeaders().getContentType();
		// A content type that fits neither JSON type is replaced by the default. For example, a
		// universal converter asked for text/plain writes in the default media type.
		if (!MediaTypeHelper.isCompatibleWith(MediaType.APPLICATION_JSON, contentType)
				&& !MediaTypeHelper.isCompatibleWith(SupportedMediaTypes.APPLICATION_VND_DCTM_JSON, contentType)) {
			LogHelper.debugWithCode(logger, "L_RETURN_DEFAULT_WHEN_MEDIA_TYPE_INCOMPATIBLE", contentType, this, defaultMediaType);
			contentType = defaultMediaType;
		}
		
		// The charset is always set to UTF-8, and any other parameters are dropped. The header is
		// overwritten so that it matches what the writer receives.
		MediaType mediaType = new MediaType(contentType.getType(), contentType.getSubtype(), Charsets.UTF_8);
        outputMessage.getHeaders().setContentType(mediaType);
        writer.write(t, outputMessage.getBody(), mediaType);
	}
}
