package com.emc.documentum.fs.rt.ucf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * This simple class acts as a parsed version of the information in the cookie.
 * This is really to write cookies in requests, and hence we don't keep the
 * detailed cookie attributes (like expiry times etc). We are only
 * interested in name and value.
 */
public class Cookie {
	private final String name;

	private final String value;

	public Cookie(final String name, final String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Returns null, not an empty string, for no cookies or a single null. Any other null element
	 * is passed on to the collection overload.
	 */
	public static String toCookieHeader(Cookie... cookies) {
		if (cookies == null || cookies.length == 0 || (cookies.length == 1 && cookies[0] == null)) {
			return null;
		}
		return toCookieHeader(Arrays.asList(cookies));
	}

	/**
	 * Builds a cookie request header value from the given cookies.
	 * 
	 * @param cookies
	 */
	public static String toCookieHeader(Collection<Cookie> cookies) {
		// Every pair is followed by "; ", so a=1 and b=2 give "a=1; b=2; ". An empty collection
		// gives "".
		final StringBuilder cookiesHeader = new StringBuilder();
		for (final Cookie cookie : cookies) {
			cookiesHeader.append(cookie.getName()).append("=").append(cookie.getValue()).append("; ");
		}
		return cookiesHeader.toString();
	}

	/**
	 * Parses the "Set-Cookie" headers and converts them into Cookie objects.
	 * 
	 * @param setCookieHeaders
	 */
	public static Collection<Cookie> parse(final Collection<String> setCookieHeaders) {
		// Header order is kept. A null collection yields an empty list.
		final Collection<Cookie> result = new ArrayList<Cookie>();

		if (setCookieHeaders == null) {
			return result;
		}

		for (String header : setCookieHeaders) {
			result.addAll(parse(header));
		}

		return result;
	}

	/**
	 * Parses a single "Set-Cookie" header:
	 * 
	 * 1. Tokens following "expires", "path", "domain", "max-age", "samesite" are skipped.
	 * 2. Flags ("secure", "httponly") and tokens without a value are skipped.
	 * 3. Any other token is a name, followed by its value.
	 * 
	 * @param setCookieHeader
	 */
	public static Collection<Cookie> parse(final String setCookieHeader) {
		if (setCookieHeader == null) {
			return new ArrayList<Cookie>();
		}

		final Parser parser = new Parser();
		parser.tokenize(setCookieHeader);
		final Collection<Cookie> result = new ArrayList<Cookie>();
		// Tokens come in name/value pairs, and a name without "=" is paired with null. "a=1;
		// Path=/; Secure" gives a, 1, Path, /, Secure, null and one cookie a=1.
		for (int i = 0; i < parser.getNumTokens(); i++) {
			// attributes whose values are not kept
			if ("expires".equalsIgnoreCase(parser.tokenAt(i)) || "domain".equalsIgnoreCase(parser.tokenAt(i)) || "path".equalsIgnoreCase(parser.tokenAt(i))
					|| "max-age".equalsIgnoreCase(parser.tokenAt(i)) || "samesite".equalsIgnoreCase(parser.tokenAt(i))) {
				// Skips the attribute's value. An expires value containing a comma is split there,
				// and its remainder becomes a valueless token dropped below.
				i++;
				continue;
			}
			// flags and tokens without a value are skipped
			if (parser.tokenAt(i + 1) == null || "secure".equalsIgnoreCase(parser.tokenAt(i)) || "httponly".equalsIgnoreCase(parser.tokenAt(i))) {
				i++;
				continue;
			}
			result.add(new Cookie(parser.tokenAt(i), parser.tokenAt(++i)));
		}
		return result;
	}

	/**
	 * Holds at most 160 tokens, which is 80 pairs. Tokenize catches the overflow and an unclosed
	 * quote, keeping the tokens read so far.
	 */
	private static class Parser {
		private static final int MAX_COOKIE_TOKENS = 160;

		private String[] tokens;

		private int numTokens;

		Parser() {
			numTokens = 0;
			tokens = new String[MAX_COOKIE_TOKENS];
		}

		private int parseValue(String string, int pairEnd) {
			int len = string.length();
			int i;
			for (i = pairEnd; i < len; i++) {
				switch (string.charAt(i)) {
				case ',':
				case ';':
					tokens[numTokens] = string.substring(pairEnd, i).trim();
					numTokens++;
					return i + 1;

				// Separators between double quotes are not split on, and the quotes stay in the
				// token.
				case '"':
					do
						++i;
					while (string.charAt(i) != '"');
					break;
				}
			}
			tokens[numTokens] = string.substring(pairEnd, i).trim();
			numTokens++;
			return i;
		}

		public int tokenize(String string) {
			numTokens = 0;
			int pairEnd;
			try {
				if (string != null) {
					int len = string.length();
					for (pairEnd = 0; pairEnd < len; pairEnd = parseNameValue(string, pairEnd))
						;
				}
			} catch (ArrayIndexOutOfBoundsException _ex) {
			} catch (IndexOutOfBoundsException _ex) {
			}

			return numTokens;
		}

		private int parseNameValue(String string, int pairEnd) {
			int len = string.length();
			int i;
			for (i = pairEnd; i < len; i++) {
				switch (string.charAt(i)) {
				case '=':
					tokens[numTokens] = string.substring(pairEnd, i).trim();
					numTokens++;
					return parseValue(string, i + 1);

				case ',':
				case ';':
					tokens[numTokens] = string.substring(pairEnd, i).trim();
					// Empty segments such as ";;" add no token.
					if (tokens[numTokens].length() > 0) {
						numTokens++;
						tokens[numTokens] = null;
						numTokens++;
					}
					return i + 1;

				case '"':
					do
						i++;
					while (string.charAt(i) != '"');
					break;
				}
			}
			if (i > pairEnd) {
				tokens[numTokens] = string.substring(pairEnd, i).trim();
				if (tokens[numTokens].length() > 0) {
					numTokens++;
					tokens[numTokens] = null;
					numTokens++;
				}
			}
			return i;
		}

		public int getNumTokens() {
			return numTokens;
		}

		public String tokenAt(int i) {
			return tokens[i];
		}
	}

	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder();
		result.append("Cookie [");
		result.append(name).append(",").append(value);
		result.append("]");
		return result.toString();
	}
}
