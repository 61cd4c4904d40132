// Stand-in for the content-transfer runtime: only the members the project's code calls.
package com.documentum.ucf.server.transport;

public interface IRequestResponseIterator {
    boolean hasNext();
    IRequestResponsePair next();
}
