// Stand-in for the repository client library: search (query builder to results) over the in-memory repository.
package com.documentum.fc.client.search.impl;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfObjectPath;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.impl.repo.AttrDef;
import com.documentum.fc.client.impl.repo.Collection;
import com.documentum.fc.client.impl.repo.Enumerations;
import com.documentum.fc.client.impl.repo.Repository;
import com.documentum.fc.client.impl.repo.Session;
import com.documentum.fc.client.impl.repo.TypeDef;
import com.documentum.fc.client.impl.repo.TypedObject;
import com.documentum.fc.client.impl.repo.Values;
import com.documentum.fc.client.search.DfExpressionVisitor;
import com.documentum.fc.client.search.DfFacetDefinition;
import com.documentum.fc.client.search.DfSearchException;
import com.documentum.fc.client.search.IDfExpression;
import com.documentum.fc.client.search.IDfExpressionScope;
import com.documentum.fc.client.search.IDfExpressionSet;
import com.documentum.fc.client.search.IDfFacet;
import com.documentum.fc.client.search.IDfFullTextExpression;
import com.documentum.fc.client.search.IDfLocationQueryScope;
import com.documentum.fc.client.search.IDfPassThroughQuery;
import com.documentum.fc.client.search.IDfQueryBuilder;
import com.documentum.fc.client.search.IDfQueryDefinition;
import com.documentum.fc.client.search.IDfQueryEvent;
import com.documentum.fc.client.search.IDfQueryListener;
import com.documentum.fc.client.search.IDfQueryManager;
import com.documentum.fc.client.search.IDfQueryProcessor;
import com.documentum.fc.client.search.IDfQueryStatus;
import com.documentum.fc.client.search.IDfRelativeDateExpression;
import com.documentum.fc.client.search.IDfResultContent;
import com.documentum.fc.client.search.IDfResultEntry;
import com.documentum.fc.client.search.IDfResultObjectManager;
import com.documentum.fc.client.search.IDfResultsSet;
import com.documentum.fc.client.search.IDfSearchMetadataManager;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.client.search.IDfSearchSource;
import com.documentum.fc.client.search.IDfSearchSourceMap;
import com.documentum.fc.client.search.IDfSearchTypeAssistant;
import com.documentum.fc.client.search.IDfSimpleAttrExpression;
import com.documentum.fc.client.search.IDfSmartListDefinition;
import com.documentum.fc.client.search.IDfSourceStatus;
import com.documentum.fc.client.search.IDfValueListAttrExpression;
import com.documentum.fc.client.search.IDfValueRangeAttrExpression;
import com.documentum.fc.client.search.impl.result.DfResultsSet;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.DfProperties;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfProperties;
import com.documentum.fc.common.IDfValue;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A query builder (object type, expressions, location scopes, result attributes, order) or a pass-through
 * DQL query, run against each selected repository. Full-text terms match case-insensitively anywhere in
 * the string attributes or the text of the primary content; attribute conditions on strings ignore case too, as
 * an index does, except in a database search that asks for case. Search operation codes: 1 =, 2 <>, 3 >, 4 <,
 * 5 >=, 6 <=, 7 begins with, 8 contains, 9 does not contain, 10 ends with, 11 in, 12 not in, 13 between,
 * 14 is null, 15 is not null. Set operators: 0 AND, 1 OR. Status: 5 done, 6 failed, 8 stopped.
 */
public final class Search {
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_DONE = 5;
    public static final int STATUS_FAILED = 6;
    public static final int STATUS_STOPPED = 8;

    private Search() {
    }

    public static IDfSearchService service(IDfSessionManager sessionManager, String docbase) {
        return new Service(sessionManager, docbase);
    }

    // ---- service, sources

    static final class Service implements IDfSearchService {
        final IDfSessionManager m_sm;
        final String m_docbase;

        Service(IDfSessionManager sm, String docbase) {
            m_sm = sm;
            m_docbase = docbase;
        }

        public IDfSearchSourceMap getSourceMap() {
            final List<Object> sources = new ArrayList<Object>();
            for (Repository r : Repository.all()) {
                if (m_docbase == null || r.getName().equalsIgnoreCase(m_docbase)) {
                    sources.add(new Source(r));
                }
            }
            return new IDfSearchSourceMap() {
                public int getAvailableSourceCount() {
                    return sources.size();
                }

                public IDfEnumeration getAvailableSources() {
                    return new Enumerations.Of(sources);
                }

                public IDfSearchSource getSource(String name) {
                    for (Object s : sources) {
                        if (((Source) s).getName().equalsIgnoreCase(name)) {
                            return (Source) s;
                        }
                    }
                    return null;
                }
            };
        }

        public IDfQueryManager newQueryMgr() {
            return new QueryManager(this);
        }

        /**
         * The asynchronous flag is ignored in this stub, and every processor runs its search on
         * the calling thread inside search(), whereas DFC can run an asynchronous query in the
         * background while the caller goes on.
         */
        public IDfQueryProcessor newQueryProcessor(IDfQueryDefinition definition, boolean asynchronous) {
            return new Processor(this, definition);
        }

        public IDfResultObjectManager newResultObjectManager(IDfQueryBuilder builder) {
            return new IDfResultObjectManager() {
                public IDfResultContent getContent(IDfResultEntry entry) throws DfException {
                    IDfSession s = m_sm.getSession(entry.getSource());
                    try {
                        final com.documentum.fc.client.impl.repo.SysObject o = (com.documentum.fc.client.impl.repo.SysObject)
                                s.getObject(new DfId(entry.getString("r_object_id")));
                        final byte[] data = o.contentBytes(null, 0, null);
                        Repository.Rec f = ((Session) s).repository().findOne("dm_format", "name", o.getContentType());
                        final String mime = f == null ? "application/octet-stream" : f.str("mime_type");
                        final String ext = f == null ? "" : f.str("dos_extension");
                        return new IDfResultContent() {
                            public String getDOSExtension() {
                                return ext;
                            }

                            public InputStream getInputStream() {
                                return new ByteArrayInputStream(data);
                            }

                            public String getMIMEType() {
                                return mime;
                            }

                            public void release() {
                            }
                        };
                    } finally {
                        m_sm.release(s);
                    }
                }
            };
        }
    }

    static final class Source implements IDfSearchSource {
        private final Repository m_repo;

        Source(Repository repo) {
            m_repo = repo;
        }

        public String getName() {
            return m_repo.getName();
        }

        public String getDescription() {
            return m_repo.getDescription();
        }

        public String getHomeURL() {
            return "";
        }

        public int getType() {
            return 0;
        }

        /**
         * Every capability is reported as present in this stub, whatever string is passed, while
         * DFC answers from what the source actually supports.
         */
        public boolean hasCapability(String capability) {
            return true;
        }

        public boolean areMetadataWildcardsSupported(IDfSessionManager sm) {
            return true;
        }

        public boolean isFacetSupported(IDfSessionManager sm) {
            return false;
        }
    }

    static final class QueryManager implements IDfQueryManager {
        private final Service m_service;

        QueryManager(Service service) {
            m_service = service;
        }

        public IDfQueryBuilder newQueryBuilder() {
            return new Builder(m_service);
        }

        public IDfPassThroughQuery newPassThroughQuery(String dql) {
            return new PassThrough(dql);
        }

        public IDfSmartListDefinition newSmartListDefinition() {
            return new SmartListDefinition();
        }
    }

    // ---- query definitions

    abstract static class Definition implements IDfQueryDefinition {
        final List<Object> m_sources = new ArrayList<Object>();
        int m_maxPerSource = -1;

        public void addSelectedSource(String source) {
            if (!m_sources.contains(source)) {
                m_sources.add(source);
            }
        }

        public IDfEnumeration getSelectedSources() {
            List<Object> sources = new ArrayList<Object>();
            for (Object name : m_sources) {
                sources.add(new Source(Repository.get((String) name)));
            }
            return new Enumerations.Of(sources);
        }

        public void setMaxResultPerSource(int max) {
            m_maxPerSource = max;
        }
    }

    static final class PassThrough extends Definition implements IDfPassThroughQuery {
        private final String m_dql;

        PassThrough(String dql) {
            m_dql = dql;
        }

        public String getQueryString() {
            return m_dql;
        }

        public boolean isQueryBuilder() {
            return false;
        }
    }

    static final class Location implements IDfLocationQueryScope {
        final String source;
        final String path;
        final IDfId id;
        final boolean descend;
        final boolean excluded;

        Location(String source, String path, IDfId id, boolean descend, boolean excluded) {
            this.source = source;
            this.path = path;
            this.id = id;
            this.descend = descend;
            this.excluded = excluded;
        }

        public IDfObjectPath getLocationPath() {
            return new IDfObjectPath() {
                public IDfList getAccessibleFolderIds() {
                    DfList l = new DfList();
                    if (id != null) {
                        l.append(id);
                    }
                    return l;
                }

                public String getFullPath() {
                    return path == null ? "" : path;
                }
            };
        }

        public String getSource() {
            return source;
        }

        public boolean isDescend() {
            return descend;
        }

        public boolean isExcluded() {
            return excluded;
        }
    }

    static final class Builder extends Definition implements IDfQueryBuilder {
        private final Service m_service;
        String m_type = "dm_document";
        final Expressions.Set m_root = new Expressions.Set(0);
        final List<String> m_attributes = new ArrayList<String>();
        final List<Object[]> m_order = new ArrayList<Object[]>();
        final List<Object> m_scopes = new ArrayList<Object>();
        final List<DfFacetDefinition> m_facets = new ArrayList<DfFacetDefinition>();
        boolean m_allVersions;
        boolean m_hidden;
        boolean m_hitcount;
        boolean m_database = true;
        Integer m_maxHitcount;
        Integer m_maxFacets;
        String m_dateFormat = IDfExpression.DATE_FORMAT_DEFAULT;

        Builder(Service service) {
            m_service = service;
        }

        public boolean isQueryBuilder() {
            return true;
        }

        public void setObjectType(String type) {
            m_type = type;
        }

        public String getObjectType() {
            return m_type;
        }

        public IDfExpressionSet getRootExpressionSet() {
            return m_root;
        }

        public void addResultAttribute(String attr) {
            if (!m_attributes.contains(attr.toLowerCase())) {
                m_attributes.add(attr.toLowerCase());
            }
        }

        public void addOrderByAttribute(String attr, boolean ascending) {
            m_order.add(new Object[]{attr.toLowerCase(), ascending});
        }

        public void addOrderByAttribute(String attr, boolean ascending, Locale locale) {
            addOrderByAttribute(attr, ascending);
        }

        public void addASCIIOrderByAttribute(String attr, boolean ascending) {
            addOrderByAttribute(attr, ascending);
        }

        public IDfEnumeration getOrderByAttributes() {
            List<Object> out = new ArrayList<Object>();
            for (final Object[] o : m_order) {
                out.add(new com.documentum.fc.client.search.IDfOrderConstraint() {
                    public String getAttributeName() {
                        return (String) o[0];
                    }

                    public boolean isAscending() {
                        return (Boolean) o[1];
                    }
                });
            }
            return new Enumerations.Of(out);
        }

        public void addLocationScope(String source, String path, boolean descend, boolean excluded) {
            m_scopes.add(new Location(source, path, null, descend, excluded));
        }

        public void addLocationScope(String source, IDfId id, boolean descend, boolean excluded) {
            m_scopes.add(new Location(source, null, id, descend, excluded));
        }

        /**
         * The partition scope is dropped here and never reaches the query, whereas in DFC it
         * restricts the search to that partition of the source.
         */
        public void addPartitionScope(String source, final String partition) {
        }

        public IDfExpressionScope addExpressionScope(final String source) {
            final Expressions.Set set = new Expressions.Set(0);
            IDfExpressionScope scope = new IDfExpressionScope() {
                public IDfExpressionSet getExpression() {
                    return set;
                }

                public String getSource() {
                    return source;
                }
            };
            m_scopes.add(scope);
            return scope;
        }

        public IDfEnumeration getScopes() {
            return new Enumerations.Of(m_scopes);
        }

        public void addFacetDefinition(DfFacetDefinition facet) {
            m_facets.add(facet);
        }

        public IDfSearchMetadataManager getMetadataMgr() {
            return new IDfSearchMetadataManager() {
                public IDfSearchTypeAssistant getTypeAssistant(String typeName) throws DfException {
                    final List<TypeDef> types = new ArrayList<TypeDef>();
                    for (Object s : m_sources.isEmpty() ? allSourceNames() : m_sources) {
                        Repository r = Repository.get(String.valueOf(s));
                        if (r != null && r.type(typeName) != null) {
                            types.add(r.type(typeName));
                        }
                    }
                    if (types.isEmpty()) {
                        throw new DfException("DM_API_E_BADTYPE", new Object[]{typeName});
                    }
                    return new IDfSearchTypeAssistant() {
                        public boolean hasAttribute(String attr) {
                            return types.get(0).attr(attr) != null;
                        }

                        public int getAttrDataType(String attr) throws DfException {
                            return def(attr).type;
                        }

                        public boolean isAttributeRepeated(String attr) throws DfException {
                            return def(attr).repeating;
                        }

                        public String getAttributeLabel(String attr) throws DfException {
                            return def(attr).name;
                        }

                        private AttrDef def(String attr) throws DfException {
                            AttrDef a = types.get(0).attr(attr);
                            if (a == null) {
                                throw new DfException("DM_API_E_BADATTRNAME", new Object[]{attr});
                            }
                            return a;
                        }
                    };
                }
            };
        }

        public String getDateFormat() {
            return m_dateFormat;
        }

        public void setDateFormat(String format) {
            m_dateFormat = format;
        }

        public Integer getMaxHitcount() {
            return m_maxHitcount;
        }

        public void setMaxHitcount(int max) {
            m_maxHitcount = max;
        }

        public Integer getMaxResultsForFacets() {
            return m_maxFacets;
        }

        public void setMaxResultsForFacets(Integer max) {
            m_maxFacets = max;
        }

        public void setMaxResultsForFacets(int max) {
            m_maxFacets = max;
        }

        public boolean isDatabaseSearchRequested() {
            return m_database;
        }

        public void setDatabaseSearchRequested(boolean requested) {
            m_database = requested;
        }

        public boolean isHitcountRetrieved() {
            return m_hitcount;
        }

        public void setHitcountRetrieved(boolean retrieved) {
            m_hitcount = retrieved;
        }

        public boolean isIncludeAllVersions() {
            return m_allVersions;
        }

        public void setIncludeAllVersions(boolean all) {
            m_allVersions = all;
        }

        public void setIncludeAllVersions(Boolean all) {
            m_allVersions = all != null && all;
        }

        public boolean isIncludeHiddenObjects() {
            return m_hidden;
        }

        public void setIncludeHiddenObjects(boolean hidden) {
            m_hidden = hidden;
        }

        public boolean isRangeAccessSupported() {
            return true;
        }

        /**
         * The locale is ignored in this stub and never affects matching or ordering, while DFC
         * passes it on with the query.
         */
        public void setLocale(String locale) {
        }
    }

    static List<Object> allSourceNames() {
        List<Object> out = new ArrayList<Object>();
        for (Repository r : Repository.all()) {
            out.add(r.getName());
        }
        return out;
    }

    static final class SmartListDefinition implements IDfSmartListDefinition {
        private final List<Object> m_display = new ArrayList<Object>();
        private final DfProperties m_properties = new DfProperties();
        private IDfQueryDefinition m_query;

        public void addDisplayAttribute(String attr) {
            m_display.add(attr);
        }

        public void addProperty(String name, String value) {
            m_properties.putString(name, value);
        }

        public IDfEnumeration getDisplayAttributes() {
            return new Enumerations.Of(m_display);
        }

        public IDfProperties getProperties() {
            return m_properties;
        }

        public IDfQueryDefinition getQueryDefinition() {
            return m_query;
        }

        public void setQueryDefinition(IDfQueryDefinition query) {
            m_query = query;
        }
    }

    // ---- running

    static final class Event implements IDfQueryEvent {
        private final String m_source;
        private final int m_id;
        private final String m_message;
        private final DfException m_exception;
        private final Date m_time = new Date();

        Event(String source, int id, String message, DfException exception) {
            m_source = source;
            m_id = id;
            m_message = message;
            m_exception = exception;
        }

        public DfException getException() {
            return m_exception;
        }

        public int getId() {
            return m_id;
        }

        public String getMessage() {
            return m_message;
        }

        public String getSource() {
            return m_source;
        }

        public int getSubid() {
            return 0;
        }

        public Date getTime() {
            return new Date(m_time.getTime());
        }
    }

    static final class SourceStatus implements IDfSourceStatus {
        final String name;
        int status = STATUS_RUNNING;
        int collected;
        DfException exception;
        final List<Object> events = new ArrayList<Object>();

        SourceStatus(String name) {
            this.name = name;
        }

        public int getCollected() {
            return collected;
        }

        public IDfEnumeration getEvents() {
            return new Enumerations.Of(events);
        }

        public DfException getException() {
            return exception;
        }

        public Integer getHitCount() {
            return collected;
        }

        public String getSourceName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public int getStatusInfo() {
            return exception == null ? 0 : 60;
        }

        public boolean isFacetRetrieved() {
            return false;
        }

        public boolean isFacetsResultsTruncated() {
            return false;
        }
    }

    static final class Processor implements IDfQueryProcessor, IDfQueryStatus {
        private final Service m_service;
        private final IDfQueryDefinition m_definition;
        private final List<IDfQueryListener> m_listeners = new ArrayList<IDfQueryListener>();
        private final Map<String, SourceStatus> m_status = new LinkedHashMap<String, SourceStatus>();
        private final StringBuilder m_history = new StringBuilder();
        private DfResultsSet m_results = new DfResultsSet();
        private int m_from = -1;
        private int m_to = -1;
        private int m_overall;
        private boolean m_stopped;

        Processor(Service service, IDfQueryDefinition definition) {
            m_service = service;
            m_definition = definition;
        }

        public void addListener(IDfQueryListener listener) {
            m_listeners.add(listener);
        }

        public void setRange(int from, int to) throws DfSearchException {
            if (from < 0 || (to >= 0 && to < from)) {
                throw new DfSearchException("DM_SEARCH_E_BAD_RANGE", new Object[]{from, to});
            }
            m_from = from;
            m_to = to;
        }

        public int getRangeLowerBound() {
            return Math.max(m_from, 0);
        }

        /**
         * The timeout is never used in this stub: the whole search always runs to completion
         * before the failure check, whereas DFC's blockingSearch waits at most that long for the
         * query to finish.
         */
        public void blockingSearch(long timeout) throws DfSearchException {
            search();
            if (m_overall == STATUS_FAILED) {
                SourceStatus first = m_status.values().iterator().next();
                DfSearchException e = new DfSearchException("DM_SEARCH_E_FAILED", new Object[]{first.name});
                e.initCause(first.exception);
                throw e;
            }
        }

        /**
         * Unlike DFC, where search() starts the query and returns at once while status and results
         * arrive later through listeners, this stub queries each selected source in turn on the
         * calling thread. It returns only after every listener has been told of each source
         * status, of the result change and of completion.
         */
        public void search() {
            m_results = new DfResultsSet();
            m_status.clear();
            m_overall = STATUS_RUNNING;
            Definition d = (Definition) m_definition;
            List<Object> sources = d.m_sources.isEmpty() ? defaultSources() : d.m_sources;
            List<IDfResultEntry> all = new ArrayList<IDfResultEntry>();
            boolean failed = false;
            for (Object src : sources) {
                String name = String.valueOf(src);
                SourceStatus st = new SourceStatus(name);
                m_status.put(name, st);
                if (m_stopped) {
                    st.status = STATUS_STOPPED;
                    continue;
                }
                try {
                    List<IDfResultEntry> found = run(name);
                    if (d.m_maxPerSource >= 0 && found.size() > d.m_maxPerSource) {
                        found = found.subList(0, d.m_maxPerSource);
                    }
                    st.collected = found.size();
                    st.status = STATUS_DONE;
                    all.addAll(found);
                    m_history.append(name).append(": ").append(found.size()).append(" results\n");
                    st.events.add(new Event(name, 14, "done", null));
                } catch (DfException e) {
                    st.exception = e;
                    st.status = STATUS_FAILED;
                    failed = true;
                    m_history.append(name).append(": failed: ").append(e.getMessage()).append('\n');
                    st.events.add(new Event(name, 60, e.getMessage(), e));
                }
                for (IDfQueryListener l : m_listeners) {
                    l.onStatusChange(this, (IDfQueryEvent) st.events.get(st.events.size() - 1));
                }
            }
            sort(all);
            int from = Math.max(m_from, 0);
            int to = m_to < 0 ? all.size() - 1 : Math.min(m_to, all.size() - 1);
            for (int i = from; i <= to; i++) {
                m_results.add(all.get(i));
            }
            m_overall = m_stopped ? STATUS_STOPPED : failed && all.isEmpty() ? STATUS_FAILED : STATUS_DONE;
            for (IDfQueryListener l : m_listeners) {
                l.onResultChange(this, 0, m_results.size());
                l.onQueryCompleted(this);
            }
        }

        private List<Object> defaultSources() {
            return m_service.m_docbase == null ? allSourceNames() : new ArrayList<Object>(java.util.Collections.singletonList(m_service.m_docbase));
        }

        private void sort(List<IDfResultEntry> entries) {
            if (!(m_definition instanceof Builder) || ((Builder) m_definition).m_order.isEmpty()) {
                return;
            }
            final List<Object[]> order = ((Builder) m_definition).m_order;
            java.util.Collections.sort(entries, new java.util.Comparator<IDfResultEntry>() {
                public int compare(IDfResultEntry a, IDfResultEntry b) {
                    for (Object[] o : order) {
                        String attr = (String) o[0];
                        String x = a.hasAttr(attr) ? a.getString(attr) : "";
                        String y = b.hasAttr(attr) ? b.getString(attr) : "";
                        int c = x.compareToIgnoreCase(y);
                        if (c != 0) {
                            return (Boolean) o[1] ? c : -c;
                        }
                    }
                    return 0;
                }
            });
        }

        private List<IDfResultEntry> run(String source) throws DfException {
            IDfSession session = m_service.m_sm.getSession(source);
            try {
                List<IDfResultEntry> out = new ArrayList<IDfResultEntry>();
                if (m_definition instanceof PassThrough) {
                    Collection c = ((Session) session).execute(((PassThrough) m_definition).getQueryString());
                    while (c.next()) {
                        out.add(Entries.of(source, (TypedObject) c.getTypedObject(), null));
                    }
                    return out;
                }
                Builder b = (Builder) m_definition;
                String dql = "select r_object_id from " + b.m_type + (b.m_allVersions ? " (all)" : "");
                Collection c = ((Session) session).execute(dql);
                Repository repo = ((Session) session).repository();
                while (c.next()) {
                    Repository.Rec r = repo.fetch(c.getString("r_object_id"));
                    if (r == null || (!b.m_hidden && Boolean.TRUE.equals(r.first("a_is_hidden")))) {
                        continue;
                    }
                    if (!inScope(b, source, repo, r) || !Expressions.matches(b.m_root, r, b.m_database)) {
                        continue;
                    }
                    out.add(Entries.of(source, r, repo.type(r.type), b.m_attributes));
                }
                if (b.m_maxHitcount != null && b.m_maxHitcount >= 0 && out.size() > b.m_maxHitcount) {
                    out = out.subList(0, b.m_maxHitcount);
                }
                return out;
            } finally {
                m_service.m_sm.release(session);
            }
        }

        private boolean inScope(Builder b, String source, Repository repo, Repository.Rec r) {
            boolean anyInclude = false;
            boolean included = false;
            for (Object o : b.m_scopes) {
                if (!(o instanceof Location)) {
                    continue;
                }
                Location l = (Location) o;
                if (l.source != null && !l.source.equalsIgnoreCase(source)) {
                    continue;
                }
                Repository.Rec folder = l.id != null ? repo.fetch(l.id.getId()) : repo.folderByPath(l.path);
                boolean inside = folder != null && repo.isInFolder(r, folder.id, l.descend);
                if (l.excluded && inside) {
                    return false;
                }
                if (!l.excluded) {
                    anyInclude = true;
                    included |= inside;
                }
            }
            return !anyInclude || included;
        }

        public IDfResultsSet getResults() {
            m_results.reset();
            return m_results;
        }

        public int getResultsSize() {
            return m_results.size();
        }

        /**
         * Facets are never computed in this stub and the list is always empty, whereas DFC returns
         * the values of the facets defined on the query builder once they have been retrieved.
         */
        public List<IDfFacet> getFacets() {
            return new ArrayList<IDfFacet>();
        }

        public IDfQueryStatus getQueryStatus() {
            return this;
        }

        public void stop() {
            m_stopped = true;
        }

        // IDfQueryStatus

        public String getHistory() {
            return m_history.toString();
        }

        public IDfSourceStatus getSourceStatus(String source) {
            return m_status.get(source);
        }

        public IDfEnumeration getSources() {
            return new Enumerations.Of(new ArrayList<Object>(m_status.keySet()));
        }

        public int getStatus() {
            return m_overall;
        }
    }

    /** Full-text and attribute conditions over stored records. */
    static final class Expressions {
        private Expressions() {
        }

        abstract static class Base implements IDfExpression {
            String m_dateFormat = DATE_FORMAT_DEFAULT;

            public void setDateFormat(String format) {
                m_dateFormat = format;
            }

            public String getDateFormat() {
                return m_dateFormat;
            }

            /** Whether the record matches; outside a database search string values match whatever their case. */
            abstract boolean test(Repository.Rec r, boolean database);
        }

        static final class Set extends Base implements IDfExpressionSet {
            private int m_operator;
            final List<Base> m_children = new ArrayList<Base>();

            Set(int operator) {
                m_operator = operator;
            }

            private <T extends Base> T add(T e) {
                e.setDateFormat(m_dateFormat);
                m_children.add(e);
                return e;
            }

            public IDfExpressionSet addExpressionSet() {
                return add(new Set(0));
            }

            public IDfExpressionSet addExpressionSet(Integer operator) {
                return add(new Set(operator == null ? 0 : operator));
            }

            public IDfFullTextExpression addFullTextExpression(String text) {
                return add(new FullText(text));
            }

            public IDfSimpleAttrExpression addSimpleAttrExpression(String attr, int dataType, int op, boolean caseSensitive,
                                                                   boolean repeated, String value) {
                return add(new Attr(attr, dataType, op, caseSensitive, repeated, value, null, null));
            }

            public IDfValueListAttrExpression addValueListAttrExpression(String attr, int dataType, int op,
                                                                         boolean caseSensitive, boolean repeated) {
                return add(new Attr(attr, dataType, op, caseSensitive, repeated, null, null, new ArrayList<Object>()));
            }

            public IDfValueRangeAttrExpression addValueRangeAttrExpression(String attr, int dataType, int op,
                                                                           boolean caseSensitive, boolean repeated,
                                                                           String from, String to) {
                return add(new Attr(attr, dataType, 13, caseSensitive, repeated, from, to, null));
            }

            public IDfRelativeDateExpression addRelativeDateExpression(String attr, int op, boolean repeated,
                                                                       int relativeTime, int timeUnit) {
                Attr a = new Attr(attr, IDfValue.DF_TIME, op, false, repeated, null, null, null);
                a.m_relative = relativeTime;
                a.m_unit = timeUnit;
                return add(a);
            }

            public int getExpressionCount() {
                return m_children.size();
            }

            public IDfEnumeration getExpressions() {
                return new Enumerations.Of(m_children);
            }

            public int getLogicalOperator() {
                return m_operator;
            }

            public void setLogicalOperator(int operator) {
                m_operator = operator;
            }

            public void acceptVisitor(DfExpressionVisitor visitor) throws DfException {
                visitor.visit(this);
            }

            boolean test(Repository.Rec r, boolean database) {
                if (m_children.isEmpty()) {
                    return true;
                }
                for (Base c : m_children) {
                    boolean ok = c.test(r, database);
                    if (m_operator == 1 && ok) {
                        return true;
                    }
                    if (m_operator != 1 && !ok) {
                        return false;
                    }
                }
                return m_operator != 1;
            }
        }

        static final class FullText extends Base implements IDfFullTextExpression {
            private final String m_text;

            FullText(String text) {
                m_text = text == null ? "" : text;
            }

            public String getValue() {
                return m_text;
            }

            /**
             * Fuzzy matching is ignored in this stub, so terms match only as exact lowercase
             * substrings, where DFC can enable fuzzy full-text matching for the expression.
             */
            public void setFuzzySearchEnabled(boolean fuzzy) {
            }

            public void acceptVisitor(DfExpressionVisitor visitor) throws DfException {
                visitor.visit(this);
            }

            /** Every term (words, or "quoted phrases") occurs in the object's string values or text content. */
            boolean test(Repository.Rec r, boolean database) {
                StringBuilder text = new StringBuilder();
                for (List<Object> vals : r.values.values()) {
                    for (Object v : vals) {
                        if (v instanceof String) {
                            text.append(' ').append(v);
                        }
                    }
                }
                for (Repository.Content c : r.contents) {
                    if (!c.rendition) {
                        text.append(' ').append(new String(c.data, Charset.forName("UTF-8")));
                    }
                }
                String haystack = text.toString().toLowerCase();
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(m_text.toLowerCase());
                while (m.find()) {
                    String term = m.group(1) != null ? m.group(1) : m.group(2);
                    if (!haystack.contains(term)) {
                        return false;
                    }
                }
                return true;
            }
        }

        static final class Attr extends Base implements IDfSimpleAttrExpression, IDfValueListAttrExpression,
                IDfValueRangeAttrExpression, IDfRelativeDateExpression {
            private final String m_attr;
            private final int m_type;
            private final int m_op;
            private final boolean m_caseSensitive;
            private final boolean m_repeated;
            private final String m_value;
            private final String m_to;
            private final List<Object> m_values;
            int m_relative;
            int m_unit = Calendar.DATE;

            Attr(String attr, int type, int op, boolean caseSensitive, boolean repeated, String value, String to,
                 List<Object> values) {
                m_attr = attr.toLowerCase();
                m_type = type;
                m_op = op;
                m_caseSensitive = caseSensitive;
                m_repeated = repeated;
                m_value = value;
                m_to = to;
                m_values = values;
            }

            public String getAttrName() {
                return m_attr;
            }

            public int getSearchOperationCode() {
                return m_op;
            }

            public int getValueDataType() {
                return m_type;
            }

            public String getValue() {
                return m_value;
            }

            public String getFromValue() {
                return m_value;
            }

            public String getToValue() {
                return m_to;
            }

            public IDfEnumeration getValues() {
                return new Enumerations.Of(m_values == null ? new ArrayList<Object>() : m_values);
            }

            public void addValue(String value) {
                m_values.add(value);
            }

            public boolean isCaseSensitive() {
                return m_caseSensitive;
            }

            public boolean isRepeated() {
                return m_repeated;
            }

            public int getRelativeTime() {
                return m_relative;
            }

            public int getTimeUnit() {
                return m_unit;
            }

            public void setExactMatchEnabled(boolean exact) {
            }

            /**
             * Fuzzy matching is ignored for attribute conditions in this stub as well, whereas DFC
             * can turn it on for the expression.
             */
            public void setFuzzySearchEnabled(boolean fuzzy) {
            }

            public void acceptVisitor(DfExpressionVisitor visitor) throws DfException {
                if (m_values != null) {
                    visitor.visit((IDfValueListAttrExpression) this);
                } else if (m_op == 13 && m_to != null) {
                    visitor.visit((IDfValueRangeAttrExpression) this);
                } else if (m_value == null && m_type == IDfValue.DF_TIME && m_op != 14 && m_op != 15) {
                    visitor.visit((IDfRelativeDateExpression) this);
                } else {
                    visitor.visit((IDfSimpleAttrExpression) this);
                }
            }

            private Object literal(String text) {
                if (m_type == IDfValue.DF_TIME) {
                    return new DfTime(text, m_dateFormat);
                }
                return Values.to(m_type == IDfValue.DF_UNDEFINED ? IDfValue.DF_STRING : m_type, text);
            }

            private Object relativeDate() {
                Calendar c = Calendar.getInstance();
                c.add(m_unit, m_relative);
                return new DfTime(c.getTime());
            }

            boolean test(Repository.Rec r, boolean database) {
                boolean exact = m_caseSensitive && database;
                List<Object> vals = r.values.get(m_attr);
                if (vals == null) {
                    return false;
                }
                if (m_op == 14 || m_op == 15) {
                    boolean isNull = true;
                    for (Object v : vals) {
                        isNull &= Values.isNull(v);
                    }
                    return (m_op == 14) == isNull;
                }
                if (m_op == 9 || m_op == 12) {
                    for (Object v : vals) {
                        if (one(v, m_op == 9 ? 8 : 11, exact)) {
                            return false;
                        }
                    }
                    return true;
                }
                for (Object v : vals) {
                    if (one(v, m_op, exact)) {
                        return true;
                    }
                }
                return false;
            }

            private boolean one(Object stored, int op, boolean exact) {
                String s = Values.text(stored);
                String sv = exact ? s : s.toLowerCase();
                String lit = m_value == null ? "" : exact ? m_value : m_value.toLowerCase();
                switch (op) {
                    case 7:
                        return sv.startsWith(lit);
                    case 8:
                        return sv.contains(lit);
                    case 10:
                        return sv.endsWith(lit);
                    case 11:
                        for (Object v : m_values == null ? new ArrayList<Object>() : m_values) {
                            String t = exact ? String.valueOf(v) : String.valueOf(v).toLowerCase();
                            if (sv.equals(t)) {
                                return true;
                            }
                        }
                        return false;
                    case 13:
                        return Values.compare(stored, literal(m_value)) >= 0 && Values.compare(stored, literal(m_to)) <= 0;
                    default:
                        break;
                }
                Object target = m_value == null && m_type == IDfValue.DF_TIME ? relativeDate() : literal(m_value);
                int c = m_type == IDfValue.DF_STRING && !exact ? sv.compareTo(lit) : Values.compare(stored, target);
                switch (op) {
                    case 1:
                        return c == 0;
                    case 2:
                        return c != 0;
                    case 3:
                        return c > 0;
                    case 4:
                        return c < 0;
                    case 5:
                        return c >= 0;
                    case 6:
                        return c <= 0;
                    default:
                        return false;
                }
            }
        }

        static boolean matches(Set root, Repository.Rec r, boolean database) {
            return root.test(r, database);
        }
    }
}
