/*
 * Builds an ANTLR parser for a search expression that fails on the first error instead of
 * recovering. The text is encoded to UTF-8 bytes and read back as a character stream for the
 * lexer. All tokens are read before the parser is configured. The returned parser has not parsed
 * anything yet; the caller picks the start rule.
 */
package com.emc.documentum.rest.filter.translator;

import com.emc.documentum.rest.filter.antlr.BailDoseLexer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.BailErrorStrategy;
import org.antlr.v4.runtime.CommonTokenStream;

public final class SearchExpressionParser {
	private static final String CHARSET = "UTF-8";
	
	private SearchExpressionParser() {
		
	}
	
	public static DoseParser create(String expression) throws IOException {
		String unicodeExp = expression;
		// Encoding and decoding use the same charset, so the character stream keeps the original
		// text.
		InputStream expressionStream = new ByteArrayInputStream(unicodeExp.getBytes(CHARSET));
		ANTLRInputStream source = new ANTLRInputStream(new InputStreamReader(expressionStream, CHARSET));
		DoseLexer lexer = new BailDoseLexer(source);		
		CommonTokenStream tokens = new CommonTokenStream(lexer);
		tokens.fill();	//for fast-fail ParseCancellationException
		DoseParser parser = new DoseParser(tokens);
		parser.removeErrorListeners();	//for fast-fail ParseCancellationException
		// BailErrorStrategy throws ParseCancellationException on the first syntax error instead of
		// repairing the input.
		parser.setErrorHandler(new BailErrorStrategy());
		return parser;
	}
}
