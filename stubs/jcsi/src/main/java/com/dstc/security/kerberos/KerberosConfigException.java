// Stand-in for the third-party Kerberos library's configuration error (com.dstc.security.kerberos.KerberosConfigException).
package com.dstc.security.kerberos;

public class KerberosConfigException extends Exception
{
    public KerberosConfigException(String message)
    {
        super(message);
    }
}
