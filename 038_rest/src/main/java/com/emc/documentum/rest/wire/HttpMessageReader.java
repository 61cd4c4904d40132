package com.emc.documentum.rest.wire;

import java.io.IOException;

import org.springframework.http.HttpInputMessage;

/**
 * Reads an object of the given class from an HTTP request body.
 */
public interface HttpMessageReader<T> {

    T read(Class<T> clazz, HttpInputMessage inputMessage) throws IOException;
}
