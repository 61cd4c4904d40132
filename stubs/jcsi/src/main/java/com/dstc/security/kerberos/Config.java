// Stand-in for the third-party Kerberos library's configuration type (com.dstc.security.kerberos.Config).
// The callers only name the type; a null Config means "use the default configuration".
package com.dstc.security.kerberos;

public class Config
{
}
