// Stand-in for the repository client library: typed attribute values (an object or a query row).
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfValue;
import com.documentum.fc.common.IDfAttr;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Attribute values by name. An object of a type knows its attributes from the type; a query row takes
 * the attributes (and their data types) it was built with.
 */
public class TypedObject implements IDfTypedObject {
    /** What the repository gives an object for good: a write that changes one is refused. */
    private static final List<String> IDENTITY = Arrays.asList("r_object_id", "r_object_type", "i_chronicle_id");
    protected final Session m_session;
    protected Repository.Rec m_rec;
    protected TypeDef m_typeDef;
    private Map<String, AttrDef> m_rowAttrs;
    protected boolean m_dirty;

    protected TypedObject(Session session, Repository.Rec rec, TypeDef typeDef) {
        m_session = session;
        m_rec = rec;
        m_typeDef = typeDef;
        m_rowAttrs = null;
    }

    /** A query row: attribute names in order with their data types and repeating flags. */
    public TypedObject(Session session, LinkedHashMap<String, List<Object>> values, Map<String, AttrDef> attrs) {
        m_session = session;
        m_rec = new Repository.Rec("", null, values, new ArrayList<Repository.Content>());
        m_typeDef = null;
        m_rowAttrs = new LinkedHashMap<String, AttrDef>(attrs);
    }

    protected AttrDef def(String attrName) throws DfException {
        String n = attrName == null ? null : attrName.toLowerCase();
        AttrDef a = m_typeDef != null ? m_typeDef.attr(n) : m_rowAttrs.get(n);
        if (a == null) {
            throw new DfException("DM_API_E_BADATTRNAME", new Object[]{attrName});
        }
        return a;
    }

    protected List<Object> list(String attrName) throws DfException {
        AttrDef a = def(attrName);
        List<Object> l = m_rec.values.get(a.name);
        if (l == null) {
            l = new ArrayList<Object>();
            if (!a.repeating) {
                l.add(a.defaultValue());
            }
            m_rec.values.put(a.name, l);
        }
        return l;
    }

    protected Object get(String attrName) throws DfException {
        List<Object> l = list(attrName);
        return l.isEmpty() ? def(attrName).defaultValue() : l.get(0);
    }

    protected Object getAt(String attrName, int index) throws DfException {
        List<Object> l = list(attrName);
        if (index < 0 || index >= l.size()) {
            throw new DfException("DM_API_E_BADINDEX", new Object[]{attrName, index});
        }
        return l.get(index);
    }

    protected void put(String attrName, Object value) throws DfException {
        AttrDef a = def(attrName);
        List<Object> l = list(attrName);
        Object v = Values.to(a.type, value);
        if (m_typeDef != null && IDENTITY.contains(a.name) && Values.compare(get(a.name), v) != 0) {
            throw new DfException("DM_API_E_NOUPDATE", new Object[]{attrName});
        }
        if (l.isEmpty()) {
            l.add(v);
        } else {
            l.set(0, v);
        }
        m_dirty = true;
    }

    protected void putAt(String attrName, int index, Object value) throws DfException {
        AttrDef a = def(attrName);
        List<Object> l = list(attrName);
        Object v = Values.to(a.type, value);
        if (index == l.size()) {
            l.add(v);
        } else if (index >= 0 && index < l.size()) {
            l.set(index, v);
        } else {
            throw new DfException("DM_API_E_BADINDEX", new Object[]{attrName, index});
        }
        m_dirty = true;
    }

    protected void insertAt(String attrName, int index, Object value) throws DfException {
        AttrDef a = def(attrName);
        List<Object> l = list(attrName);
        if (index < 0 || index > l.size()) {
            throw new DfException("DM_API_E_BADINDEX", new Object[]{attrName, index});
        }
        l.add(index, Values.to(a.type, value));
        m_dirty = true;
    }

    protected int find(String attrName, Object value) throws DfException {
        AttrDef a = def(attrName);
        Object v = Values.to(a.type, value);
        List<Object> l = list(attrName);
        for (int i = 0; i < l.size(); i++) {
            if (Values.compare(l.get(i), v) == 0) {
                return i;
            }
        }
        return -1;
    }

    private List<String> names() {
        return new ArrayList<String>(m_typeDef != null ? namesOfType() : m_rowAttrs.keySet());
    }

    private List<String> namesOfType() {
        List<String> out = new ArrayList<String>();
        for (AttrDef a : m_typeDef.allAttrs()) {
            out.add(a.name);
        }
        return out;
    }

    /** Makes this object show the values of another (a collection moving to its next row). */
    protected void become(TypedObject other) {
        m_rec = other.m_rec;
        m_typeDef = other.m_typeDef;
        m_rowAttrs = other.m_rowAttrs;
    }

    public Repository.Rec rec() {
        return m_rec;
    }

    public Session session() {
        return m_session;
    }

    // ---- IDfTypedObject

    public IDfSession getSession() {
        return m_session;
    }

    /**
     * The object session and the original session are always the one session passed in here,
     * whereas in the library they can differ when a session manager hands the object to another
     * session.
     */
    public IDfSession getObjectSession() {
        return m_session;
    }

    public IDfSession getOriginalSession() {
        return m_session;
    }

    public IDfSessionManager getSessionManager() {
        return m_session == null ? null : m_session.getSessionManager();
    }

    /**
     * The manager passed in is ignored in this stub, so getSessionManager keeps returning the
     * session's own manager; in the library this call rebinds the object to the given manager.
     */
    public void setSessionManager(IDfSessionManager manager) {
    }

    public int getAttrCount() {
        return names().size();
    }

    public IDfAttr getAttr(int index) throws DfException {
        List<String> n = names();
        if (index < 0 || index >= n.size()) {
            throw new DfException("DM_API_E_BADINDEX", new Object[]{index});
        }
        return new Attr(def(n.get(index)));
    }

    public int findAttrIndex(String attrName) throws DfException {
        int i = names().indexOf(attrName == null ? null : attrName.toLowerCase());
        if (i < 0) {
            throw new DfException("DM_API_E_BADATTRNAME", new Object[]{attrName});
        }
        return i;
    }

    public int getAttrDataType(String attrName) throws DfException {
        return def(attrName).type;
    }

    public boolean isAttrRepeating(String attrName) throws DfException {
        return def(attrName).repeating;
    }

    @SuppressWarnings("rawtypes")
    public Enumeration enumAttrs() throws DfException {
        Vector<IDfAttr> v = new Vector<IDfAttr>();
        for (String n : names()) {
            v.add(new Attr(def(n)));
        }
        return v.elements();
    }

    public boolean hasAttr(String attrName) {
        return attrName != null && names().contains(attrName.toLowerCase());
    }

    public int getValueCount(String attrName) throws DfException {
        return def(attrName).repeating ? list(attrName).size() : 1;
    }

    public boolean getBoolean(String attrName) throws DfException {
        return (Boolean) Values.to(IDfValue.DF_BOOLEAN, get(attrName));
    }

    public double getDouble(String attrName) throws DfException {
        return (Double) Values.to(IDfValue.DF_DOUBLE, get(attrName));
    }

    public IDfId getId(String attrName) throws DfException {
        return (IDfId) Values.to(IDfValue.DF_ID, get(attrName));
    }

    public int getInt(String attrName) throws DfException {
        return (Integer) Values.to(IDfValue.DF_INTEGER, get(attrName));
    }

    /**
     * This reads the value through getInt and widens it, so it takes the integer conversion, while
     * the library reads the attribute with its own long accessor.
     */
    public long getLong(String attrName) throws DfException {
        return getInt(attrName);
    }

    public IDfTime getTime(String attrName) throws DfException {
        return (IDfTime) Values.to(IDfValue.DF_TIME, get(attrName));
    }

    public String getString(String attrName) throws DfException {
        Object o = get(attrName);
        return o instanceof IDfTime && ((IDfTime) o).isNullDate() ? "" : Values.text(o);
    }

    public IDfValue getValue(String attrName) throws DfException {
        return new DfValue(get(attrName), def(attrName).type);
    }

    public IDfValue getValueAt(int index) throws DfException {
        return getValue(getAttr(index).getName());
    }

    public boolean getRepeatingBoolean(String attrName, int index) throws DfException {
        return (Boolean) Values.to(IDfValue.DF_BOOLEAN, getAt(attrName, index));
    }

    public double getRepeatingDouble(String attrName, int index) throws DfException {
        return (Double) Values.to(IDfValue.DF_DOUBLE, getAt(attrName, index));
    }

    public IDfId getRepeatingId(String attrName, int index) throws DfException {
        return (IDfId) Values.to(IDfValue.DF_ID, getAt(attrName, index));
    }

    public int getRepeatingInt(String attrName, int index) throws DfException {
        return (Integer) Values.to(IDfValue.DF_INTEGER, getAt(attrName, index));
    }

    public long getRepeatingLong(String attrName, int index) throws DfException {
        return getRepeatingInt(attrName, index);
    }

    public IDfTime getRepeatingTime(String attrName, int index) throws DfException {
        return (IDfTime) Values.to(IDfValue.DF_TIME, getAt(attrName, index));
    }

    public String getRepeatingString(String attrName, int index) throws DfException {
        return Values.text(getAt(attrName, index));
    }

    public IDfValue getRepeatingValue(String attrName, int index) throws DfException {
        return new DfValue(getAt(attrName, index), def(attrName).type);
    }

    public String getAllRepeatingStrings(String attrName, String separator) throws DfException {
        StringBuilder b = new StringBuilder();
        for (Object o : list(attrName)) {
            if (b.length() > 0) {
                b.append(separator == null ? "," : separator);
            }
            b.append(Values.text(o));
        }
        return b.toString();
    }

    public void setBoolean(String attrName, boolean value) throws DfException {
        put(attrName, value);
    }

    public void setDouble(String attrName, double value) throws DfException {
        put(attrName, value);
    }

    public void setId(String attrName, IDfId value) throws DfException {
        put(attrName, value);
    }

    public void setInt(String attrName, int value) throws DfException {
        put(attrName, value);
    }

    public void setTime(String attrName, IDfTime value) throws DfException {
        put(attrName, value);
    }

    public void setString(String attrName, String value) throws DfException {
        put(attrName, value);
    }

    public void setValue(String attrName, IDfValue value) throws DfException {
        put(attrName, value);
    }

    public void setRepeatingBoolean(String attrName, int index, boolean value) throws DfException {
        putAt(attrName, index, value);
    }

    public void setRepeatingDouble(String attrName, int index, double value) throws DfException {
        putAt(attrName, index, value);
    }

    public void setRepeatingId(String attrName, int index, IDfId value) throws DfException {
        putAt(attrName, index, value);
    }

    public void setRepeatingInt(String attrName, int index, int value) throws DfException {
        putAt(attrName, index, value);
    }

    public void setRepeatingTime(String attrName, int index, IDfTime value) throws DfException {
        putAt(attrName, index, value);
    }

    public void setRepeatingString(String attrName, int index, String value) throws DfException {
        putAt(attrName, index, value);
    }

    public void setRepeatingValue(String attrName, int index, IDfValue value) throws DfException {
        putAt(attrName, index, value);
    }

    public void appendBoolean(String attrName, boolean value) throws DfException {
        putAt(attrName, list(attrName).size(), value);
    }

    public void appendDouble(String attrName, double value) throws DfException {
        putAt(attrName, list(attrName).size(), value);
    }

    public void appendId(String attrName, IDfId value) throws DfException {
        putAt(attrName, list(attrName).size(), value);
    }

    public void appendInt(String attrName, int value) throws DfException {
        putAt(attrName, list(attrName).size(), value);
    }

    public void appendTime(String attrName, IDfTime value) throws DfException {
        putAt(attrName, list(attrName).size(), value);
    }

    public void appendString(String attrName, String value) throws DfException {
        putAt(attrName, list(attrName).size(), value);
    }

    public void appendValue(String attrName, IDfValue value) throws DfException {
        putAt(attrName, list(attrName).size(), value);
    }

    public void insertBoolean(String attrName, int index, boolean value) throws DfException {
        insertAt(attrName, index, value);
    }

    public void insertDouble(String attrName, int index, double value) throws DfException {
        insertAt(attrName, index, value);
    }

    public void insertId(String attrName, int index, IDfId value) throws DfException {
        insertAt(attrName, index, value);
    }

    public void insertInt(String attrName, int index, int value) throws DfException {
        insertAt(attrName, index, value);
    }

    public void insertTime(String attrName, int index, IDfTime value) throws DfException {
        insertAt(attrName, index, value);
    }

    public void insertString(String attrName, int index, String value) throws DfException {
        insertAt(attrName, index, value);
    }

    public void insertValue(String attrName, int index, IDfValue value) throws DfException {
        insertAt(attrName, index, value);
    }

    public int findBoolean(String attrName, boolean value) throws DfException {
        return find(attrName, value);
    }

    public int findDouble(String attrName, double value) throws DfException {
        return find(attrName, value);
    }

    public int findId(String attrName, IDfId value) throws DfException {
        return find(attrName, value);
    }

    public int findInt(String attrName, int value) throws DfException {
        return find(attrName, value);
    }

    public int findTime(String attrName, IDfTime value) throws DfException {
        return find(attrName, value);
    }

    public int findString(String attrName, String value) throws DfException {
        return find(attrName, value);
    }

    public int findValue(String attrName, IDfValue value) throws DfException {
        return find(attrName, value);
    }

    public void remove(String attrName, int index) throws DfException {
        List<Object> l = list(attrName);
        if (index < 0 || index >= l.size()) {
            throw new DfException("DM_API_E_BADINDEX", new Object[]{attrName, index});
        }
        l.remove(index);
        m_dirty = true;
    }

    public void removeAll(String attrName) throws DfException {
        AttrDef a = def(attrName);
        List<Object> l = list(attrName);
        l.clear();
        if (!a.repeating) {
            l.add(a.defaultValue());
        }
        m_dirty = true;
    }

    public void truncate(String attrName, int index) throws DfException {
        List<Object> l = list(attrName);
        while (l.size() > Math.max(index, 0)) {
            l.remove(l.size() - 1);
        }
        m_dirty = true;
    }

    public boolean isNull(String attrName) throws DfException {
        List<Object> l = list(attrName);
        return l.isEmpty() || Values.isNull(l.get(0));
    }

    public void setNull(String attrName) throws DfException {
        AttrDef a = def(attrName);
        put(attrName, a.defaultValue());
    }

    public String dump() throws DfException {
        StringBuilder b = new StringBuilder();
        for (String n : names()) {
            b.append(n).append(" : ").append(getAllRepeatingStrings(n, ", ")).append('\n');
        }
        return b.toString();
    }

    public IDfId getObjectId() throws DfException {
        return getId("r_object_id");
    }

    public String toString() {
        try {
            return hasAttr("r_object_id") ? getString("r_object_id") : m_rec.values.toString();
        } catch (DfException e) {
            return m_rec.values.toString();
        }
    }

    /** IDfAttr of one attribute. */
    static final class Attr implements IDfAttr {
        private final AttrDef m_def;

        Attr(AttrDef def) {
            m_def = def;
        }

        public int getDataType() {
            return m_def.type;
        }

        public String getName() {
            return m_def.name;
        }

        public boolean isRepeating() {
            return m_def.repeating;
        }

        public int getLength() {
            return m_def.length;
        }
    }
}
