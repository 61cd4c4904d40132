// Stand-in for the repository client library: search result entries.
package com.documentum.fc.client.search.impl;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.impl.repo.AttrDef;
import com.documentum.fc.client.impl.repo.Enumerations;
import com.documentum.fc.client.impl.repo.Repository;
import com.documentum.fc.client.impl.repo.TypeDef;
import com.documentum.fc.client.impl.repo.TypedObject;
import com.documentum.fc.client.impl.repo.Values;
import com.documentum.fc.client.search.IDfModifiableResultEntry;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfRuntimeException;
import com.documentum.fc.common.DfValue;
import com.documentum.fc.common.IDfAttr;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Result entries: a key ("source/object id"), the source repository and attribute values. */
public final class Entries {
    private Entries() {
    }

    public static IDfModifiableResultEntry empty(String key) {
        return new Entry(key, null);
    }

    /** An entry for a stored object with the usual attributes plus the requested ones (and "summary" if asked for). */
    static Entry of(String source, Repository.Rec r, TypeDef type, List<String> attributes) {
        Entry e = new Entry(source + "/" + r.id, source);
        List<String> names = new ArrayList<String>();
        for (String n : new String[]{"r_object_id", "object_name", "r_object_type", "title", "owner_name", "r_modify_date",
                "a_content_type", "r_content_size"}) {
            names.add(n);
        }
        for (String a : attributes) {
            if (!names.contains(a)) {
                names.add(a);
            }
        }
        for (String n : names) {
            AttrDef a = type.attr(n);
            if (a != null && r.values.containsKey(n)) {
                e.put(n, a.type, a.repeating, r.values.get(n));
            } else if (a == null && n.equalsIgnoreCase("summary")) {
                List<Object> summary = new ArrayList<Object>();
                summary.add(summary(r));
                e.put(n, IDfValue.DF_STRING, false, summary);
            }
        }
        e.m_repositoryObject = true;
        return e;
    }

    /** The start of the text of the primary content, or "" for an object without one or with binary content. */
    private static String summary(Repository.Rec r) {
        for (Repository.Content c : r.contents) {
            if (!c.rendition && c.page == 0) {
                try {
                    String text = Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(c.data)).toString();
                    text = text.indexOf('\0') >= 0 ? "" : text.trim().replaceAll("\\s+", " ");
                    return text.length() > 200 ? text.substring(0, 200) : text;
                } catch (CharacterCodingException e) {
                    return "";
                }
            }
        }
        return "";
    }

    /** An entry for a query row (pass-through DQL). */
    static Entry of(String source, TypedObject row, Object unused) throws DfException {
        String id = row.hasAttr("r_object_id") ? row.getString("r_object_id") : String.valueOf(System.identityHashCode(row));
        Entry e = new Entry(source + "/" + id, source);
        for (int i = 0; i < row.getAttrCount(); i++) {
            IDfAttr a = row.getAttr(i);
            List<Object> vals = new ArrayList<Object>();
            for (int k = 0; k < row.getValueCount(a.getName()); k++) {
                vals.add(Values.to(a.getDataType(), row.getRepeatingValue(a.getName(), k)));
            }
            e.put(a.getName(), a.getDataType(), a.isRepeating(), vals);
        }
        e.m_repositoryObject = row.hasAttr("r_object_id");
        return e;
    }

    static final class Entry implements IDfModifiableResultEntry {
        private final String m_key;
        private final String m_source;
        private final Map<String, AttrDef> m_attrs = new LinkedHashMap<String, AttrDef>();
        private final Map<String, List<Object>> m_values = new LinkedHashMap<String, List<Object>>();
        private String m_contentDescriptor;
        boolean m_repositoryObject;

        Entry(String key, String source) {
            m_key = key;
            m_source = source;
        }

        void put(String name, int type, boolean repeating, List<Object> values) {
            m_attrs.put(name.toLowerCase(), new AttrDef(name.toLowerCase(), type, repeating));
            m_values.put(name.toLowerCase(), new ArrayList<Object>(values));
        }

        private List<Object> values(String attr) {
            List<Object> v = m_values.get(attr == null ? null : attr.toLowerCase());
            if (v == null) {
                throw new DfRuntimeException(new DfException("DM_API_E_BADATTRNAME", new Object[]{attr}));
            }
            return v;
        }

        private Object at(String attr, int index) {
            List<Object> v = values(attr);
            if (index < 0 || index >= v.size()) {
                throw new DfRuntimeException(new DfException("DM_API_E_BADINDEX", new Object[]{attr, index}));
            }
            return v.get(index);
        }

        public String getKey() {
            return m_key;
        }

        public String getSource() {
            return m_source;
        }

        public boolean isRepositoryObject() {
            return m_repositoryObject;
        }

        public boolean hasAttr(String attr) {
            return attr != null && m_values.containsKey(attr.toLowerCase());
        }

        public boolean isAttrRepeating(String attr) {
            AttrDef a = m_attrs.get(attr == null ? null : attr.toLowerCase());
            return a != null && a.repeating;
        }

        public IDfEnumeration enumAttrs() {
            List<Object> out = new ArrayList<Object>();
            for (final AttrDef a : m_attrs.values()) {
                out.add(new IDfAttr() {
                    public int getDataType() {
                        return a.type;
                    }

                    public String getName() {
                        return a.name;
                    }

                    public boolean isRepeating() {
                        return a.repeating;
                    }
                });
            }
            return new Enumerations.Of(out);
        }

        public int getValueCount(String attr) {
            return values(attr).size();
        }

        public String getString(String attr) {
            List<Object> v = values(attr);
            return v.isEmpty() ? "" : Values.text(v.get(0));
        }

        public IDfId getId(String attr) {
            List<Object> v = values(attr);
            return (IDfId) Values.to(IDfValue.DF_ID, v.isEmpty() ? null : v.get(0));
        }

        public IDfValue getValue(String attr) {
            List<Object> v = values(attr);
            return new DfValue(v.isEmpty() ? null : v.get(0), m_attrs.get(attr.toLowerCase()).type);
        }

        public String getRepeatingString(String attr, int index) {
            return Values.text(at(attr, index));
        }

        public IDfTime getRepeatingTime(String attr, int index) {
            return (IDfTime) Values.to(IDfValue.DF_TIME, at(attr, index));
        }

        public IDfValue getRepeatingValue(String attr, int index) {
            return new DfValue(at(attr, index), m_attrs.get(attr.toLowerCase()).type);
        }

        public String getAllRepeatingStrings(String attr, String separator) {
            StringBuilder b = new StringBuilder();
            for (Object o : values(attr)) {
                b.append(b.length() == 0 ? "" : separator == null ? "," : separator).append(Values.text(o));
            }
            return b.toString();
        }

        public IDfEnumeration getMatchingTerms() {
            // This stub always returns an empty enumeration. The real search library instead lists
            // the terms that a full-text query matched in this entry.
            return new Enumerations.Of(new ArrayList<Object>());
        }

        public String getContentDescriptor() {
            return m_contentDescriptor;
        }

        public void setContentDescriptor(String descriptor) {
            m_contentDescriptor = descriptor;
        }

        public void addAttribute(String name, int type, String value) {
            List<Object> vals = values(name, type);
            vals.add(Values.to(type, value));
        }

        private List<Object> values(String name, int type) {
            String n = name.toLowerCase();
            if (!m_values.containsKey(n)) {
                m_attrs.put(n, new AttrDef(n, type, false));
                m_values.put(n, new ArrayList<Object>());
            } else if (!m_values.get(n).isEmpty()) {
                m_attrs.put(n, new AttrDef(n, type, true));
            }
            return m_values.get(n);
        }
    }
}
