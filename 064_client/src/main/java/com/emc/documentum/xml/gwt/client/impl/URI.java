/*
 * Parses a URI string into scheme, user info, host, port, path, query and fragment fields,
 * checking each part's characters, and toString rebuilds the string from those fields. The
 * two-argument constructor splits off a scheme and hands the rest to initializeRemainder, which
 * calls initializeAuthority for a "//" part. Given a base, it then fills the missing parts through
 * resolve and removeDotSegments. equals and hashCode both work on the rebuilt string. Error
 * messages come from a URIMessages instance that is created on first use through GWT.create.
 */
package com.emc.documentum.xml.gwt.client.impl;

import com.google.gwt.core.client.GWT;

/**
 * A URI reference after RFC 2396: scheme, authority (user info, host, port), path, query and
 * fragment. A relative reference is resolved against a base URI as section 5.2 describes.
 */
public final class URI {
    /**
     * Thrown when a string is not a well-formed URI.
     */
    public static final class MalformedURIException extends Exception {
        public MalformedURIException(final String message) {
            super(message);
        }
    }

    /**
     * Unreserved punctuation. Together with letters, digits, RESERVED, '%' and any char above
     * 0x7f, it makes up the set that isURIChar accepts.
     */
    private static final String MARK = "-_.!~*'()";
    private static final String RESERVED = ";/?:@&=+$,[]";

    private static URIMessages messages;

    private String scheme;
    private String userinfo;
    private String host;
    /**
     * -1 means no port was given, and toString then writes none.
     */
    private int port = -1;
    /**
     * Starts as "" rather than null, so toString, resolve and checkChars can use it without a null
     * test.
     */
    private String path = "";
    private String query;
    private String fragment;

    /**
     * An empty URI reference.
     */
    public URI() {
    }

    /**
     * Parses an absolute URI.
     */
    public URI(final String uri) throws MalformedURIException {
        // With no base, a string without a scheme is rejected unless it starts with '#'.
        this(null, uri);
    }

    /**
     * Parses a URI reference and resolves it against base when it is relative. base may be null,
     * and then the reference must be absolute.
     */
    public URI(final URI base, final String uri) throws MalformedURIException {
        // Blank text is allowed only together with a base, where it resolves to the base's scheme,
        // authority, path and query.
        if (base == null && (uri == null || uri.trim().length() == 0)) {
            throw new MalformedURIException(messages().cannotInitURIEmptyParms());
        }
        final String spec = uri == null ? "" : uri.trim();
        int index = 0;
        final int colon = spec.indexOf(':');
        final int slash = spec.indexOf('/');
        final int question = spec.indexOf('?');
        final int hash = spec.indexOf('#');
        // A colon before any '/', '?' and '#' ends a scheme.
        if (colon > 0 && (slash == -1 || colon < slash) && (question == -1 || colon < question)
                && (hash == -1 || colon < hash)) {
            initializeScheme(spec.substring(0, colon));
            index = colon + 1;
        } else if (base == null && hash != 0) {
            throw new MalformedURIException(messages().noSchemeInURI(spec));
        }
        initializeRemainder(spec, index);
        if (base != null) {
            resolve(base);
        }
    }

    public String getFragment() {
        return fragment;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public int getPort() {
        return port;
    }

    public String getQueryString() {
        return query;
    }

    public String getScheme() {
        return scheme;
    }

    public String getUserinfo() {
        return userinfo;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof URI && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (scheme != null) {
            sb.append(scheme).append(':');
        }
        // User info and port are written only inside an authority, so they are not printed when
        // host is null.
        if (host != null) {
            sb.append("//");
            if (userinfo != null) {
                sb.append(userinfo).append('@');
            }
            sb.append(host);
            if (port != -1) {
                sb.append(':').append(port);
            }
        }
        sb.append(path);
        if (query != null) {
            sb.append('?').append(query);
        }
        if (fragment != null) {
            sb.append('#').append(fragment);
        }
        return sb.toString();
    }

    private void initializeScheme(final String s) throws MalformedURIException {
        if (s.length() == 0) {
            throw new MalformedURIException(messages().schemeFromNullString());
        }
        if (!isAlpha(s.charAt(0))) {
            throw new MalformedURIException(messages().schemeNotConformant());
        }
        for (int i = 1; i < s.length(); i++) {
            final char c = s.charAt(i);
            if (!isAlpha(c) && !isDigit(c) && c != '+' && c != '-' && c != '.') {
                throw new MalformedURIException(messages().schemeNotConformant());
            }
        }
        scheme = s;
    }

    private void initializeRemainder(final String spec, final int start) throws MalformedURIException {
        int index = start;
        final int end = spec.length();
        // The authority runs to the first '/', '?' or '#', or to the end: for "//u@h:80/p" it is
        // "u@h:80".
        if (spec.startsWith("//", index)) {
            index += 2;
            int authEnd = index;
            while (authEnd < end && "/?#".indexOf(spec.charAt(authEnd)) == -1) {
                authEnd++;
            }
            initializeAuthority(spec.substring(index, authEnd));
            index = authEnd;
        }
        int pathEnd = index;
        while (pathEnd < end && "?#".indexOf(spec.charAt(pathEnd)) == -1) {
            pathEnd++;
        }
        path = spec.substring(index, pathEnd);
        // Besides URI chars, a path may hold '/'. Every '%' must begin a two-hex-digit escape.
        checkChars(path, "/", true);
        index = pathEnd;
        if (index < end && spec.charAt(index) == '?') {
            // The query runs from after '?' up to the first '#' or the end, so "?a=1#f" gives
            // query "a=1".
            int queryEnd = spec.indexOf('#', index);
            if (queryEnd == -1) {
                queryEnd = end;
            }
            query = spec.substring(index + 1, queryEnd);
            checkChars(query, RESERVED, true);
            index = queryEnd;
        }
        // Only a '#' can stop the path or query scans early, so whatever is left here begins with
        // '#' and the fragment is the rest after it.
        if (index < end) {
            fragment = spec.substring(index + 1);
            for (int i = 0; i < fragment.length(); i++) {
                if (!isURIChar(fragment.charAt(i))) {
                    throw new MalformedURIException(messages().fragInvalidChar());
                }
            }
        }
    }

    private void initializeAuthority(final String authority) throws MalformedURIException {
        String hostPort = authority;
        // lastIndexOf puts everything before the final '@' into user info, so an earlier '@' stays
        // part of it.
        final int at = authority.lastIndexOf('@');
        if (at != -1) {
            userinfo = authority.substring(0, at);
            hostPort = authority.substring(at + 1);
        }
        final int colon = hostPort.lastIndexOf(':');
        // The port colon must come after any ']', so "[::1]" has no port, while "[::1]:8080" gives
        // port 8080.
        final int bracket = hostPort.lastIndexOf(']');
        if (colon != -1 && colon > bracket) {
            final String portString = hostPort.substring(colon + 1);
            hostPort = hostPort.substring(0, colon);
            // An empty port, as in "h:", leaves port at -1 but still drops the colon from the
            // host.
            if (portString.length() > 0) {
                try {
                    port = Integer.parseInt(portString);
                } catch (final NumberFormatException e) {
                    throw new MalformedURIException(messages().invalidPort());
                }
                // parseInt accepts a sign, so "-1" parses and is caught here instead.
                if (port < 0 || port > 65535) {
                    throw new MalformedURIException(messages().invalidPort());
                }
            }
        }
        if (hostPort.length() == 0) {
            if (userinfo != null) {
                throw new MalformedURIException(messages().noUserinfoIfNoHost());
            }
            if (port != -1) {
                throw new MalformedURIException(messages().noPortIfNoHost());
            }
        } else if (!isWellFormedAddress(hostPort)) {
            throw new MalformedURIException(messages().hostAddressNotWellformed());
        }
        // For an empty authority, host becomes "" rather than null, so toString still writes "//".
        host = hostPort;
    }

    /**
     * RFC 2396 section 5.2: a reference without a scheme takes the base's scheme, authority and,
     * when its own path is relative, the base path merged with it, dot segments removed.
     */
    private void resolve(final URI base) throws MalformedURIException {
        // A reference with its own scheme is taken as it is and is not merged with the base.
        if (scheme != null) {
            return;
        }
        if (base.scheme == null) {
            throw new MalformedURIException(messages().noSchemeFound());
        }
        scheme = base.scheme;
        // A reference with its own authority keeps its own path and query.
        if (host != null) {
            return;
        }
        userinfo = base.userinfo;
        host = base.host;
        port = base.port;
        if (path.length() == 0) {
            path = base.path;
            if (query == null) {
                query = base.query;
            }
            return;
        }
        if (path.charAt(0) == '/') {
            return;
        }
        // Base path "/a/b/c" with reference "../d" gives "/a/b/" + "../d" = "/a/b/../d", which
        // removeDotSegments turns into "/a/d".
        final int lastSlash = base.path.lastIndexOf('/');
        String merged = (lastSlash == -1 ? "" : base.path.substring(0, lastSlash + 1)) + path;
        if (host != null && !merged.startsWith("/")) {
            merged = "/" + merged;
        }
        path = removeDotSegments(merged);
    }

    private static String removeDotSegments(final String p) {
        // A limit of -1 keeps trailing empty segments, so a trailing slash survives the split and
        // the join.
        final String[] segments = p.split("/", -1);
        final java.util.ArrayList<String> out = new java.util.ArrayList<String>();
        for (int i = 0; i < segments.length; i++) {
            final String seg = segments[i];
            final boolean last = i == segments.length - 1;
            if (".".equals(seg)) {
                // A final "." or ".." adds an empty segment so the result ends in '/': "/a/b/."
                // gives "/a/b/".
                if (last) {
                    out.add("");
                }
            } else if ("..".equals(seg)) {
                // Removes the previous segment unless only the leading empty segment of an
                // absolute path is left, so ".." never climbs above the root: "/.." splits to ["",
                // ".."], keeps [""], adds "" and gives "/".
                if (out.size() > 1 || (out.size() == 1 && out.get(0).length() > 0)) {
                    out.remove(out.size() - 1);
                }
                if (last) {
                    out.add("");
                }
            } else {
                out.add(seg);
            }
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < out.size(); i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(out.get(i));
        }
        return sb.toString();
    }

    /**
     * allowed adds characters beyond isURIChar. A '%' needs two hex digits after it, which are
     * then skipped: "a%2Fb" passes, while "a%2" fails.
     */
    private static void checkChars(final String s, final String allowed, final boolean isPath)
            throws MalformedURIException {
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            if (c == '%') {
                if (i + 2 >= s.length() || !isHex(s.charAt(i + 1)) || !isHex(s.charAt(i + 2))) {
                    throw new MalformedURIException(messages().pathContainsInvalidEscapeSequence());
                }
                i += 2;
            } else if (!isURIChar(c) && allowed.indexOf(c) == -1) {
                throw new MalformedURIException(messages().pathInvalidChar(String.valueOf(c)));
            }
        }
    }

    private static boolean isWellFormedAddress(final String address) {
        // A bracketed literal is only checked for its closing ']'. Other hosts may hold letters,
        // digits, '-' and '.', but may not start with '.' or '-' or end with '-'.
        if (address.startsWith("[")) {
            return address.endsWith("]");
        }
        if (address.startsWith(".") || address.startsWith("-") || address.endsWith("-")) {
            return false;
        }
        for (int i = 0; i < address.length(); i++) {
            final char c = address.charAt(i);
            if (!isAlpha(c) && !isDigit(c) && c != '-' && c != '.') {
                return false;
            }
        }
        return true;
    }

    private static boolean isURIChar(final char c) {
        return isAlpha(c) || isDigit(c) || MARK.indexOf(c) != -1 || RESERVED.indexOf(c) != -1
                || c == '%' || c > 0x7f;
    }

    private static boolean isAlpha(final char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private static boolean isDigit(final char c) {
        return c >= '0' && c <= '9';
    }

    private static boolean isHex(final char c) {
        return isDigit(c) || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    private static URIMessages messages() {
        // Created once and then reused for every later error.
        if (messages == null) {
            messages = GWT.create(URIMessages.class);
        }
        return messages;
    }
}
