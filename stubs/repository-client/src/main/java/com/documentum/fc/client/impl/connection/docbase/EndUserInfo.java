// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.impl.connection.docbase;

/** Who the end user behind a session is: client address, product and location (not kept by the stand-in). */
public class EndUserInfo {
    public EndUserInfo(String clientAddress, String clientProduct, String clientLocation) {
    }
}
