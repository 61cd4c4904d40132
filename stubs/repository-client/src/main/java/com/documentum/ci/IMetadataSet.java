// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.ci;

import java.util.Vector;

public interface IMetadataSet {
    Vector getMetadata(int kind);
}
