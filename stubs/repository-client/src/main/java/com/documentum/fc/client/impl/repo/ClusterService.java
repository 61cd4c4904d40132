// Stand-in for the repository client library: the clustering service (groups documents by shared words).
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfService;
import com.documentum.services.cluster.ICluster;
import com.documentum.services.cluster.IClusterManager;
import com.documentum.services.cluster.IClusterManipulator;
import com.documentum.services.cluster.IClusterManipulatorConfig;
import com.documentum.services.cluster.IDocument;
import com.documentum.services.cluster.IPhrase;
import com.documentum.services.cluster.ITokenizer;
import com.documentum.services.cluster.ITokenizerFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Clusters documents by the words of their relevant attributes: each word (3 letters or more, case
 * ignored) shared by at least the threshold number of documents makes a cluster, largest first, at most
 * "range" clusters. Tokenizers: "default" (split on non-letters).
 */
final class ClusterService implements IClusterManager, IDfService {
    public IClusterManipulatorConfig createClusterManipulatorConfig() {
        return new Config();
    }

    public IClusterManipulator createClusterManipulator(IClusterManipulatorConfig config) {
        return new Manipulator((Config) config);
    }

    public ITokenizerFactory getTokenizerFactory() {
        return new ITokenizerFactory() {
            public ITokenizer createTokenizer(String name) {
                return new ITokenizer() {
                };
            }

            public String[] getTokenizerNames() {
                return new String[]{"default"};
            }

            public boolean isSupported(String name) {
                return "default".equals(name);
            }
        };
    }

    public boolean supportsFeature(String feature) {
        return false;
    }

    static final class Config implements IClusterManipulatorConfig {
        int m_range = 10;
        int m_threshold = 2;

        public void setClusterRange(int range) {
            m_range = range;
        }

        public void setClusterThreshold(int threshold) {
            m_threshold = threshold;
        }
    }

    static final class Cluster implements ICluster {
        final String m_word;
        final List<IDocument> m_docs = new ArrayList<IDocument>();

        Cluster(String word) {
            m_word = word;
        }

        public Iterator<IDocument> getDocuments() {
            return m_docs.iterator();
        }

        public Iterator<IPhrase> getPhrases() {
            List<IPhrase> p = new ArrayList<IPhrase>();
            p.add(new IPhrase() {
                public String getString() {
                    return m_word;
                }
            });
            return p.iterator();
        }

        public int size() {
            return m_docs.size();
        }
    }

    static final class Manipulator implements IClusterManipulator {
        private final Config m_config;
        private final List<IDocument> m_docs = new ArrayList<IDocument>();
        private final List<String> m_attributes = new ArrayList<String>();
        private boolean m_refreshNeeded;
        private List<ICluster> m_clusters = new ArrayList<ICluster>();

        Manipulator(Config config) {
            m_config = config;
        }

        public void addDocs(Iterator<IDocument> docs) {
            while (docs.hasNext()) {
                m_docs.add(docs.next());
            }
            m_refreshNeeded = true;
        }

        public void setRelevantAttributes(Iterator<String> attributes) {
            m_attributes.clear();
            while (attributes.hasNext()) {
                m_attributes.add(attributes.next());
            }
            m_refreshNeeded = true;
        }

        public void setAttributeTokenizers(Map<String, ITokenizer> tokenizers) {
        }

        public boolean areClustersAvailable() {
            return !m_refreshNeeded && !m_clusters.isEmpty();
        }

        public boolean isRefreshNeeded() {
            return m_refreshNeeded;
        }

        public Iterator<ICluster> refreshClusters() {
            Map<String, Cluster> byWord = new LinkedHashMap<String, Cluster>();
            for (IDocument d : m_docs) {
                d.clearClusters();
                List<String> seen = new ArrayList<String>();
                for (String attr : m_attributes) {
                    String text;
                    try {
                        text = d.getAttribute(attr);
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                    for (String w : (text == null ? "" : text.toLowerCase()).split("[^\\p{L}\\p{N}]+")) {
                        if (w.length() >= 3 && !seen.contains(w)) {
                            seen.add(w);
                            if (!byWord.containsKey(w)) {
                                byWord.put(w, new Cluster(w));
                            }
                            byWord.get(w).m_docs.add(d);
                        }
                    }
                }
            }
            List<Cluster> all = new ArrayList<Cluster>();
            for (Cluster c : byWord.values()) {
                if (c.size() >= Math.max(m_config.m_threshold, 1)) {
                    all.add(c);
                }
            }
            java.util.Collections.sort(all, new java.util.Comparator<Cluster>() {
                public int compare(Cluster a, Cluster b) {
                    return b.size() - a.size();
                }
            });
            m_clusters = new ArrayList<ICluster>(all.subList(0, Math.min(all.size(), Math.max(m_config.m_range, 0))));
            for (ICluster c : m_clusters) {
                for (IDocument d : ((Cluster) c).m_docs) {
                    d.addCluster(c);
                }
            }
            m_refreshNeeded = false;
            return m_clusters.iterator();
        }

        public void shutdown() {
            m_docs.clear();
            m_clusters.clear();
        }
    }
}
