/*
 * Spring converter that turns a request string into a SortSpec by passing the raw text straight to
 * its constructor.
 */
package com.emc.documentum.rest.http.converter;

import com.emc.documentum.rest.sort.SortSpec;

import org.springframework.core.convert.converter.Converter;

public class SortSpecConverter implements Converter<String, SortSpec> {
	@Override
	public SortSpec convert(String source) {
		return new SortSpec(source);
	}
}
