// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.common.IDfId;
import java.util.Locale;

public interface IDfQueryBuilder extends IDfQueryDefinition {
    void addASCIIOrderByAttribute(String attr, boolean ascending);
    IDfExpressionScope addExpressionScope(String source);
    void addFacetDefinition(DfFacetDefinition facet);
    void addLocationScope(String source, String path, boolean descend, boolean excluded);
    void addLocationScope(String source, IDfId id, boolean descend, boolean excluded);
    void addOrderByAttribute(String attr, boolean ascending);
    void addOrderByAttribute(String attr, boolean ascending, Locale locale);
    void addPartitionScope(String source, String partition);
    void addResultAttribute(String attr);
    void addSelectedSource(String source);
    String getDateFormat();
    Integer getMaxHitcount();
    Integer getMaxResultsForFacets();
    IDfSearchMetadataManager getMetadataMgr();
    String getObjectType();
    IDfEnumeration getOrderByAttributes();
    IDfExpressionSet getRootExpressionSet();
    IDfEnumeration getScopes();
    boolean isDatabaseSearchRequested();
    boolean isHitcountRetrieved();
    boolean isIncludeAllVersions();
    boolean isIncludeHiddenObjects();
    boolean isRangeAccessSupported();
    void setDatabaseSearchRequested(boolean databaseSearchRequested);
    void setDateFormat(String dateFormat);
    void setHitcountRetrieved(boolean hitcountRetrieved);
    void setIncludeAllVersions(Boolean includeAllVersions);
    void setIncludeAllVersions(boolean includeAllVersions);
    void setIncludeHiddenObjects(boolean includeHiddenObjects);
    void setLocale(String locale);
    void setMaxHitcount(int maxHitcount);
    void setMaxResultsForFacets(Integer maxResultsForFacets);
    void setMaxResultsForFacets(int maxResultsForFacets);
    void setObjectType(String objectType);
}
