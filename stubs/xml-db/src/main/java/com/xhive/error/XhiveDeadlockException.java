// Stand-in for the XML database client API: a transaction lost a deadlock and was rolled back.
package com.xhive.error;

public class XhiveDeadlockException extends XhiveException {

    public static final int DEADLOCK = 1307;

    public XhiveDeadlockException(String message) {
        super(DEADLOCK, message);
    }
}
