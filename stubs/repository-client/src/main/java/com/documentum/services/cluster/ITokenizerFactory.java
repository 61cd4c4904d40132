// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.cluster;

public interface ITokenizerFactory {
    ITokenizer createTokenizer(String name);
    String[] getTokenizerNames();
    boolean isSupported(String name);
}
