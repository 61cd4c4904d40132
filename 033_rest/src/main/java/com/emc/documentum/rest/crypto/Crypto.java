package com.emc.documentum.rest.crypto;

/**
 * wrapper for backward compatibility
 */
@Deprecated
public interface Crypto extends com.emc.documentum.rest.common.crypto.Crypto {

	
	

}
