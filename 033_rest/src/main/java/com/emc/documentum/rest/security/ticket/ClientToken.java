/*
 * Holds the fields of a client token in one enum-keyed map and converts them to and from a flat
 * text form of "key=value" entries, each followed by "||". A token is built in code from a
 * prefixed Base64 login ticket plus extra fields, or rebuilt from text by deserializeFrom. Numeric
 * getters accept either typed values or the strings that deserialization produces. CSRF fields can
 * be added to an existing token once, through delaySetCSRFToken, which validates the current map
 * and the new values before changing anything.
 */
package com.emc.documentum.rest.security.ticket;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.security.exception.CSRFServerException;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.security.authentication.AuthenticationServiceException;

public class ClientToken implements Serializable {

    private static final long serialVersionUID = 6744453879080841319L;

    /**
     * Each constant pairs the short key used in the text form with a flag saying whether
     * serializeAsString writes it; fields flagged false (VERSION, ISSUER, CLIENT_INFO,
     * RANDOM_NONCE, PROXY_GRANTING_TICKET, CSRF_TOKEN) exist only in memory and are gone after a
     * serialize and deserialize round trip.
     */
    public enum TokenField {
        DOCUMENTUM_LOGIN_TICKET("dt", true),
        PRINCIPAL("pn", true),
        DOMAIN("dm", true),
        CREATED("ct", true),
        DT_EXPIRED("de", true),
        EXPIRED("ep", true),
        MAX_AGE("ma", true),
        VERSION("ve", false),
        ISSUER("sr", false),
        CLIENT_INFO("co", false),
        RANDOM_NONCE("rn", false),
        PROXY_GRANTING_TICKET("pg", false),
        CSRF_HEADER_NAME("ch", true),
        CSRF_QUERY_NAME("cq", true),
        CSRF_TOKEN_MD("ctk", true),
        CSRF_TOKEN("csrf", false);

        private String name;
        private boolean serializable;

        private TokenField(String name, boolean serializable) {
            this.name = name;
            this.serializable = serializable;
        }

        /**
         * Exact, case-sensitive scan over the short keys; returns null for any key not listed,
         * null included.
         */
        public static TokenField of(String tokenString) {
            for (TokenField tf : TokenField.values()) {
                if (tf.name.equals(tokenString)) {
                    return tf;
                }
            }
            return null;
        }
    }

    /**
     * Values are typed (for example Long or Integer) when set in code, but plain Strings after
     * deserializeFrom, so the getters must handle both.
     */
    private Map<TokenField, Object> map;

    public static final String INVALID_CLIENT_TOKEN = "";
    public static final String ENTRY_DELIMITER = "||";
    public static final String KV_DELIMITER = "=";
    public static final String CHARSET = "UTF-8";

    /**
     * dt must be the "DM_TICKET=" Base64 form; the map stores it decoded. Entries in others are
     * applied last, so they overwrite PRINCIPAL or DOMAIN if they carry those keys. A null domain
     * leaves DOMAIN absent.
     */
    public ClientToken(String dt, String principal, String domain,
            Map<TokenField, ?> others) {
        map = new HashMap<TokenField, Object>();
        try {
            map.put(TokenField.DOCUMENTUM_LOGIN_TICKET,
                    LoginTicketEncoder.decode(dt));
        } catch (UnsupportedEncodingException uee) {
            throw new AuthenticationServiceException(MessageBundle.INSTANCE.get(
                    "E_FAILED_TO_BASE64_DECODE_TICKET", new Object[] { dt }), uee);
        }

        map.put(TokenField.PRINCIPAL, principal);
        if (domain != null) {
            map.put(TokenField.DOMAIN, domain);
        }
        if (others != null)
            map.putAll(others);
    }

    /**
     * Copies the entries into a new HashMap, so later changes to the argument do not reach this
     * token; all must not be null.
     */
    public ClientToken(Map<TokenField, Object> all) {
        map = new HashMap<TokenField, Object>();
        map.putAll(all);
    }

    public String getPrincipal() {
        return (String) map.get(TokenField.PRINCIPAL);
    }

    /**
     * Accepts a Long or a decimal string of epoch milliseconds, e.g. "1000" becomes a Date 1000 ms
     * after the epoch; CREATED must be present, because unboxing null throws NullPointerException.
     */
    public Date getCreatedTime() {
        Object created = map.get(TokenField.CREATED);
        if (created instanceof String) {
            created = Long.parseLong((String) created);
        }
        return new Date((Long) created);
    }

    public Date getExpireTime() {
        Object expired = map.get(TokenField.EXPIRED);
        if (expired instanceof String) {
            expired = Long.parseLong((String) expired);
        }
        return new Date((Long) expired);
    }

    /**
     * Same conversion as the time getters but to int, e.g. "3600" returns 3600; MAX_AGE must be
     * present.
     */
    public int getMaxAge() {
        Object maxAge = map.get(TokenField.MAX_AGE);
        if (maxAge instanceof String) {
            maxAge = Integer.parseInt((String) maxAge);
        }
        return (Integer) maxAge;
    }

    public Date getLoginTicketExpireTime() {
        Object expired = map.get(TokenField.DT_EXPIRED);
        if (expired instanceof String) {
            expired = Long.parseLong((String) expired);
        }
        // Falls back to the client token expiry when no separate login ticket expiry is stored.
        return expired == null ? getExpireTime() : new Date((Long) expired);
    }

    public String getIssuer() {
        return (String) map.get(TokenField.ISSUER);
    }

    public String getDomain() {
        return (String) map.get(TokenField.DOMAIN);
    }

    /**
     * Rebuilds the prefixed Base64 form from the decoded ticket on each call, the inverse of the
     * constructor; a decoded "abc" returns "DM_TICKET=YWJj".
     */
    public String getDocumentumLoginTicket() {
        String decodedDT = (String) map.get(TokenField.DOCUMENTUM_LOGIN_TICKET);
        try {
            return LoginTicketEncoder.encode(decodedDT);
        } catch (UnsupportedEncodingException uee) {
            throw new IllegalArgumentException(
                    MessageBundle.INSTANCE.get(
                            "E_FAILED_TO_ENCODE_DOCUMENTUM_LOGIN_TICKET",
                            new Object[] { ClientToken.CHARSET }), uee);
        }
    }

    public String getCSRFToken() {
        return (String) map.get(TokenField.CSRF_TOKEN);
    }

    public String getCSRFHeaderName() {
        return (String) map.get(TokenField.CSRF_HEADER_NAME);
    }

    public String getCSRFQueryName() {
        return (String) map.get(TokenField.CSRF_QUERY_NAME);
    }

    public String getCSRFTokenMessageDigest() {
        return (String) map.get(TokenField.CSRF_TOKEN_MD);
    }

    /**
     * validate runs before putAll, so if any rule fails, the map is left unchanged.
     */
    public void delaySetCSRFToken(Map<TokenField, ?> csrf) {
        validate(csrf);
        map.putAll(csrf);
    }

    public String serialize() {
        return serializeAsString();
    }

    public static ClientToken deserializeFrom(String clientTokenString) {
        if (clientTokenString == null)
            return null;

        Map<TokenField, Object> map = new HashMap<TokenField, Object>();
        // Pattern.quote is needed because "||" as a regex matches the empty string and would split
        // between every character.
        String[] entries = clientTokenString.split(Pattern
                .quote(ClientToken.ENTRY_DELIMITER));
        for (String entry : entries) {
            // the first occurence. Any later one will be treated as part of
            // value
            int index = entry.indexOf(ClientToken.KV_DELIMITER);
            // index > 0 skips entries with no "=" or with an empty key; splitting
            // "pn=user1||ma=3600||" yields PRINCIPAL "user1" and MAX_AGE "3600", and the trailing
            // empty piece is dropped by split.
            if (index > 0) {
                String key = entry.substring(0, index);
                // A key followed only by "=" gets an empty value, which is stored rather than
                // skipped.
                String value = (index < entry.length() - 1) ? entry
                        .substring(index + 1) : "";
                // Keys and values are trimmed; an unlisted key becomes a null TokenField, which
                // HashMap accepts as a key.
                map.put(TokenField.of(key.trim()), value.trim());
            }
        }

        return new ClientToken(map);
    }

    @Override
    public String toString() {
        // Times and max age go through the getters, so CREATED, EXPIRED and MAX_AGE must be
        // present; CSRF fields are not included in the output.
        return MoreObjects.toStringHelper(this)
                .add("DOCUMENTUM_LOGIN_TICKET",
                        map.get(TokenField.DOCUMENTUM_LOGIN_TICKET))
                .add("PRINCIPAL", map.get(TokenField.PRINCIPAL))
                .add("DOMAIN", map.get(TokenField.DOMAIN))
                .add("CREATED", getCreatedTime())
                .add("EXPIRED", getExpireTime())
                .add("MAX_AGE", getMaxAge())
                .add("DT_EXPIRED", getLoginTicketExpireTime())
                .add("VERSION", map.get(TokenField.VERSION))
                .add("ISSUER", map.get(TokenField.ISSUER))
                .add("CLIENT_INFO", map.get(TokenField.CLIENT_INFO))
                .add("RANDOM_NONCE", map.get(TokenField.RANDOM_NONCE))
                .add("PROXY_GRANTING_TICKET",
                        map.get(TokenField.PROXY_GRANTING_TICKET)).toString();
    }

    // Values are written with their toString() form
    protected String serializeAsString() {
        // Entry order follows HashMap iteration, so it is not fixed. Every entry, the last
        // included, ends with "||", which deserializeFrom's split discards. The login ticket is
        // written in its decoded form, as stored.
        StringBuilder builder = new StringBuilder(2048);
        for (TokenField tf : map.keySet()) {
            if (!tf.serializable)
                continue;

            Object value = map.get(tf);
            // Null values are omitted, so the key is simply absent after deserialization.
            if (value != null) {
                builder.append(tf.name).append(ClientToken.KV_DELIMITER)
                        .append(value).append(ClientToken.ENTRY_DELIMITER);
            }
        }

        return builder.toString();
    }

    private void validate(Map<TokenField, ?> csrf) {
        // The existing map is checked first for already-set header and query names, then the token
        // and digest are checked for being new, and finally the supplied map must name at least
        // one parameter.
        validateHeaderName();
        validateParameterName();
        validateToken(csrf);
        validateTokenMD(csrf);
        validateParameterExistence(csrf);
    }

    /**
     * Passes only when this token has no CSRF_TOKEN yet and csrf supplies one; otherwise it
     * throws, naming CSRF_TOKEN.
     */
    private void validateTokenMD(Map<TokenField, ?> csrf) {
        if (!this.map.containsKey(TokenField.CSRF_TOKEN)
                && csrf.containsKey(TokenField.CSRF_TOKEN)) {
            return;
        }

        throw new CSRFServerException("E_RESET_CLIENT_TOKEN_CSRF_ERROR",
                TokenField.CSRF_TOKEN);
    }

    /**
     * Passes only when this token has no CSRF_TOKEN_MD yet and csrf supplies one; otherwise it
     * throws, naming CSRF_TOKEN_MD.
     */
    private void validateToken(Map<TokenField, ?> csrf) {
        if (!this.map.containsKey(TokenField.CSRF_TOKEN_MD)
                && csrf.containsKey(TokenField.CSRF_TOKEN_MD)) {
            return;
        }

        throw new CSRFServerException("E_RESET_CLIENT_TOKEN_CSRF_ERROR",
                TokenField.CSRF_TOKEN_MD);
    }

    private void validateParameterExistence(Map<TokenField, ?> csrf) {
        // Throws only when both the header name and the query name in csrf are null or empty; one
        // nonempty name is enough.
        if (Strings.isNullOrEmpty((String) csrf
                .get(TokenField.CSRF_HEADER_NAME))
                && Strings.isNullOrEmpty((String) csrf
                        .get(TokenField.CSRF_QUERY_NAME))) {
            throw new CSRFServerException(
                    "E_CLIENT_TOKEN_CSRF_PARAMETERS_CANNOT_BE_NULL",
                    TokenField.CSRF_HEADER_NAME, TokenField.CSRF_QUERY_NAME);
        }

    }

    /**
     * A query name already in the map rejects the call, so CSRF names can be set once and not
     * replaced.
     */
    private void validateParameterName() {
        if (this.map.containsKey(TokenField.CSRF_QUERY_NAME)) {
            throw new CSRFServerException("E_RESET_CLIENT_TOKEN_CSRF_ERROR",
                    TokenField.CSRF_QUERY_NAME);
        }
    }

    private void validateHeaderName() {
        if (this.map.containsKey(TokenField.CSRF_HEADER_NAME)) {
            throw new CSRFServerException("E_RESET_CLIENT_TOKEN_CSRF_ERROR",
                    TokenField.CSRF_HEADER_NAME);
        }
    }
}
