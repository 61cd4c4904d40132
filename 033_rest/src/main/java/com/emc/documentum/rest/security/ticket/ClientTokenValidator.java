/*
 * Declares checks that tell whether a client token is still live and whether it needs renewal.
 */
package com.emc.documentum.rest.security.ticket;

public interface ClientTokenValidator {
	public boolean isLive(ClientToken ticket);
	
	public boolean isRenewNeeded(ClientToken ticket);
}
