/*
 * Exposes the parts of a multipart servlet request as a lazy Iterator of servlet Part objects,
 * backed by the Commons FileUpload streaming API. read wraps the upload's item iterator in
 * PartIterator. PartIterator turns each item into a FileItemPart and converts upload errors into
 * HttpMessageNotReadableException. FileItemPart answers name, content type, headers and size from
 * the item and opens its stream on demand; it cannot be written or deleted.
 */
package com.emc.documentum.rest.wire.multipart;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.wire.HttpMessageReader;
import com.emc.documentum.rest.wire.RestHttpServletRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.Part;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang.StringUtils;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.converter.HttpMessageNotReadableException;

public class MultipartPartReader implements HttpMessageReader<Iterator<Part>> {
    @Override
    public Iterator<Part> read(Class clazz, HttpInputMessage inputMessage)
            throws IOException {
        // Only a RestHttpServletRequest carries the servlet request that FileUpload parses; any
        // other message falls through to the error below.
        if (inputMessage instanceof RestHttpServletRequest) {
            RestHttpServletRequest servletRequest = (RestHttpServletRequest) inputMessage;
            // The no-argument ServletFileUpload gives the streaming item iterator, so parts are
            // read from the request as they are iterated.
            ServletFileUpload upload = new ServletFileUpload();
            try {
                return new PartIterator(upload.getItemIterator(servletRequest));
            } catch (FileUploadException e) {
                throw new HttpMessageNotReadableException(e.getMessage(), e);
            }
        }
        throw new HttpMessageNotReadableException(MessageBundle.INSTANCE.get(
                "E_FAILED_TO_READ_HTTP_MULTIPART_MESSAGE"));
    }

    /**
     * Iterator methods cannot throw checked exceptions, so upload and I/O failures from hasNext
     * and next are rethrown as HttpMessageNotReadableException with the original cause.
     */
    private static class PartIterator implements Iterator<Part> {
        private FileItemIterator iterator;

        PartIterator(FileItemIterator iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            try {
                return this.iterator.hasNext();
            } catch (Exception e) {
                throw new HttpMessageNotReadableException(e.getMessage(), e);
            }
        }

        @Override
        public Part next() {
            try {
                return new FileItemPart(this.iterator.next());
            } catch (Exception e) {
                throw new HttpMessageNotReadableException(e.getMessage(), e);
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    private static class FileItemPart implements Part {
        private FileItemStream fis;

        FileItemPart(FileItemStream fis) {
            this.fis = fis;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return this.fis.openStream();
        }

        @Override
        public String getContentType() {
            return this.fis.getContentType();
        }

        @Override
        public String getName() {
            return this.fis.getFieldName();
        }

        @Override
        public long getSize() {
            // Size comes from the part's own Content-Length header, trimmed before parsing: " 42 "
            // gives 42, while a missing, blank or non-numeric header gives -1.
            String size = getHeader("Content-Length");
            if (StringUtils.isNotBlank(size)) {
                try {
                    return Long.parseLong(size.trim());
                } catch (NumberFormatException e) {
                    return -1;
                }
            } else {
                return -1;
            }
        }

        @Override
        public void write(String fileName) throws IOException {
            // Writing and deleting are not offered for these streamed parts.
            throw new UnsupportedOperationException();
        }

        @Override
        public void delete() throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getHeader(String name) {
            return this.fis.getHeaders().getHeader(name);
        }

        @Override
        public Collection<String> getHeaders(String name) {
            return toCollection(this.fis.getHeaders().getHeaders(name));
        }

        @Override
        public Collection<String> getHeaderNames() {
            return toCollection(this.fis.getHeaders().getHeaderNames());
        }

        /**
         * Copies the header iterator into a new list, since Part returns collections.
         */
        private Collection<String> toCollection(Iterator<String> i) {
            List<String> list = new ArrayList<String>();
            while (i.hasNext()) {
                list.add(i.next());
            }
            return list;
        }
    }
}
