package com.emc.documentum.rest.dfc.impl;

import com.emc.documentum.rest.common.crypto.Crypto;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.AuthType;

import java.nio.charset.Charset;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The token of a distributed content (DC) write: when content is to be written through a content
 * server rather than this service, the client completes the write by calling back with this
 * token. It carries, encrypted, the repository, the user and a login ticket of that user, and
 * the object id, so that the anonymous completion request runs as the user who started it.
 */
@Component
public class DistributedContentHandler {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String SEPARATOR = "\u0000";

    @Autowired
    private Crypto crypto;

    /**
     * A token for completing the write of the given object, for the current repository and user.
     */
    public String createDCToken(String objectId, String loginTicket) {
        String plain = RepositoryContextHolder.getRepositoryName() + SEPARATOR + RepositoryContextHolder.getLoginName()
                + SEPARATOR + loginTicket + SEPARATOR + objectId;
        try {
            return new String(crypto.encrypt(plain.getBytes(UTF8)), UTF8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets the repository context (repository, user, login ticket) the token was made for and
     * returns the object id it names.
     *
     * @throws IllegalArgumentException when the token is not one of this service's
     */
    public String resolveDCToken(String token) {
        String[] parts;
        try {
            parts = new String(crypto.decrypt(token.getBytes(UTF8)), UTF8).split(SEPARATOR, -1);
        } catch (Exception e) {
            throw new IllegalArgumentException(token, e);
        }
        if (parts.length != 4) {
            throw new IllegalArgumentException(token);
        }
        RepositoryContextHolder.setRepositoryName(parts[0]);
        RepositoryContextHolder.setLoginName(parts[1]);
        RepositoryContextHolder.setPassword(parts[2]);
        RepositoryContextHolder.setAuthType(AuthType.LOGIN_TICKET);
        return parts[3];
    }
}
