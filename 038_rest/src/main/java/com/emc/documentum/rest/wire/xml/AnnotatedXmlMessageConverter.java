package com.emc.documentum.rest.wire.xml;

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

/**
 * Generates XML representations of annotated Java objects (e.g., a different HttpMessageConverter) and populates
 * annotated Java objects using values from an XML representation. Interacts with the Spring MVC framework can
 * automatically generate the XML representations as a response and populate the annotated Java object with the data
 * contained in the XML data in a request body in a RequestMapped method.
 *
 * @param <T> the type of annotated target object with which this class can interact
 */
public class AnnotatedXmlMessageConverter<T> extends AbstractHttpMessageConverter<T> {
  private StreamingMessageReader reader;
  private StreamingMessageWriter writer;
  private List<MediaType> readableMediaTypes;
  private boolean universal;
  private MediaType defaultMediaType = SupportedMediaTypes.APPLICATION_VND_DCTM_XML;

  /**
   * Initialize the reader of this converter.
   */
  public void setReader(StreamingMessageReader reader) {
    this.reader = reader;
  }

  /**
   * Initialize the writer of this converter.
   */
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
   * A universal converter writes whatever media type was negotiated, in its default media type
   * when that one is not its own (used for error bodies).
   */
  public void setUniversal(boolean universal) {
      this.universal = universal;
  }

  /**
   * Set the default media type, which is used when the response content type is not compatible with XML.
   * The default is {@link SupportedMediaTypes#APPLICATION_VND_DCTM_XML}.
   */
  public void setDefaultMediaType(String defaultMediaType) {
    // A malformed string fails here, at configuration time. Any parameters of the default are
    // dropped later by writeInternal, which keeps only type and subtype.
    this.defaultMediaType = MediaType.parseMediaType(defaultMediaType);
  }

  @Override
  protected boolean supports(Class<?> clazz) {
    // True when SerializableType is declared on the class itself or inherited from a superclass.
    // Types without it are left to other converters.
    return (AnnotationUtils.isAnnotationDeclaredLocally(SerializableType.class, clazz) ||
        AnnotationUtils.isAnnotationInherited(SerializableType.class, clazz));
  }

  @Override
  protected boolean canRead(MediaType mediaType) {
    // Unlike writing, a request without a content type is not readable by this converter.
    if (null == mediaType)
      return false;

    // attributes in the MediaType, e.g., charset, will cause a failure to match contentType between the MediaType in application side and this method
    // therefore, remove the attributes off of the mediaType to avoid such a failure
    MediaType noAttrMediaType = new MediaType(mediaType.getType(), mediaType.getSubtype());
    return super.canRead(noAttrMediaType) && (readableMediaTypes == null || readableMediaTypes.contains(noAttrMediaType));
  }

  @Override
  public boolean canRead(Class<?> clazz, MediaType mediaType) {
    // Repeats the annotation check of supports, then matches the media type with its parameters
    // stripped.
    return (AnnotationUtils.isAnnotationDeclaredLocally(SerializableType.class, clazz) ||
        AnnotationUtils.isAnnotationInherited(SerializableType.class, clazz)) && canRead(mediaType);
  }

  @Override
  protected boolean canWrite(MediaType mediaType) {
    if (null == mediaType || universal)
    // a null MediaType is treated as writable
      return true;

    // attributes in the MediaType, e.g., charset, will cause a failure to match contentType between the MediaType in application side and this method
    // therefore, remove the attributes off of the mediaType to avoid such a failure
    MediaType noAttrMediaType = new MediaType(mediaType.getType(), mediaType.getSubtype());
    // JSON media types are never written by this XML converter
    return super.canWrite(noAttrMediaType) && !SupportedMediaTypes.APPLICATION_VND_DCTM_JSON.equals(noAttrMediaType) &&
        !MediaType.APPLICATION_JSON.equals(noAttrMediaType);
  }

  @Override
  public boolean canWrite(Class<?> clazz, MediaType mediaType) {
    return (AnnotationUtils.isAnnotationDeclaredLocally(SerializableType.class, clazz) ||
        AnnotationUtils.isAnnotationInherited(SerializableType.class, clazz)) && canWrite(mediaType);
  }

  @Override
  protected T readInternal(Class<? extends T> clazz, HttpInputMessage inputMessage) throws IOException, HttpMessageNotReadableException {
    // The reader must be set before the first request. The body stream is handed to it as is.
    return reader.read(clazz, inputMessage.getBody());
  }

  @Override
  protected void writeInternal(T t, HttpOutputMessage outputMessage) throws IOException, HttpMessageNotWritableException {
    MediaType contentType = outputMessage.getHeaders().getContentType();
    // A content type compatible with none of the three XML types is swapped for the default, so
    // this method does not label its XML output with a non-XML type.
    if (!MediaTypeHelper.isCompatibleWith(MediaType.APPLICATION_XML, contentType) && !MediaTypeHelper.isCompatibleWith(MediaType.APPLICATION_ATOM_XML, contentType) && !MediaTypeHelper.isCompatibleWith(SupportedMediaTypes.APPLICATION_VND_DCTM_XML, contentType)) {
      LogHelper.debugWithCode(logger, "L_RETURN_DEFAULT_WHEN_MEDIA_TYPE_INCOMPATIBLE", new Object[]{contentType, this, defaultMediaType});
      contentType = defaultMediaType;
    }
    MediaType mediaType = new MediaType(contentType.getType(), contentType.getSubtype(), Charsets.UTF_8);
    outputMessage.getHeaders().setContentType(mediaType);
    writer.write(t, outputMessage.getBody(), mediaType);
  }
}
