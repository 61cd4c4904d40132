/*
 * Signals a failed login: StoreUserService.loginUser throws it when the given or stored password
 * is missing or the encrypted forms differ.
 */
package com.emc.documentum.xml.dds.user.exception;

import com.emc.documentum.xml.dds.exception.DDSException;
/**
 * The password does not match the user's.
 */
public class BadPasswordException extends DDSException {

    private static final long serialVersionUID = 1L;

    public BadPasswordException(String message) {
        super(message);
    }

    public BadPasswordException(String message, Throwable cause) {
        super(message, cause);
    }
}
