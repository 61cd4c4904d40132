// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.ci;

public interface ICategoryMetadata {
    String getCategoryId();
    String getCategoryName();
    int getRelevance();
}
