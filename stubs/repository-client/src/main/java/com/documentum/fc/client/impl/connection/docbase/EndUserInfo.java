// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.impl.connection.docbase;

/** Who the end user behind a session is: client address, product and location. */
public class EndUserInfo {
    private final String m_clientAddress;
    private final String m_clientProduct;
    private final String m_clientLocation;

    public EndUserInfo(String clientAddress, String clientProduct, String clientLocation) {
        m_clientAddress = clientAddress;
        m_clientProduct = clientProduct;
        m_clientLocation = clientLocation;
    }

    public String getClientAddress() {
        return m_clientAddress;
    }

    public String getClientProduct() {
        return m_clientProduct;
    }

    public String getClientLocation() {
        return m_clientLocation;
    }
}
