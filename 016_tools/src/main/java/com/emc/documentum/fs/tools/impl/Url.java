package com.emc.documentum.fs.tools.impl;

/**
 * Nested Ant element naming an original namespace by its domain and path, e.g.
 * &lt;originalNamespace domain="www.example.com" path="services/core"/&gt;.
 */
public class Url
{
    public String getDomain()
    {
        return m_domain;
    }

    public void setDomain(String domain)
    {
        m_domain = domain;
    }

    public String getPath()
    {
        return m_path;
    }

    public void setPath(String path)
    {
        m_path = path;
    }

    private String m_domain;
    private String m_path;
}
