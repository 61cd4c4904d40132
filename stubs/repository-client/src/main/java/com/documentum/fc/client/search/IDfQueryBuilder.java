// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.common.IDfId;
import java.util.Locale;

public interface IDfQueryBuilder extends IDfQueryDefinition {
    void addASCIIOrderByAttribute(String p0, boolean p1);
    IDfExpressionScope addExpressionScope(String p0);
    void addFacetDefinition(DfFacetDefinition p0);
    void addLocationScope(String p0, String p1, boolean p2, boolean p3);
    void addLocationScope(String p0, IDfId p1, boolean p2, boolean p3);
    void addOrderByAttribute(String p0, boolean p1);
    void addOrderByAttribute(String p0, boolean p1, Locale p2);
    void addPartitionScope(String p0, String p1);
    void addResultAttribute(String p0);
    void addSelectedSource(String p0);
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
