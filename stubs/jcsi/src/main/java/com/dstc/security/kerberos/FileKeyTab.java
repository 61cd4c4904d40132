// Stand-in for the third-party Kerberos library's keytab file (com.dstc.security.kerberos.FileKeyTab).
package com.dstc.security.kerberos;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileKeyTab
{
    public FileKeyTab(String location) throws IOException
    {
        if (location == null || !new File(location).isFile())
        {
            throw new FileNotFoundException("keytab not found: " + location);
        }
        m_location = location;
    }

    public String getLocation()
    {
        return m_location;
    }

    private final String m_location;
}
