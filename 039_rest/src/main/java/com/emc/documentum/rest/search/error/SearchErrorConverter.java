package com.emc.documentum.rest.search.error;

import com.emc.documentum.rest.error.converter.RestErrorConverter;
import com.emc.documentum.rest.error.http.impl.DetailFormatter;
import com.emc.documentum.rest.model.RestError;
import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.http.HttpStatus;

/**
 * Converts a search exception into a RestError
 * 
 */
public class SearchErrorConverter implements RestErrorConverter {

	private Exception exception;

	private HttpStatus status;

	private String code;

	private String message;

	private List<String> details;

	/**
	 * * Constructor to inject the exception, status, code and message
	 * 
	 * @param ex
	 * @param status
	 * @param code
	 * @param message
	 */
	public SearchErrorConverter(Exception ex, HttpStatus status, String code,
			String message) {
		this.exception = ex;
		this.status = status;
		this.code = code;
		this.message = message;
		// Details are derived once, at construction, from the exception.
		this.details = DetailFormatter.details(exception);
	}

	/**
	 * * Constructs and returns a RestError object from the details provided
	 * through the constructor
	 */
	public RestError convert() {

		RestError error = new RestError();
		error.setCode(code);
		error.setStatus(status.value());
		error.setMessage(message);
		// Only one detail is reported, the last entry of details. The list must therefore hold at
		// least one entry.
		error.addDetail(Lists.reverse(details).get(0));
		return error;
	}
}
