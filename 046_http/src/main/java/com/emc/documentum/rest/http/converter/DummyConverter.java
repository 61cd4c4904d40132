/*
 * Acts as an identity String-to-String converter, returning each input string unchanged.
 */
package com.emc.documentum.rest.http.converter;

import org.springframework.core.convert.converter.Converter;

public class DummyConverter implements Converter<String, String> {
	@Override
	public String convert(final String source) {
		return source;
	}
}
