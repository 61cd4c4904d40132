// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import java.io.InputStream;

public interface IDfResultContent {
    String getDOSExtension();
    InputStream getInputStream();
    String getMIMEType();
    void release();
}
