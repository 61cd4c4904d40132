/*
 * Declares how a client token is built from a login ticket, username, domain and extra fields, and
 * how it is encrypted to and decrypted from a string.
 */
package com.emc.documentum.rest.security.ticket;

import java.util.Map;

public interface ClientTokenFactory {
	public ClientToken newClientToken(String documentumLoginTicket, String username, String domainName, Map<ClientToken.TokenField, ?> others);
	
	public ClientToken decryptClientToken(String base64EncryptedTicket);
	
	public String encryptClientToken(ClientToken token);
}
