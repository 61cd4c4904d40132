// Stand-in for the repository client library: saved searches (dm_smart_list) and classification.
package com.documentum.fc.client.impl.repo;

import com.documentum.ci.ICategoryMetadata;
import com.documentum.ci.ICiService;
import com.documentum.ci.IDocProcessor;
import com.documentum.ci.IMetadataSet;
import com.documentum.fc.client.IDfCollection;
import com.documentum.fc.client.IDfModule;
import com.documentum.fc.client.IDfService;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.search.IDfQueryStatus;
import com.documentum.fc.client.search.IDfResultsSet;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.client.search.IDfSearchStoreService;
import com.documentum.fc.client.search.IDfSmartList;
import com.documentum.fc.client.search.IDfSmartListDefinition;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.IDfId;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

final class SearchStoreModule implements IDfSearchStoreService, IDfModule {
    /** What a saved search keeps besides its attributes: the definition, results and status, by object id. */
    private static final Map<String, Object[]> SAVED = new HashMap<String, Object[]>();

    private final IDfSessionManager m_sessionManager;
    private final String m_docbase;

    SearchStoreModule(IDfSessionManager sessionManager, String docbase) {
        m_sessionManager = sessionManager;
        m_docbase = docbase;
    }

    public IDfSmartList createSearch(String name, String description, IDfSmartListDefinition definition,
                                     IDfResultsSet results, IDfQueryStatus status) throws DfException {
        IDfSession s = m_sessionManager.getSession(m_docbase);
        Repository.Rec r = ((Session) s).repository().create("dm_smart_list");
        r.set("object_name", name);
        r.set("title", description == null ? "" : description);
        r.set("owner_name", s.getLoginUserName());
        SmartList l = new SmartList((Session) s, r, ((Session) s).repository().type("dm_smart_list"), true);
        l.setSmartListDefinition(definition);
        l.setResultsSet(results);
        l.setQueryStatus(status);
        return l;
    }

    public IDfSmartList loadSearch(String id) throws DfException {
        IDfSession s = m_sessionManager.getSession(m_docbase);
        Repository.Rec r = ((Session) s).repository().fetch(id);
        if (r == null || !"dm_smart_list".equals(r.type)) {
            throw new DfException("DM_API_E_EXIST", new Object[]{id});
        }
        return new SmartList((Session) s, r, ((Session) s).repository().type("dm_smart_list"), false);
    }

    public IDfCollection getAllSearches(IDfSession session) throws DfException {
        return ((Session) session).execute("select r_object_id, object_name, title, owner_name, r_modify_date from dm_smart_list"
                + " where is_private = false or owner_name = user order by object_name");
    }

    public IDfCollection getCurrentUserSearches(IDfSession session) throws DfException {
        return ((Session) session).execute("select r_object_id, object_name, title, owner_name, r_modify_date from dm_smart_list"
                + " where owner_name = user order by object_name");
    }

    static final class SmartList extends SysObject implements IDfSmartList {
        private IDfSmartListDefinition m_definition;
        private IDfResultsSet m_results;
        private IDfQueryStatus m_status;

        SmartList(Session s, Repository.Rec r, TypeDef t, boolean isNew) {
            super(s, r, t, isNew);
            Object[] saved = SAVED.get(r.id);
            if (saved != null) {
                m_definition = (IDfSmartListDefinition) saved[0];
                m_results = (IDfResultsSet) saved[1];
                m_status = (IDfQueryStatus) saved[2];
            }
        }

        public boolean areResultsSaved() throws DfException {
            return getBoolean("results_saved");
        }

        public String getQueryDefinitionType() {
            return m_definition == null || m_definition.getQueryDefinition() == null ? ""
                    : m_definition.getQueryDefinition().isQueryBuilder() ? "query_builder" : "passthrough_query";
        }

        public IDfQueryStatus getQueryStatus() {
            return m_status;
        }

        public void setQueryStatus(IDfQueryStatus status) {
            m_status = status;
        }

        public int getResultsCount() {
            return m_results == null ? 0 : m_results.size();
        }

        public IDfResultsSet getResultsSet() {
            return m_results;
        }

        public void setResultsSet(IDfResultsSet results) {
            m_results = results;
        }

        public IDfSmartListDefinition getSmartListDefinition(IDfSearchService service) {
            return m_definition;
        }

        public void setSmartListDefinition(IDfSmartListDefinition definition) {
            m_definition = definition;
        }

        public void setTitle(String title) throws DfException {
            setString("title", title);
        }

        public void save(String folderPath, boolean saveResults, boolean isPrivate) throws DfException {
            if (folderPath != null && folderPath.length() > 0 && getFolderIdCount() == 0) {
                link(folderPath);
            }
            setBoolean("results_saved", saveResults);
            setBoolean("is_private", isPrivate);
            save();
            SAVED.put(rec().id, new Object[]{m_definition, saveResults ? m_results : null, m_status});
        }
    }

    /**
     * Classification: every dm_category whose category_keywords occur in a document's name, title,
     * subject, keywords or text content is suggested, with the share of its keywords found as relevance.
     */
    static final class Ci implements ICiService, IDfService {
        private final IDfSessionManager m_sessionManager;
        private String m_docbase;

        Ci(IDfSessionManager sessionManager) {
            m_sessionManager = sessionManager;
        }

        public void initialize(String docbase) {
            m_docbase = docbase;
        }

        public IDocProcessor getDocProcessor() {
            return new IDocProcessor() {
                public IMetadataSet suggestMetadata(IDfId objectId, Object options, String language) throws DfException {
                    IDfSession s = m_sessionManager.getSession(m_docbase);
                    try {
                        Repository repo = ((Session) s).repository();
                        Repository.Rec doc = repo.fetch(objectId.getId());
                        if (doc == null) {
                            throw new DfException("DM_API_E_EXIST", new Object[]{objectId});
                        }
                        StringBuilder text = new StringBuilder();
                        for (String a : new String[]{"object_name", "title", "subject", "keywords"}) {
                            for (Object v : doc.values.get(a)) {
                                text.append(' ').append(v);
                            }
                        }
                        for (Repository.Content c : doc.contents) {
                            if (!c.rendition) {
                                text.append(' ').append(new String(c.data, Charset.forName("UTF-8")));
                            }
                        }
                        String haystack = text.toString().toLowerCase();
                        final Vector<Object> found = new Vector<Object>();
                        for (final Repository.Rec cat : repo.all("dm_category")) {
                            List<Object> words = cat.values.get("category_keywords");
                            int hits = 0;
                            for (Object w : words) {
                                hits += haystack.contains(String.valueOf(w).toLowerCase()) ? 1 : 0;
                            }
                            if (hits > 0) {
                                final int relevance = hits * 100 / words.size();
                                found.add(new ICategoryMetadata() {
                                    public String getCategoryId() {
                                        return cat.id;
                                    }

                                    public String getCategoryName() {
                                        return cat.str("object_name");
                                    }

                                    public int getRelevance() {
                                        return relevance;
                                    }
                                });
                            }
                        }
                        return new IMetadataSet() {
                            public Vector getMetadata(int kind) {
                                return kind == 1 ? found : new Vector<Object>();
                            }
                        };
                    } finally {
                        m_sessionManager.release(s);
                    }
                }
            };
        }
    }
}
