/*
 * Unchecked exception that wraps the cause when crypto setup fails.
 */
package com.emc.documentum.rest.common.crypto;

public class CryptoInitializationException extends RuntimeException {

    public CryptoInitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
