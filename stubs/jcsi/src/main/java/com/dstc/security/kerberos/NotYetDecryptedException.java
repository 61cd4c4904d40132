// Stand-in for the third-party Kerberos library's error for a ticket whose encrypted part is not
// decrypted yet (com.dstc.security.kerberos.NotYetDecryptedException).
package com.dstc.security.kerberos;

public class NotYetDecryptedException extends Exception
{
    public NotYetDecryptedException(String message)
    {
        super(message);
    }
}
