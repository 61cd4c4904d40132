/*
 * Supplies a part's multi-valued headers on request; building them may fail.
 */
package com.emc.documentum.rest.http.stream;

import java.io.IOException;

import org.springframework.util.MultiValueMap;

public interface Headerable {
	MultiValueMap<String, String> header() throws IOException;
}
