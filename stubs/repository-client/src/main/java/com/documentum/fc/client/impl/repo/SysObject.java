// Stand-in for the repository client library: a sysobject (folder-linked, versioned, with content) in the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.client.IDfActivity;
import com.documentum.fc.client.IDfDocument;
import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.client.IDfVersionLabels;
import com.documentum.fc.client.IDfVersionPolicy;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.client.acs.IDfAcsTransferPreferences;
import com.documentum.fc.client.internal.ISysObjectInternal;
import com.documentum.fc.client.relationship.IDfObjectIdentity;
import com.documentum.fc.client.relationship.IDfRelatable;
import com.documentum.fc.client.relationship.IDfResourceIterator;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfTime;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SysObject extends PersistentObject implements ISysObjectInternal, IDfRelatable {
    public static final String CURRENT = "CURRENT";
    private static final String FOLDER = "folder";

    protected SysObject(Session session, Repository.Rec rec, TypeDef typeDef, boolean isNew) {
        super(session, rec, typeDef, isNew);
    }

    // ---- names, folders, paths

    public String getObjectName() throws DfException {
        return str("object_name");
    }

    public void setObjectName(String name) throws DfException {
        setString("object_name", name);
    }

    public String getTypeName() {
        return m_typeDef.name;
    }

    public int getFolderIdCount() throws DfException {
        return getValueCount("i_folder_id");
    }

    public boolean getHasFolder() throws DfException {
        return getBoolean("i_has_folder");
    }

    public boolean isHidden() throws DfException {
        return getBoolean("a_is_hidden");
    }

    public void setHidden(boolean hidden) throws DfException {
        setBoolean("a_is_hidden", hidden);
    }

    public void link(String folderSpec) throws DfException {
        Repository.Rec folder = resolveFolder(folderSpec);
        if (find("i_folder_id", new DfId(folder.id)) < 0) {
            appendId("i_folder_id", new DfId(folder.id));
        }
    }

    public void unlink(String folderSpec) throws DfException {
        Repository.Rec folder = resolveFolder(folderSpec);
        int i = find("i_folder_id", new DfId(folder.id));
        if (i < 0) {
            throw new DfException("DM_SYSOBJECT_E_NOT_LINKED", new Object[]{folderSpec});
        }
        remove("i_folder_id", i);
    }

    private Repository.Rec resolveFolder(String folderSpec) throws DfException {
        Repository.Rec f = DfId.isObjectId(folderSpec) ? repo().fetch(folderSpec) : repo().folderByPath(folderSpec);
        if (f == null || !repo().type(f.type).isTypeOf("dm_folder")) {
            throw new com.documentum.fc.client.DfPathNotFoundException("DM_API_E_BADPATH", new Object[]{folderSpec});
        }
        return f;
    }

    protected void beforeSave() throws DfException {
        if (getFolderIdCount() > 0) {
            Repository.Rec first = repo().fetch(getRepeatingId("i_folder_id", 0).getId());
            if (first != null) {
                Repository.Rec cab = first;
                List<Object> anc = first.values.get("i_ancestor_id");
                for (Object a : anc) {
                    Repository.Rec x = repo().fetch(Values.text(a));
                    if (x != null && "dm_cabinet".equals(x.type)) {
                        cab = x;
                    }
                }
                m_rec.set("i_cabinet_id", new DfId(cab.id));
            }
        }
        if (m_rec.values.get("r_version_label").isEmpty()) {
            m_rec.values.get("r_version_label").add("1.0");
            m_rec.values.get("r_version_label").add(CURRENT);
        }
        if (str("owner_name").length() == 0) {
            m_rec.set("owner_name", m_session.getLoginUserName());
            m_rec.set("r_creator_name", m_session.getLoginUserName());
        }
        if (str("acl_name").length() == 0) {
            m_rec.set("acl_name", "dm_acl_default");
            m_rec.set("acl_domain", "dm_dbo");
        }
        int size = 0;
        int pages = 0;
        for (Repository.Content c : m_rec.contents) {
            if (!c.rendition) {
                size += c.data.length;
                pages = Math.max(pages, c.page + 1);
            }
        }
        m_rec.set("r_content_size", size);
        m_rec.set("r_full_content_size", (double) size);
        m_rec.set("r_page_cnt", pages);
    }

    public String getFolderPath(int index) throws DfException {
        List<String> paths = repo().pathsOf(m_rec);
        if (index < 0 || index >= paths.size()) {
            throw new DfException("DM_API_E_BADINDEX", new Object[]{"r_folder_path", index});
        }
        return paths.get(index);
    }

    public int getFolderPathCount() throws DfException {
        return repo().pathsOf(m_rec).size();
    }

    // ---- permissions

    public int getPermit() throws DfException {
        return Acls.permit(m_session, m_rec);
    }

    public IDfList getPermissions() throws DfException {
        return Acls.permissions(m_session, str("acl_domain"), str("acl_name"));
    }

    public int getPermitEx(String accessorName) throws DfException {
        return Acls.permit(repo(), accessorName, m_rec);
    }

    public String getXPermitNames(Object accessorName) throws DfException {
        return Acls.xpermitNames(m_session, accessorName == null ? null : String.valueOf(accessorName), m_rec);
    }

    public String getResolutionLabel() throws DfException {
        return "";
    }

    // ---- locking and versions

    public String getLockOwner() throws DfException {
        return str("r_lock_owner");
    }

    public boolean isCheckedOut() throws DfException {
        return str("r_lock_owner").length() > 0;
    }

    public boolean isCheckedOutBy(String userName) throws DfException {
        String u = userName == null ? m_session.getLoginUserName() : userName;
        return u.equalsIgnoreCase(str("r_lock_owner"));
    }

    public void checkout() throws DfException {
        if (isCheckedOut()) {
            throw new DfException("DM_SYSOBJECT_E_LOCKED", new Object[]{getObjectName(), str("r_lock_owner")});
        }
        if (getPermit() < Acls.VERSION) {
            throw new DfException("DM_SYSOBJECT_E_NO_VERSION_ACCESS", new Object[]{getObjectName()});
        }
        m_rec.set("r_lock_owner", m_session.getLoginUserName());
        m_rec.set("r_lock_date", new DfTime());
        // The lock machine is always "localhost" in this stub, whereas DFC records the name of the
        // client machine.
        m_rec.set("r_lock_machine", "localhost");
        save();
    }

    public void cancelCheckout() throws DfException {
        if (!isCheckedOut()) {
            throw new DfException("DM_SYSOBJECT_E_NOT_LOCKED", new Object[]{getObjectName()});
        }
        fetch(null);
        unlockRec();
        save();
    }

    private void unlockRec() {
        m_rec.set("r_lock_owner", "");
        m_rec.set("r_lock_date", new DfTime((java.util.Date) null));
        m_rec.set("r_lock_machine", "");
    }

    /**
     * saveLock is plain save in this stub, and save leaves r_lock_owner as it is. In DFC, save
     * releases the checkout lock and only saveLock keeps it.
     */
    public void saveLock() throws DfException {
        save();
    }

    /**
     * Stores the changes as a new version of this chronicle and returns its id. The new version gets the
     * next major or minor implicit label, CURRENT (when makeCurrent) and the given symbolic labels; this
     * object keeps its state before the changes and loses CURRENT.
     */
    public IDfId checkinEx(boolean keepLock, String versionLabels, boolean major, boolean makeCurrent) throws DfException {
        if (!isCheckedOut()) {
            throw new DfException("DM_SYSOBJECT_E_NOT_LOCKED", new Object[]{getObjectName()});
        }
        if (!isCheckedOutBy(null)) {
            throw new DfException("DM_SYSOBJECT_E_CANT_VERSION_LOCKED", new Object[]{getObjectName(), str("r_lock_owner")});
        }
        String implicit = nextLabel(major);
        Repository.Rec nv = m_rec.copy();
        String newId = repo().newId(m_typeDef.name);
        Repository.Rec created = new Repository.Rec(newId, nv.type, nv.values, nv.contents);
        created.set("r_object_id", new DfId(newId));
        created.set("i_antecedent_id", new DfId(id()));
        created.set("r_creation_date", new DfTime());
        created.set("r_modify_date", new DfTime());
        created.set("r_modifier", m_session.getLoginUserName());
        List<Object> labels = new ArrayList<Object>();
        labels.add(implicit);
        if (makeCurrent) {
            labels.add(CURRENT);
        }
        if (versionLabels != null) {
            for (String l : versionLabels.split(",")) {
                if (l.trim().length() > 0 && !labels.contains(l.trim()) && !l.trim().matches("[0-9.]+")) {
                    labels.add(l.trim());
                }
            }
        }
        created.values.put("r_version_label", labels);
        if (!keepLock) {
            created.set("r_lock_owner", "");
            created.set("r_lock_date", new DfTime((java.util.Date) null));
        }
        created.set("i_vstamp", 0);
        Repository.Rec old = repo().fetch(id());
        for (Object l : new ArrayList<Object>(labels)) {
            if (!String.valueOf(l).matches("[0-9.]+")) {
                takeLabel(String.valueOf(l));
            }
        }
        old = repo().fetch(id());
        // the new version is the latest of the chronicle
        old.set("i_latest_flag", Boolean.FALSE);
        old.set("r_lock_owner", "");
        old.set("r_lock_date", new DfTime((java.util.Date) null));
        if (makeCurrent) {
            old.set("i_has_folder", Boolean.FALSE);
        } else {
            created.set("i_has_folder", Boolean.FALSE);
        }
        m_session.store(old);
        m_session.store(created);
        for (Repository.Rec c : repo().all("dmr_containment")) { // the new version has the same components
            if (id().equalsIgnoreCase(c.str("parent_id"))) {
                String cid = repo().newId("dmr_containment");
                Repository.Rec nc = new Repository.Rec(cid, c.type, c.values, c.contents);
                nc.set("r_object_id", new DfId(cid));
                nc.set("parent_id", new DfId(newId));
                m_session.store(nc);
            }
        }
        m_rec = repo().fetch(id());
        return new DfId(newId);
    }

    /** Removes a symbolic label from every version of this chronicle. */
    private void takeLabel(String label) throws DfException {
        for (Repository.Rec v : versions()) {
            if (v.values.get("r_version_label").remove(label)) {
                m_session.store(v);
            }
        }
    }

    List<Repository.Rec> versions() throws DfException {
        List<Repository.Rec> out = new ArrayList<Repository.Rec>();
        String chronicle = getChronicleId().getId();
        for (Repository.Rec r : repo().all("dm_sysobject")) {
            if (chronicle.equalsIgnoreCase(r.str("i_chronicle_id"))) {
                out.add(r);
            }
        }
        return out;
    }

    String implicitLabel() throws DfException {
        for (Object o : m_rec.values.get("r_version_label")) {
            if (String.valueOf(o).matches("[0-9]+(\\.[0-9]+)+")) {
                return String.valueOf(o);
            }
        }
        return "1.0";
    }

    String nextLabel(boolean major) throws DfException {
        String[] p = implicitLabel().split("\\.");
        String candidate = major ? (Integer.parseInt(p[0]) + 1) + ".0"
                : p[0] + "." + (Integer.parseInt(p[p.length - 1]) + 1);
        List<String> used = new ArrayList<String>();
        for (Repository.Rec v : versions()) {
            for (Object o : v.values.get("r_version_label")) {
                used.add(String.valueOf(o));
            }
        }
        if (used.contains(candidate)) {
            candidate = implicitLabel() + ".1.0";
        }
        return candidate;
    }

    public IDfId getChronicleId() throws DfException {
        return getId("i_chronicle_id");
    }

    public String getVersionLabel(int index) throws DfException {
        return getRepeatingString("r_version_label", index);
    }

    public IDfVersionLabels getVersionLabels() throws DfException {
        final List<Object> labels = new ArrayList<Object>(m_rec.values.get("r_version_label"));
        return new IDfVersionLabels() {
            public String getVersionLabel(int index) {
                return String.valueOf(labels.get(index));
            }

            public int getVersionLabelCount() {
                return labels.size();
            }
        };
    }

    public IDfVersionPolicy getVersionPolicy() throws DfException {
        final String minor = nextLabel(false);
        final String major = nextLabel(true);
        final String branch = implicitLabel() + ".1.0";
        return new IDfVersionPolicy() {
            public boolean canVersion(int versionPolicy) {
                return true;
            }

            public String getBranchLabel() {
                return branch;
            }

            public String getNextMajorLabel() {
                return major;
            }

            public String getNextMinorLabel() {
                return minor;
            }
        };
    }

    public void mark(String versionLabels) throws DfException {
        for (String l : versionLabels.split(",")) {
            String label = l.trim();
            if (label.length() == 0 || find("r_version_label", label) >= 0) {
                continue;
            }
            if (!label.matches("[0-9.]+")) {
                takeLabel(label);
            }
            appendString("r_version_label", label);
        }
    }

    public Boolean isImmutable() throws DfException {
        return getBoolean("r_immutable_flag");
    }

    /**
     * shareContent is ignored in this stub, whereas in DFC it chooses whether the new object
     * shares this object's content.
     */
    public IDfId saveAsNew(Boolean shareContent) throws DfException {
        String newId = repo().newId(m_typeDef.name);
        Repository.Rec copy = m_rec.copy();
        Repository.Rec created = new Repository.Rec(newId, copy.type, copy.values, copy.contents);
        created.set("r_object_id", new DfId(newId));
        created.set("i_chronicle_id", new DfId(newId));
        created.set("i_antecedent_id", DfId.DF_NULLID);
        created.set("i_latest_flag", Boolean.TRUE);
        created.set("r_lock_owner", "");
        List<Object> labels = new ArrayList<Object>();
        labels.add("1.0");
        labels.add(CURRENT);
        created.values.put("r_version_label", labels);
        created.set("owner_name", m_session.getLoginUserName());
        created.set("r_creation_date", new DfTime());
        created.set("i_vstamp", 0);
        m_session.store(created);
        return new DfId(newId);
    }

    protected void beforeDestroy() throws DfException {
        if (isCheckedOut() && !isCheckedOutBy(null)) {
            throw new DfException("DM_SYSOBJECT_E_LOCKED", new Object[]{getObjectName(), str("r_lock_owner")});
        }
        // the CURRENT version's parent version becomes CURRENT (and the latest, if this one was)
        Repository.Rec parent = m_rec.values.get("r_version_label").contains(CURRENT) ? repo().fetch(str("i_antecedent_id")) : null;
        if (parent != null) {
            parent.values.get("r_version_label").add(CURRENT);
            parent.set("i_has_folder", Boolean.TRUE);
            parent.set("i_latest_flag", m_rec.first("i_latest_flag"));
            m_session.store(parent);
        }
    }

    // ---- content

    public String getContentType() throws DfException {
        return str("a_content_type");
    }

    public int getPageCount() throws DfException {
        int pages = 0;
        for (Repository.Content c : m_rec.contents) {
            if (!c.rendition) {
                pages = Math.max(pages, c.page + 1);
            }
        }
        return pages;
    }

    private Repository.Content content(String format, int page, String modifier) throws DfException {
        String f = format == null || format.length() == 0 ? getContentType() : format;
        for (Repository.Content c : m_rec.contents) {
            if (c.page == page && c.format.equals(f) && (modifier == null || modifier.equals(c.modifier) || !c.rendition)) {
                return c;
            }
        }
        throw new DfException("DM_SYSOBJECT_E_CONTENT_UNAVAILABLE", new Object[]{getObjectName(), f, page});
    }

    public byte[] contentBytes(String format, int page, String modifier) throws DfException {
        return content(format, page, modifier).data;
    }

    public ByteArrayInputStream getContentEx(String format, int page) throws DfException {
        return new ByteArrayInputStream(content(format, page, null).data);
    }

    public ByteArrayInputStream getContent() throws DfException {
        return getContentEx(null, 0);
    }

    public InputStream getStream(String format, int page, String modifier, boolean other) throws DfException {
        return new ByteArrayInputStream(content(format, page, modifier).data);
    }

    /**
     * Always an empty enumeration in this stub, whereas DFC returns requests for moving the
     * content through ACS.
     */
    public IDfEnumeration getAcsRequests(String format, int page, String modifier, IDfAcsTransferPreferences prefs) {
        return new Enumerations.Of(new ArrayList<Object>());
    }

    /** Sets (or replaces) primary content page; the format becomes the object's content type. */
    public void setContentBytes(byte[] data, String format, int page) throws DfException {
        if (getPageCount() > 0 && format != null && !format.equals(getContentType()) && page > 0) {
            throw new DfException("DM_SYSOBJECT_E_FORMAT_MISMATCH", new Object[]{format, getContentType()});
        }
        String f = format == null || format.length() == 0 ? getContentType() : format;
        if (f.length() == 0) {
            f = "binary";
        }
        if (page == 0 || getPageCount() == 0) {
            m_rec.set("a_content_type", f);
        }
        for (Iterator<Repository.Content> it = m_rec.contents.iterator(); it.hasNext(); ) {
            Repository.Content c = it.next();
            if (!c.rendition && c.page == page) {
                it.remove();
            }
        }
        if (page > getPageCount()) {
            throw new DfException("DM_SYSOBJECT_E_INVALID_PAGE_NUM", new Object[]{page});
        }
        m_rec.contents.add(new Repository.Content(f, page, "", false, data));
        m_dirty = true;
    }

    private static byte[] read(InputStream in) throws DfException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new DfException(e);
        }
    }

    private static byte[] readFile(String path) throws DfException {
        try {
            InputStream in = new FileInputStream(new File(path));
            try {
                return read(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new DfException("DM_API_E_NOFILE", new Object[]{path});
        }
    }

    public void setContent(ByteArrayOutputStream content) throws DfException {
        setContentBytes(content.toByteArray(), null, 0);
    }

    public void setFileEx(String fileName, String format, int page, String other) throws DfException {
        setContentBytes(readFile(fileName), format, page);
    }

    public void appendFileEx(String fileName, String other) throws DfException {
        setContentBytes(readFile(fileName), null, getPageCount());
    }

    public void insertFileEx(String fileName, int page, String other) throws DfException {
        for (Repository.Content c : m_rec.contents) {
            if (!c.rendition && c.page >= page) {
                c.page++;
            }
        }
        m_rec.contents.add(new Repository.Content(getContentType(), page, "", false, readFile(fileName)));
        m_dirty = true;
    }

    public void setStreamEx(InputStream stream, long length, String format, int page, Object other, int options)
            throws DfException {
        setContentBytes(read(stream), format, page);
    }

    public void setStreamEx(InputStream stream, long length, String format, int page, Object other, long options)
            throws DfException {
        setContentBytes(read(stream), format, page);
    }

    public void removeContent(int page) throws DfException {
        boolean found = false;
        for (Iterator<Repository.Content> it = m_rec.contents.iterator(); it.hasNext(); ) {
            Repository.Content c = it.next();
            if (c.page == page) {
                it.remove();
                found = true;
            }
        }
        if (!found) {
            throw new DfException("DM_SYSOBJECT_E_INVALID_PAGE_NUM", new Object[]{page});
        }
        m_dirty = true;
    }

    public void addRenditionEx2(String fileName, String format, int page, String modifier, Object storage,
                                boolean atomic, boolean keep, boolean batch) throws DfException {
        addRendition(readFile(fileName), format, page, modifier);
    }

    public void addRenditionEx3(String fileName, String format, int page, String modifier, Object storage,
                                boolean atomic, boolean keep, boolean batch, String other) throws DfException {
        addRendition(readFile(fileName), format, page, modifier);
    }

    public void addRendition(byte[] data, String format, int page, String modifier) throws DfException {
        if (format != null && format.equals(getContentType()) && (modifier == null || modifier.length() == 0)) {
            throw new DfException("DM_SYSOBJECT_E_RENDITION_FMT_SAMEAS", new Object[]{format});
        }
        removeRenditionQuietly(format, page, modifier);
        m_rec.contents.add(new Repository.Content(format, page, modifier, true, data));
        m_dirty = true;
    }

    private boolean removeRenditionQuietly(String format, int page, String modifier) {
        boolean found = false;
        for (Iterator<Repository.Content> it = m_rec.contents.iterator(); it.hasNext(); ) {
            Repository.Content c = it.next();
            if (c.rendition && c.format.equals(format) && (page < 0 || c.page == page)
                    && (modifier == null || modifier.equals(c.modifier))) {
                it.remove();
                found = true;
            }
        }
        return found;
    }

    public void removeRendition(String format) throws DfException {
        if (!removeRenditionQuietly(format, -1, null)) {
            throw new DfException("DM_SYSOBJECT_E_NO_RENDITION", new Object[]{format});
        }
        m_dirty = true;
    }

    public void removeRenditionEx2(String format, int page, String modifier, boolean atomic) throws DfException {
        if (!removeRenditionQuietly(format, page, modifier)) {
            throw new DfException("DM_SYSOBJECT_E_NO_RENDITION", new Object[]{format});
        }
        m_dirty = true;
    }

    /** The content pages and renditions as dmr_content-like rows (parent, page, modifier, format, rendition). */
    public List<Repository.Content> contents() {
        return new ArrayList<Repository.Content>(m_rec.contents);
    }

    // ---- lifecycle

    private Repository.Rec policy() throws DfException {
        IDfId pid = getPolicyId();
        Repository.Rec p = pid.isNull() ? null : repo().fetch(pid.getId());
        if (p == null) {
            throw new DfException("DM_POLICY_E_NOT_ATTACHED", new Object[]{getObjectName()});
        }
        return p;
    }

    public IDfId getPolicyId() throws DfException {
        return getId("r_policy_id");
    }

    public String getPolicyName() throws DfException {
        IDfId pid = getPolicyId();
        Repository.Rec p = pid.isNull() ? null : repo().fetch(pid.getId());
        return p == null ? "" : p.str("object_name");
    }

    public void attachPolicy(IDfId policyId, String state, String aliasSet) throws DfException {
        Repository.Rec p = repo().fetch(policyId.getId());
        if (p == null || !"dm_policy".equals(p.type)) {
            throw new DfException("DM_POLICY_E_NOT_FOUND", new Object[]{policyId});
        }
        int i = state == null || state.length() == 0 ? 0 : p.values.get("state_name").indexOf(state);
        if (i < 0) {
            throw new DfException("DM_POLICY_E_BAD_STATE", new Object[]{state});
        }
        setId("r_policy_id", policyId);
        setInt("r_current_state", i);
        save();
    }

    public void detachPolicy() throws DfException {
        policy();
        setId("r_policy_id", DfId.DF_NULLID);
        setInt("r_current_state", 0);
        save();
    }

    private int stateCount() throws DfException {
        return policy().values.get("state_name").size();
    }

    public String getCurrentStateName() throws DfException {
        return getPolicyId().isNull() ? "" : String.valueOf(policy().values.get("state_name").get(getInt("r_current_state")));
    }

    public String getNextStateName() throws DfException {
        int next = getInt("r_current_state") + 1;
        return next < stateCount() ? String.valueOf(policy().values.get("state_name").get(next)) : "";
    }

    public boolean canPromote() throws DfException {
        return !getPolicyId().isNull() && getInt("r_current_state") + 1 < stateCount() && getInt("r_resume_state") == 0;
    }

    public boolean canDemote() throws DfException {
        return !getPolicyId().isNull() && getInt("r_current_state") > 0;
    }

    public boolean canSuspend() throws DfException {
        return canDemote();
    }

    public boolean canResume() throws DfException {
        return !getPolicyId().isNull() && getInt("r_resume_state") > 0;
    }

    /**
     * promote ignores state and override and always moves exactly one state on, whereas in DFC the
     * named state can be the target.
     */
    public void promote(String state, boolean override, boolean testOnly) throws DfException {
        if (!canPromote()) {
            throw new DfException("DM_POLICY_E_CANT_PROMOTE", new Object[]{getObjectName()});
        }
        if (!testOnly) {
            setInt("r_current_state", getInt("r_current_state") + 1);
            save();
        }
    }

    public void demote(Object state, boolean toBase) throws DfException {
        if (!canDemote()) {
            throw new DfException("DM_POLICY_E_CANT_DEMOTE", new Object[]{getObjectName()});
        }
        setInt("r_current_state", toBase ? 0 : getInt("r_current_state") - 1);
        save();
    }

    public void suspend(String state, boolean override, boolean testOnly) throws DfException {
        if (!canSuspend()) {
            throw new DfException("DM_POLICY_E_CANT_SUSPEND", new Object[]{getObjectName()});
        }
        if (!testOnly) {
            setInt("r_resume_state", getInt("r_current_state"));
            setInt("r_current_state", getInt("r_current_state") - 1);
            save();
        }
    }

    public void resume(Object state, boolean toBase, boolean override, boolean testOnly) throws DfException {
        if (!canResume()) {
            throw new DfException("DM_POLICY_E_CANT_RESUME", new Object[]{getObjectName()});
        }
        if (!testOnly) {
            setInt("r_current_state", toBase ? 0 : getInt("r_resume_state"));
            setInt("r_resume_state", 0);
            save();
        }
    }

    // ---- scheduled lifecycle operations: kept on the object (r_schedule_action, r_schedule_date and
    // r_schedule_state, the state to go to or empty) and carried out when the session next gets the object
    // after their date

    public void schedulePromote(String state, IDfTime date, boolean override) throws DfException {
        schedule("promote", state, date);
    }

    public void scheduleDemote(String state, IDfTime date) throws DfException {
        schedule("demote", state, date);
    }

    public void scheduleSuspend(String state, IDfTime date, boolean override) throws DfException {
        schedule("suspend", state, date);
    }

    public void scheduleResume(String state, IDfTime date, boolean toBase, boolean override) throws DfException {
        schedule("resume", toBase ? String.valueOf(policy().values.get("state_name").get(0)) : state, date);
    }

    public void cancelScheduledPromote(IDfTime date) throws DfException {
        cancelSchedule("promote", date);
    }

    public void cancelScheduledDemote(IDfTime date) throws DfException {
        cancelSchedule("demote", date);
    }

    public void cancelScheduledSuspend(IDfTime date) throws DfException {
        cancelSchedule("suspend", date);
    }

    public void cancelScheduledResume(IDfTime date) throws DfException {
        cancelSchedule("resume", date);
    }

    private void schedule(String action, String state, IDfTime date) throws DfException {
        policy();
        if (date == null || date.isNullDate()) {
            throw new DfException("DM_POLICY_E_BAD_SCHEDULE_DATE", new Object[]{action, getObjectName()});
        }
        list("r_schedule_action").add(action);
        list("r_schedule_date").add(new DfTime(date.getDate()));
        list("r_schedule_state").add(state == null ? "" : state);
        m_dirty = true;
        save();
    }

    /** Cancels the operation scheduled for that date (to the second). */
    private void cancelSchedule(String action, IDfTime date) throws DfException {
        List<Object> actions = list("r_schedule_action");
        List<Object> dates = list("r_schedule_date");
        for (int i = 0; i < actions.size(); i++) {
            if (action.equals(actions.get(i)) && date != null && !date.isNullDate()
                    && ((IDfTime) dates.get(i)).getDate().getTime() / 1000 == date.getDate().getTime() / 1000) {
                unschedule(i);
                m_dirty = true;
                save();
                return;
            }
        }
        throw new DfException("DM_POLICY_E_NO_SCHEDULE", new Object[]{action, getObjectName(), date});
    }

    private void unschedule(int i) throws DfException {
        for (String attr : new String[]{"r_schedule_action", "r_schedule_date", "r_schedule_state"}) {
            if (i < list(attr).size()) {
                list(attr).remove(i);
            }
        }
    }

    /**
     * Carries out, in date order, the scheduled operations whose date has come, as the repository would (no
     * checks of the session's user); one that is not possible then is dropped. An object with unsaved changes
     * waits.
     */
    void runDueSchedules() throws DfException {
        List<Object> dates = m_rec.values.get("r_schedule_date");
        boolean ran = false;
        while (dates != null && !isDirty()) {
            int next = -1;
            for (int i = 0; i < dates.size(); i++) {
                long t = ((IDfTime) dates.get(i)).getDate().getTime();
                if (t <= System.currentTimeMillis()
                        && (next < 0 || t < ((IDfTime) dates.get(next)).getDate().getTime())) {
                    next = i;
                }
            }
            if (next < 0) {
                break;
            }
            String action = String.valueOf(list("r_schedule_action").get(next));
            List<Object> states = list("r_schedule_state");
            String state = next < states.size() ? String.valueOf(states.get(next)) : "";
            unschedule(next);
            if (!getPolicyId().isNull()) {
                transition(action, policy().values.get("state_name").indexOf(state));
            }
            ran = true;
        }
        if (ran) {
            m_session.store(m_rec);
            m_rec = repo().fetch(id());
            m_dirty = false;
        }
    }

    private void transition(String action, int target) throws DfException {
        int current = getInt("r_current_state");
        if ("promote".equals(action) && canPromote()) {
            m_rec.set("r_current_state", target > current ? target : current + 1);
        } else if ("demote".equals(action) && canDemote()) {
            m_rec.set("r_current_state", target >= 0 && target < current ? target : current - 1);
        } else if ("suspend".equals(action) && canSuspend()) {
            m_rec.set("r_resume_state", current);
            m_rec.set("r_current_state", target >= 0 && target < current ? target : current - 1);
        } else if ("resume".equals(action) && canResume()) {
            m_rec.set("r_current_state", target >= 0 ? target : getInt("r_resume_state"));
            m_rec.set("r_resume_state", 0);
        }
    }

    // ---- virtual documents

    public boolean isVirtualDocument() throws DfException {
        return getInt("r_is_virtual_doc") != 0;
    }

    public void setIsVirtualDocument(boolean virtual) throws DfException {
        setInt("r_is_virtual_doc", virtual ? 1 : 0);
    }

    public IDfVirtualDocument asVirtualDocument(String lateBinding, boolean followRootAssembly) throws DfException {
        return new VirtualDocument(m_session, this, lateBinding);
    }

    public IDfId getAssembledFromId() throws DfException {
        return getId("r_assembled_from_id");
    }

    public void disassemble() throws DfException {
        setId("r_assembled_from_id", DfId.DF_NULLID);
        save();
    }

    // ---- relations (IDfRelatable)

    /** The relation "folder" is no dm_relation: it links this object into (or out of) the peer folder. */
    public void relate(String relationName, IDfId peer, String role, Map<String, Object> linkData) throws DfException {
        if (FOLDER.equals(relationName)) {
            link(peer.getId());
            return;
        }
        Relations.relate(m_session, relationName, getObjectId(), peer, role, linkData);
    }

    public void unrelate(String relationName, IDfId peer, String role) throws DfException {
        if (FOLDER.equals(relationName)) {
            unlink(peer.getId());
            return;
        }
        Relations.unrelate(m_session, relationName, getObjectId(), peer, role);
    }

    public boolean isRelated(String relationName, IDfId peer, String role) throws DfException {
        if (FOLDER.equals(relationName)) {
            return find("i_folder_id", peer) >= 0;
        }
        return Relations.find(m_session, relationName, getObjectId(), peer, role) != null;
    }

    /** Of the relation "folder": a folder's children are the current objects linked into it, an object's parents its folders. */
    public IDfResourceIterator<IDfObjectIdentity> getAllRelated(String relationName, String role) throws DfException {
        if (FOLDER.equals(relationName)) {
            List<String> peers = new ArrayList<String>();
            if (role == null || !"parent".equalsIgnoreCase(role)) {
                for (Repository.Rec r : repo().all("dm_sysobject")) {
                    if (Boolean.TRUE.equals(r.first("i_has_folder")) && repo().isInFolder(r, id(), false)) {
                        peers.add(r.id);
                    }
                }
            }
            if (role == null || "parent".equalsIgnoreCase(role)) {
                for (int i = 0; i < getFolderIdCount(); i++) {
                    peers.add(getRepeatingId("i_folder_id", i).getId());
                }
            }
            return Relations.iterator(m_session, peers);
        }
        return Relations.related(m_session, relationName, getObjectId(), role);
    }

    public IDfTypedObject getLinkDataWithType(String relationName, IDfId peer, String role) throws DfException {
        return Relations.find(m_session, relationName, getObjectId(), peer, role);
    }

    public IDfTypedObject getLinkDataWithType(String relationName, IDfObjectIdentity peer, String role) throws DfException {
        return getLinkDataWithType(relationName, (IDfId) peer, role);
    }

    public boolean isQualifiedPeerRole(String relationName, String role) {
        return true;
    }

    public void applyUpdates() {
    }

    // ---- kinds of sysobject with interfaces of their own

    static final class Document extends SysObject implements IDfDocument {
        Document(Session s, Repository.Rec r, TypeDef t, boolean isNew) {
            super(s, r, t, isNew);
        }
    }

    static final class Activity extends SysObject implements IDfActivity {
        Activity(Session s, Repository.Rec r, TypeDef t, boolean isNew) {
            super(s, r, t, isNew);
        }
    }
}
