// Stand-in for the third-party Kerberos library's GSS provider class (com.dstc.security.kerberos.provider.WedgetailGSSProvider).
// The kerberos module only looks it up by name: where it is on the class path the module takes the library's path
// (stubs/jcsi, which works over the JDK's Kerberos); nothing else of it is used.
package com.dstc.security.kerberos.provider;

public final class WedgetailGSSProvider
{
    private WedgetailGSSProvider()
    {
    }
}
