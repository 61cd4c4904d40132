// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

public interface IDfSearchService {
    IDfSearchSourceMap getSourceMap();
    IDfQueryManager newQueryMgr();
    IDfQueryProcessor newQueryProcessor(IDfQueryDefinition definition, boolean asynchronous);
    IDfResultObjectManager newResultObjectManager(IDfQueryBuilder builder);
}
