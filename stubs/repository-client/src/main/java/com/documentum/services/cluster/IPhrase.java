// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.services.cluster;

public interface IPhrase {
    String getString();
}
