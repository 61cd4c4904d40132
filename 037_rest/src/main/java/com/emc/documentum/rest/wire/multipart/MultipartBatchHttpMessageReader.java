/*
 * Parses a multipart/related request into a Batch and binds each operation's attachments to later
 * parts of the same body. read walks the parts once with a forward-only streaming iterator.
 * findBatch consumes parts until it reaches the start part, and parseBatch reads that part as XML
 * or JSON according to its type parameter. processAttachment then gives each attachment include a
 * lazy MultipartAttachment. Every one of these holds the same iterator and searches ahead only
 * when first opened or asked for headers, so attachments must be consumed in the order their parts
 * appear.
 */
package com.emc.documentum.rest.wire.multipart;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.SupportedMediaTypes;
import com.emc.documentum.rest.model.batch.Batch;
import com.emc.documentum.rest.model.batch.BatchOperation;
import com.emc.documentum.rest.model.batch.BatchOperationAttachable;
import com.emc.documentum.rest.model.batch.BatchOperationAttachment;
import com.emc.documentum.rest.model.batch.BatchOperationAttachmentInclude;
import com.emc.documentum.rest.util.LogHelper;
import com.emc.documentum.rest.util.StringUtil;
import com.emc.documentum.rest.wire.HttpMessageReader;
import com.emc.documentum.rest.wire.RestHttpServletRequest;
import com.emc.documentum.rest.wire.StreamingMessageReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.apache.commons.fileupload.FileItemHeaders;
import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.MultipartStream;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageNotReadableException;

public class MultipartBatchHttpMessageReader implements HttpMessageReader<Batch> {
    private static final Log LOGGER = LogFactory.getLog(MultipartBatchHttpMessageReader.class);

    /**
     * Chosen by findStreamReader from the batch part's type parameter. Both readers must be set
     * before a batch of that kind arrives.
     */
    private StreamingMessageReader xmlReader;
    private StreamingMessageReader jsonReader;

    public void setXmlReader(StreamingMessageReader xmlReader) {
        this.xmlReader = xmlReader;
    }

    public void setJsonReader(StreamingMessageReader jsonReader) {
        this.jsonReader = jsonReader;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public Batch read(Class<Batch> clazz, HttpInputMessage inputMessage) throws IOException {

        // This cast holds because MultipartBatchHttpMessageConverter rejects any message that is
        // not a RestHttpServletRequest before delegating here.
        RestHttpServletRequest servletRequest = (RestHttpServletRequest) inputMessage;
        ServletFileUpload upload = new ServletFileUpload();
        try {
            LogHelper.debugWithCode(LOGGER, "L_CONTENT_TYPE_OF_MULTIPART_BATCH", inputMessage.getHeaders().getContentType());

            // The item iterator streams parts straight from the request body one after another, so
            // a part that has been passed cannot be revisited.
            FileItemIterator iterator = upload.getItemIterator(servletRequest);
            Batch batch = findBatch(inputMessage, iterator);
            processAttachment(batch, iterator);
            return batch;

        } catch (FileUploadException | MultipartStream.MalformedStreamException e) {
            // Upload failures and malformed boundaries become a not-readable error.
            // IllegalArgumentException thrown by the validation below passes through unchanged.
            throw new HttpMessageNotReadableException(e.getMessage(), e);
        }
    }

    private Batch findBatch(HttpInputMessage inputMessage, FileItemIterator iterator) throws FileUploadException, IOException {
        // The start parameter, once quotes are trimmed, is compared exactly and case-sensitively
        // with each part's Content-ID header.
        String start = StringUtil.trimDoubleQuote(inputMessage.getHeaders().getContentType().getParameter("start"));
        while (iterator.hasNext()) {
            FileItemStream itemStream = iterator.next();
            FileItemHeaders headers = itemStream.getHeaders();
            if (headers == null) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_MULTIPART_NO_PART_HEADER"));
            }
            // With no start parameter, the first part is taken as the batch. Otherwise every
            // earlier part is skipped with a warning, and no attachment can reach it afterwards.
            if (start == null || start.equals(headers.getHeader("Content-ID"))) {
                LogHelper.debugWithCode(LOGGER, "L_CONTENT_TYPE_OF_START_PART", headers.getHeader("Content-Type"));
                return parseBatch(itemStream);
            }

            LogHelper.warnWithCode(LOGGER, "L_SKIP_START_UNEQUAL_PART", headers.getHeader("Content-ID"), start);
        }

        // A null result here is turned into the E_MULTIPART_INVALID_BATCH error by
        // processAttachment.
        return null;
    }

    private void processAttachment(Batch batch, FileItemIterator iterator) {
        if (batch == null) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_MULTIPART_INVALID_BATCH"));
        }

        // A batch whose operations are null is returned with no attachments bound.
        if (batch.getOperations() != null) {
            for (BatchOperation bo : batch.getOperations()) {
                processOperationAttachment(bo, iterator);
            }
        }
    }

    private void processOperationAttachment(BatchOperation bo, FileItemIterator iterator) {
        // Nothing is read from the stream here; each include only receives a handle. Binding order
        // therefore does not matter, but the order in which the handles are later opened does.
        if (bo.hasRequestAttachments()) {

            for (BatchOperationAttachment attachment : bo.getRequest().getAttachments()) {
                BatchOperationAttachmentInclude include = attachment.getInclude();
                // The href without its cid prefix becomes the key that tryFindPart compares
                // exactly with each part's Content-ID.
                include.setAttachment(new MultipartAttachment(include.getHrefWithoutCid(), iterator));
                LogHelper.debugWithCode(LOGGER, "L_ATTACHMENT_ID_OF_OPERATION", bo.getId(), include.getHref());
            }

        }
        // The single attachment is checked separately from the list, so one operation can have
        // both bound.
        if (bo.hasRequestAttachment()) {
            BatchOperationAttachmentInclude attachment = bo.getRequest().getAttachment().getInclude();
            attachment.setAttachment(new MultipartAttachment(attachment.getHrefWithoutCid(), iterator));
            LogHelper.debugWithCode(LOGGER, "L_ATTACHMENT_ID_OF_OPERATION", bo.getId(), attachment.getHref());
        }
    }

    private Batch parseBatch(final FileItemStream itemStream) throws IOException {
        final String contentType = itemStream.getContentType();
        if (contentType == null) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_MULTIPART_NO_PART_CONTENT_TYPE"));
        }

        LogHelper.debugWithCode(LOGGER, "L_CONTENT_TYPE_OF_MULTIPART_BATCH", contentType);

        MediaType mediaType = MediaType.parseMediaType(contentType);
        // The part must be compatible with the JOP or XOP media type. Its own type parameter then
        // selects the XML or JSON reader.
        if ((!SupportedMediaTypes.APPLICATION_JOP.isCompatibleWith(mediaType)) && (!SupportedMediaTypes.APPLICATION_XOP.isCompatibleWith(mediaType))) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_MULTIPART_INVALID_PART_CONTENT_TYPE", contentType));
        }

        String type = StringUtil.trimDoubleQuote(mediaType.getParameter("type"));
        if (type == null) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_MULTIPART_NO_PART_TYPE"));
        }
        StreamingMessageReader reader = findStreamReader(type);
        // The batch part's stream is closed once it has been parsed, before any attachment
        // searches further through the body.
        try (InputStream is = itemStream.openStream()) {
            return reader.read(Batch.class, is);
        }

    }

    private StreamingMessageReader findStreamReader(final String type) {
        // Only XML and JSON batch parts are accepted
        StreamingMessageReader reader = null;
        // Matching is exact and case-sensitive. Any other value, including the same type in
        // different casing, raises E_MULTIPART_INVALID_PART_TYPE.
        if (type.equals("application/vnd.emc.documentum+xml")) {
            reader = xmlReader;
        } else {
            if (!type.equals("application/vnd.emc.documentum+json")) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_MULTIPART_INVALID_PART_TYPE", type));
            }
            reader = jsonReader;
        }
        return reader;
    }

    /**
     * A lazy handle to the one part whose Content-ID equals cid. The iterator it holds is shared
     * with the reader and with every other attachment of the batch.
     */
    private static class MultipartAttachment implements BatchOperationAttachable {
        private final String cid;
        private FileItemIterator iterator;
        private FileItemStream itemStream;
        private InputStream stream;

        MultipartAttachment(String cid, FileItemIterator iterator) {
            this.cid = cid;
            this.iterator = iterator;
        }

        /**
         * On the first call this locates the part and opens its stream. Later calls return that
         * same cached stream.
         */
        public InputStream open() throws IOException {
            if (stream == null) {
                findPart();
                LogHelper.debugWithCode(LOGGER, "L_OPEN_STREAM", cid);
                stream = itemStream.openStream();
            }
            return stream;
        }

        /**
         * Calls findPart, which does nothing once the part is found, so headers can be read before
         * or after open. Every value of a header that repeats is copied.
         */
        public HttpHeaders headers() throws IOException {
            findPart();
            HttpHeaders headers = new HttpHeaders();
            FileItemHeaders fileHeaders = itemStream.getHeaders();
            if (fileHeaders != null) {
                for (Iterator<String> i = fileHeaders.getHeaderNames(); i.hasNext(); ) {
                    String h = i.next();
                    for (Iterator<String> v = fileHeaders.getHeaders(h); v.hasNext(); ) {
                        headers.add(h, v.next());
                    }
                }
            }
            return headers;
        }

        /**
         * Closes the opened stream, if there is one, and drops this handle's references to the
         * part and to the shared iterator.
         */
        public void close() throws IOException {
            if (stream != null) {
                LogHelper.debugWithCode(LOGGER, "L_CLOSE_STREAM", cid);
                stream.close();
                stream = null;
            }
            itemStream = null;
            iterator = null;
        }

        private void findPart() throws IOException {
            if (itemStream == null) {
                LogHelper.debugWithCode(LOGGER, "L_STARTING_FIND_PART_WITH_CID", cid);
                try {
                    tryFindPart();
                } catch (FileUploadException e) {
                    throw new HttpMessageNotReadableException(e.getMessage(), e);
                }
                // The iterator ran out without a match. This happens, for example, when an earlier
                // search skipped past this part or when its cid never appears in the body.
                if (itemStream == null) {
                    throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_MULTIPART_INVALID_CID", cid));
                }
            }
        }

        private void tryFindPart() throws FileUploadException, IOException {
            while (iterator.hasNext()) {
                FileItemStream item = iterator.next();
                FileItemHeaders headers = item.getHeaders();
                if (headers == null) {
                    throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_MULTIPART_NO_PART_HEADER"));
                }
                // Each part that does not match is consumed with a warning and is then lost to
                // every other attachment.
                if (cid.equals(headers.getHeader("Content-ID"))) {
                    itemStream = item;
                    break;
                }

                LogHelper.warnWithCode(LOGGER, "L_SKIP_CID_UNEQUAL_PART", headers.getHeader("Content-ID"), cid);
            }
        }
    }
}
