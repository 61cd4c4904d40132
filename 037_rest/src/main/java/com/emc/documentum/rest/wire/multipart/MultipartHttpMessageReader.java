/*
 * Turns a multipart request into a ContentfulObject whose metadata comes from the first part and
 * whose content is the remaining parts. Parts come lazily from MultipartPartReader. The first part
 * is parsed as metadata when its content type is readable. Otherwise its leading bytes are sniffed
 * for '<' or '{' to choose the XML or JSON reader. When no metadata is found, a new object marked
 * content-only gets an iterator that yields the first part again before the rest. The two
 * metadata-less headers decide whether unrecognised first-part content is an error or plain
 * content.
 */
package com.emc.documentum.rest.wire.multipart;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.MediaTypeHelper;
import com.emc.documentum.rest.http.stream.ComposedInputStream;
import com.emc.documentum.rest.model.ContentfulObject;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.wire.HttpMessageReader;
import com.emc.documentum.rest.wire.StreamingMessageReader;
import com.emc.documentum.rest.wire.json.AnnotatedJsonMessageReader;
import com.emc.documentum.rest.wire.xml.AnnotatedXmlMessageReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.Part;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageNotReadableException;

/**
 * A POJO multipart request reader
 *
 * @param <T> the type of the POJO
 */
public class MultipartHttpMessageReader<T extends ContentfulObject> implements HttpMessageReader<T> {

    /**
     * Http header indicating a null metadata,
     */
    public static final String MULTIPART_METADATALESS_HEADER =
            "__MULTIPART_METADATALESS_HEADER";
    public static final String MULTIPART_METADATALESS = "Multipart-Metadataless";
    /**
     * Upper bound on bytes read while sniffing the first part; if this many whitespace bytes
     * arrive before any other byte, sniffing stops with no format found.
     */
    private static final int MAX_BYTES = 1 << 10; // large enough to get rid of the white spaces

    private static final Log LOGGER = LogFactory.getLog(MultipartHttpMessageReader.class);

    private AnnotatedJsonMessageReader jsonMessageReader = new AnnotatedJsonMessageReader();
    private AnnotatedXmlMessageReader xmlMessageReader = new AnnotatedXmlMessageReader();
    private MultipartPartReader partReader = new MultipartPartReader();

    @SuppressWarnings("unchecked")
    @Override
    public T read(Class<T> clazz, HttpInputMessage inputMessage) throws IOException {
        // The iterator is lazy: only the first part is pulled here, and all later parts are handed
        // on untouched inside the resulting object.
        Iterator<Part> partIterator = partReader.read(Iterator.class, inputMessage);
        T persistentObject = null;

        // With no parts at all the method returns null rather than an empty object.
        if (partIterator.hasNext()) {
            Part firstPart = partIterator.next();
            LogHelper.debug(LOGGER, "the content type of the first part is %s",
                    firstPart.getContentType());
            // A parseable, readable content type on the first part marks it as metadata without
            // looking at its bytes.
            if (isReadableMediaType(firstPart.getContentType())) {
                // first part is the metadata
                persistentObject = parseObject(firstPart, clazz);
            } else if (inputMessage.getHeaders().getFirst(MULTIPART_METADATALESS_HEADER) != null
                    && inputMessage.getHeaders().getFirst(MULTIPART_METADATALESS) != null) {
                // Both headers are present, so the first part is taken as content without reading
                // it; persistentObject stays null and the content-only branch below runs.
                LogHelper.debug(LOGGER, "the metadata less content");
            } else {
                // look at the content
                InputStream first = firstPart.getInputStream();
                // Bytes read here are kept so they can be replayed if the part turns out to be
                // content.
                byte[] bytes = new byte[MAX_BYTES];
                int i = 0;
                int code = 0;
                // Reads byte by byte and skips leading whitespace. The first other byte decides
                // the format and ends the loop: '<' gives XML, '{' gives JSON, and anything else
                // leaves code 0. End of stream also ends the loop. For example, input of two
                // spaces then '{"a":1}' stores three bytes, leaves i at 3 and sets code to JSON.
                while (i < bytes.length) {
                    int b = first.read();
                    if (b != -1) {
                        bytes[i++] = (byte) b;
                        if (Character.isWhitespace(b)) {
                            continue;
                        }
                        if (XML_PREFIX == b) {
                            code = XML;
                        } else if (JSON_PREFIX == b) {
                            code = JSON;
                        }
                    }
                    break;
                }
                LogHelper.debug(LOGGER,
                        "whether the first part is readable %d, and %d bytes consumed", code,
                        i);

                // Without the metadata-less header the first part must be metadata, so content
                // that is neither JSON nor XML is rejected.
                if (inputMessage.getHeaders().getFirst(MULTIPART_METADATALESS_HEADER) == null) {
                    // metadata case
                    if (code == 0) {
                        throw new HttpMessageNotReadableException(MessageBundle.INSTANCE.get(
                                "E_FAILED_TO_READ_FIRST_PART_OF_HTTP_MULTIPART_MESSAGE"));
                    } else if (code == JSON) {
                        // The '{' has already been taken from the stream, so it is put back ahead
                        // of the remaining bytes; the skipped whitespace is dropped.
                        persistentObject = parseObject(jsonMessageReader,
                                clazz,
                                JSON_PREFIX,
                                firstPart.getInputStream(),
                                "E_FAILED_TO_READ_FIRST_PART_OF_HTTP_MULTIPART_MESSAGE");
                    } else if (code == XML) {
                        // Same as the JSON case, with '<' restored in front of the XML stream.
                        persistentObject = parseObject(xmlMessageReader,
                                clazz,
                                XML_PREFIX,
                                firstPart.getInputStream(), "E_FAILED_TO_READ_FIRST_PART_OF_HTTP_MULTIPART_MESSAGE");
                    }
                } else {
                    // metadata-less
                    if (code == 0) {
                        // content only
                        firstPart = new ConsumedPart(firstPart, new ByteArrayInputStream(bytes, 0, i));
                    } else if (code == JSON) {
                        // metadata
                        persistentObject = parseObject(jsonMessageReader, clazz,
                                JSON_PREFIX, firstPart.getInputStream(), "E_FAILED_TO_READ_FIRST_PART_OF_HTTP_MULTIPART_MESSAGE2");

                    } else if (code == XML) {
                        // As with JSON, an XML start in the metadata-less case is still read as
                        // metadata, reporting the second error key on failure.
                        persistentObject = parseObject(xmlMessageReader,
                                clazz,
                                XML_PREFIX, firstPart.getInputStream(), "E_FAILED_TO_READ_FIRST_PART_OF_HTTP_MULTIPART_MESSAGE2");
                    }
                }
            }
            // Null here covers the content-only cases. One is when both metadata-less headers were
            // sent. The other is when the header was sent and the bytes were neither JSON nor XML;
            // firstPart is then a ConsumedPart that replays the sniffed bytes before the rest.
            if (persistentObject == null) {
                // the content only case
                LogHelper.debug(LOGGER, "null persistentObject, content only");
                try {
                    // Needs an accessible no-argument constructor on clazz; any reflection failure
                    // becomes an IllegalArgumentException.
                    persistentObject = clazz.newInstance();
                } catch (Exception e) {
                    throw new IllegalArgumentException(e);
                }
                persistentObject.setContentOnly(true);
                // The first part was already taken from partIterator, so it is chained back in
                // front to keep it among the content parts.
                persistentObject.setParts(new IteratorWithFirstPart(firstPart, partIterator));
            } else {
                LogHelper.debug(LOGGER, "metadata with content(s)");
                // Metadata came from the first part, so only the remaining parts are content.
                persistentObject.setParts(partIterator);
            }
        }

        return persistentObject;
    }

    
    /**
     * Chooses the XML reader when the part's content type is XML and the JSON reader otherwise.
     * The stream is closed once the object is read, and I/O failures become
     * HttpMessageNotReadableException.
     */
    private T parseObject(Part next, Class<T> clazz) {
        try {
            try (InputStream is = next.getInputStream()) {
            if (MediaTypeHelper.isXml(MediaType.parseMediaType(next.getContentType()))) {
                return xmlMessageReader.read(clazz, is);
            } else {
                return jsonMessageReader.read(clazz, is);
            }
            }
        } catch (IOException e) {
            throw new HttpMessageNotReadableException(
                    MessageBundle.INSTANCE
                            .get("E_FAILED_TO_READ_FIRST_PART_OF_HTTP_MULTIPART_MESSAGE"),
                    e);
        }
    }

    /**
     * Rebuilds the stream as the already-read prefix byte followed by the rest of is, and hands it
     * to the streaming reader; msgId selects the message used when reading fails with an
     * IOException.
     */
    @SuppressWarnings("unchecked")
    private T parseObject(StreamingMessageReader reader, Class<T> clazz,
            byte prefix, InputStream is, String msgId) {
        try {
            try (ComposedInputStream input = new ComposedInputStream()) {
                return reader.read(
                        clazz,
                        input.compose(new ByteArrayInputStream(new byte[] { prefix } ))
                        .compose(is));
            }
        } catch (IOException e) {
            throw new HttpMessageNotReadableException(MessageBundle.INSTANCE.get(msgId), e);
        }
    }

    /**
     * Returns false instead of throwing when the content type is null or cannot be parsed, so the
     * caller falls back to sniffing the bytes.
     */
    private boolean isReadableMediaType(String contentType) {
        try {
            return MediaTypeHelper.isReadableMediaType(
                    MediaType.parseMediaType(contentType));
        } catch (Exception e) {
            // either not parseable, or null
            LogHelper.debug(LOGGER,
                    "the metadata contentType %s is not parseable", contentType);
            return false;
        }
    }

    /**
     * Yields firstPart once, then whatever partIterator still holds; hasNext stays true until both
     * are used up.
     */
    private static class IteratorWithFirstPart implements Iterator<Part> {
        private Part firstPart;
        private Iterator<Part> partIterator;

        public IteratorWithFirstPart(Part firstPart, Iterator<Part> partIterator) {
            this.firstPart = firstPart;
            this.partIterator = partIterator;
        }

        @Override
        public boolean hasNext() {
            return this.firstPart != null
                    || (this.partIterator != null && this.partIterator.hasNext());
        }

        @Override
        public Part next() {
            if (this.firstPart == null) {
                return this.partIterator.next();
            } else {
                Part part = this.firstPart;
                // Clearing the field makes the first part come out only once.
                this.firstPart = null;
                return part;
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Part whose stream replays the bytes already read from the wrapped part and then continues
     * with that part's own stream; every other call passes straight through.
     */
    private static class ConsumedPart implements Part {
        final Part part;
        final InputStream is;
        InputStream inputStream;

        ConsumedPart(Part part, InputStream is) {
            this.part = part;
            this.is = is;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            // Built on the first call and cached, so repeated calls share one stream.
            if (inputStream == null) {
                inputStream = new ComposedInputStream().compose(is)
                        .compose(part.getInputStream());
            }
            return inputStream;
        }

        @Override
        public String getContentType() {
            return part.getContentType();
        }

        @Override
        public String getName() {
            return part.getName();
        }

        @Override
        public long getSize() {
            return part.getSize();
        }

        @Override
        public void write(String fileName) throws IOException {
            part.write(fileName);
        }

        @Override
        public void delete() throws IOException {
            part.delete();
        }

        @Override
        public String getHeader(String name) {
            return part.getHeader(name);
        }

        @Override
        public Collection<String> getHeaders(String name) {
            return part.getHeaders(name);
        }

        @Override
        public Collection<String> getHeaderNames() {
            return part.getHeaderNames();
        }
    }

    /**
     * Format codes set by the sniffing loop in read; 0 means neither was found.
     */
    private static final int JSON = 1;
    private static final int XML = 2;

    /**
     * First non-whitespace byte that marks an XML or a JSON body.
     */
    private static final byte XML_PREFIX = '<';
    private static final byte JSON_PREFIX = '{';

}
