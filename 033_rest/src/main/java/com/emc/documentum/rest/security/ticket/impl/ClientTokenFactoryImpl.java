/*
 * Turns a client token into a string and back. Encryption serializes the token, encodes it as
 * UTF-8, compresses it with the injected compressor and encrypts it with the injected crypto.
 * Decryption runs the same steps in reverse order. A failure in either direction is rethrown as an
 * IllegalArgumentException with a localized message, so callers deal with one exception type.
 */
package com.emc.documentum.rest.security.ticket.impl;

import com.emc.documentum.rest.common.compress.Compressor;
import com.emc.documentum.rest.common.crypto.Crypto;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.security.ticket.ClientToken;
import com.emc.documentum.rest.security.ticket.ClientTokenFactory;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The client token factory implementation.
 *
 */
public class ClientTokenFactoryImpl implements ClientTokenFactory {
    @Autowired
    Crypto crypto;

    @Autowired
    Compressor compressor;

    @Override
    public ClientToken newClientToken(String documentumLoginTicket, String username, String domainName, Map<ClientToken.TokenField, ?> others) {
        // Builds the token directly; the injected crypto and compressor play no part here.
        return new ClientToken(documentumLoginTicket, username, domainName, others);
    }

    @Override
    public String encryptClientToken(ClientToken token) {
        try {
            // A null token is processed as the empty string instead of failing, so it still yields
            // an encrypted value.
            String serializedTicket = token == null ? "" : token.serialize();
            byte[] compressed = compressor.compress(serializedTicket.getBytes("UTF-8"));
            byte[] encryptedTicketInBytes = crypto.encrypt(compressed);
            return new String(encryptedTicketInBytes, "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_FAILED_TO_ENCRYPT_CLIENT_TOKEN"), e);
        }
    }

    @Override
    public ClientToken decryptClientToken(String base64EncryptedTicket) {
        try {
            // The order must mirror encryptClientToken: decrypt first, then decompress, because
            // compression was applied before encryption.
            byte[] decryptedInBytes = crypto.decrypt(base64EncryptedTicket.getBytes("UTF-8"));
            byte[] decompressed = compressor.decompress(decryptedInBytes);
            String ticketInString = new String(decompressed, "UTF-8");
            return ClientToken.deserializeFrom(ticketInString);
        } catch (Exception e) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_FAILED_TO_DECRYPT_CLIENT_TOKEN", base64EncryptedTicket), e);
        }
    }
}
