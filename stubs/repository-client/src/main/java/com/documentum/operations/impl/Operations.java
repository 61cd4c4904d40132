// Stand-in for the repository client library: the operations (check-in, check-out, copy, move, delete, import, export).
package com.documentum.operations.impl;

import com.documentum.fc.client.IDfDocument;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.client.acs.IDfAcsTransferPreferences;
import com.documentum.fc.client.impl.repo.Repository;
import com.documentum.fc.client.impl.repo.Session;
import com.documentum.fc.client.impl.repo.SysObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.DfProperties;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfProperties;
import com.documentum.operations.IDfCancelCheckoutOperation;
import com.documentum.operations.IDfCheckinNode;
import com.documentum.operations.IDfCheckinOperation;
import com.documentum.operations.IDfCheckoutOperation;
import com.documentum.operations.IDfCopyOperationInternal;
import com.documentum.operations.IDfDeleteOperationInternal;
import com.documentum.operations.IDfExportOperationInternal;
import com.documentum.operations.IDfImportOperation;
import com.documentum.operations.IDfMoveOperationInternal;
import com.documentum.operations.IDfOperation;
import com.documentum.operations.IDfOperationError;
import com.documentum.operations.IDfOperationMonitor;
import com.documentum.operations.contentpackage.IDfCancelCheckoutPackage;
import com.documentum.operations.contentpackage.IDfCheckinPackage;
import com.documentum.operations.contentpackage.IDfCheckoutPackage;
import com.documentum.operations.contentpackage.IDfExportPackage;
import com.documentum.operations.contentpackage.IDfImportPackage;
import com.documentum.operations.contentpackage.impl.DfContentPackageFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The operations. Each collects its objects (or a content package), and execute() works through them in
 * order; a failure on one object is recorded as an error (and reported to the monitor), the others go on.
 */
public final class Operations {
    public static final int NEXT_MAJOR = 0;
    public static final int NEXT_MINOR = 1;
    public static final int SAME_VERSION = 2;
    public static final int BRANCH_VERSION = 3;

    private Operations() {
    }

    private interface Step {
        void run() throws DfException;
    }

    /** What every operation shares: the steps to run, the errors, the results and the monitor. */
    abstract static class Op implements IDfOperation {
        protected final List<Step> m_steps = new ArrayList<Step>();
        protected final DfList m_errors = new DfList();
        protected final DfList m_results = new DfList();
        protected final List<String> m_log = new ArrayList<String>();
        protected IDfOperationMonitor m_monitor;
        protected IDfSession m_session;

        /**
         * In this stub, execute calls the monitor only through reportError, when a step fails, and
         * never calls progressReport or getYesNoAnswer. DFC also reports progress to the monitor
         * while an operation runs.
         */
        public boolean execute() throws DfException {
            prepare();
            for (Step s : m_steps) {
                try {
                    s.run();
                } catch (DfException e) {
                    DfOperationError err = new DfOperationError(this, e);
                    m_errors.append(err);
                    if (m_monitor != null && m_monitor.reportError(err) == IDfOperationMonitor.ABORT) {
                        break;
                    }
                }
            }
            m_steps.clear();
            return m_errors.getCount() == 0;
        }

        /** Turns packages into steps before execution. */
        protected void prepare() throws DfException {
        }

        public IDfList getErrors() {
            return m_errors;
        }

        /**
         * This stub always returns a new empty list, unlike DFC, whose operations return the steps
         * they work through.
         */
        public IDfList getSteps() {
            return new DfList();
        }

        public void setOperationMonitor(IDfOperationMonitor monitor) {
            m_monitor = monitor;
        }

        public void logError(IDfOperationError error) throws DfException {
            m_log.add(error.getMessage());
        }

        public IDfList getObjects() {
            return m_results;
        }

        public IDfList getNewObjects() {
            return m_results;
        }

        public void setSession(IDfSession session) {
            m_session = session;
        }

        /**
         * This stub ignores the flag and keeps no client registry. DFC records checked-out and
         * exported files in its local registry unless these updates are disabled.
         */
        public void disableRegistryUpdates(boolean disable) {
        }

        /**
         * This stub ignores the preferences and reads and writes content directly. DFC uses them
         * to choose how content travels, for example through an ACS server.
         */
        public void setAcsTransferPreferences(IDfAcsTransferPreferences preferences) {
        }

        /**
         * This stub ignores the flag and its operations never delete a local file. DFC removes the
         * local file after check-in unless keeping it is set.
         */
        public void setKeepLocalFile(boolean keep) {
        }

        public void enableRemoteMode(boolean remote) {
        }

        protected SysObject sys(IDfPersistentObject o) throws DfException {
            if (!(o instanceof SysObject)) {
                throw new DfException("DM_API_E_BADTYPE", new Object[]{o == null ? null : o.getType().getName()});
            }
            return (SysObject) o;
        }

        protected SysObject fetch(IDfId id) throws DfException {
            if (m_session == null) {
                throw new DfException("DM_OPERATION_E_NO_SESSION", new Object[]{id});
            }
            return sys(m_session.getObject(id));
        }

        protected void remember(IDfPersistentObject o) {
            if (m_session == null && o != null) {
                m_session = o.getSession();
            }
        }
    }

    // ---- check-out

    static final class Checkout extends Op implements IDfCheckoutOperation {
        private final List<DfContentPackageFactory.CheckoutPackage> m_packages = new ArrayList<DfContentPackageFactory.CheckoutPackage>();
        private boolean m_download = true;

        /**
         * An object added this way is only checked out in this stub and no content is written to
         * disk. DFC also downloads the content to the local checkout directory. Here only package
         * items get a file, in prepare.
         */
        public void add(final IDfPersistentObject object) {
            remember(object);
            m_steps.add(new Step() {
                public void run() throws DfException {
                    SysObject s = sys(object);
                    s.checkout();
                    m_results.append(s);
                }
            });
        }

        public void add(IDfDocument document) {
            add((IDfPersistentObject) document);
        }

        public void add(IDfVirtualDocument vdoc) throws DfException {
            add((IDfPersistentObject) vdoc.getRootNode().getSelectedObject());
        }

        public void add(IDfCheckoutPackage pkg) {
            m_packages.add((DfContentPackageFactory.CheckoutPackage) pkg);
        }

        public void setDownloadContent(boolean download) {
            m_download = download;
        }

        protected void prepare() {
            for (final DfContentPackageFactory.CheckoutPackage p : m_packages) {
                for (final DfContentPackageFactory.Item item : p.items) {
                    m_steps.add(new Step() {
                        public void run() throws DfException {
                            SysObject s = fetch(item.objectId);
                            s.checkout();
                            if (m_download && s.getPageCount() > 0) {
                                item.file = writeTo(p.destinationDirectory, item.file, s, null, 0);
                            }
                            m_results.append(s);
                        }
                    });
                }
            }
            m_packages.clear();
        }
    }

    /** Writes an object's content into the item's file, or a new file in the directory; returns the file. */
    static DfContentPackageFactory.ClientServerFile writeTo(com.documentum.operations.contentpackage.IDfClientServerFile dir,
                                                            com.documentum.operations.contentpackage.IDfClientServerFile file,
                                                            SysObject s, String format, int page) throws DfException {
        String path = file == null ? null : ((DfContentPackageFactory.ClientServerFile) file).path();
        if (path == null) {
            String base = dir == null ? System.getProperty("java.io.tmpdir") : ((DfContentPackageFactory.ClientServerFile) dir).path();
            path = new File(base, s.getObjectId().getId() + "_" + page + "_" + format + "_" + s.getObjectName()).getPath();
        }
        try {
            File f = new File(path);
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(f);
            try {
                out.write(s.contentBytes(format, page, null));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new DfException(e);
        }
        DfContentPackageFactory.ClientServerFile csf = new DfContentPackageFactory.ClientServerFile();
        csf.setServerFile(DfContentPackageFactory.getInstance().newServerFile(path));
        csf.setClientFile(DfContentPackageFactory.getInstance().newClientFile(path));
        return csf;
    }

    // ---- cancel check-out

    static final class CancelCheckout extends Op implements IDfCancelCheckoutOperation {
        private final List<DfContentPackageFactory.CancelCheckoutPackage> m_packages =
                new ArrayList<DfContentPackageFactory.CancelCheckoutPackage>();

        public void add(final IDfPersistentObject object) {
            remember(object);
            m_steps.add(new Step() {
                public void run() throws DfException {
                    SysObject s = sys(object);
                    s.cancelCheckout();
                    m_results.append(s);
                }
            });
        }

        public void add(IDfCancelCheckoutPackage pkg) {
            m_packages.add((DfContentPackageFactory.CancelCheckoutPackage) pkg);
        }

        protected void prepare() {
            for (DfContentPackageFactory.CancelCheckoutPackage p : m_packages) {
                for (final DfContentPackageFactory.Item item : p.items) {
                    m_steps.add(new Step() {
                        public void run() throws DfException {
                            SysObject s = fetch(item.objectId);
                            s.cancelCheckout();
                            m_results.append(s);
                        }
                    });
                }
            }
            m_packages.clear();
        }
    }

    // ---- check-in

    static final class CheckinNode implements IDfCheckinNode {
        int versionPolicy = NEXT_MINOR;
        Integer page;
        String filePath;
        String format;
        boolean retainLock;
        String versionLabels;

        public void setCheckinVersion(int policy) {
            versionPolicy = policy;
        }

        public void setContentPageNumber(Integer page) {
            this.page = page;
        }

        public void setFilePath(String path) {
            filePath = path;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        /**
         * This stub ignores the flag, so the file at filePath always stays on disk after check-in.
         * DFC deletes it unless this is set.
         */
        public void setKeepLocalFile(boolean keep) {
        }

        public void setRetainLock(boolean retain) {
            retainLock = retain;
        }

        public void setVersionLabels(String labels) {
            versionLabels = labels;
        }
    }

    static final class Checkin extends Op implements IDfCheckinOperation {
        private final List<DfContentPackageFactory.CheckinPackage> m_packages = new ArrayList<DfContentPackageFactory.CheckinPackage>();

        public IDfCheckinNode add(final IDfPersistentObject object) {
            remember(object);
            final CheckinNode node = new CheckinNode();
            m_steps.add(new Step() {
                public void run() throws DfException {
                    m_results.append(checkin(sys(object), node.filePath, node.format,
                            node.page == null ? 0 : node.page, node.versionPolicy, node.versionLabels, node.retainLock));
                }
            });
            return node;
        }

        public IDfCheckinNode add(IDfCheckinPackage pkg) {
            m_packages.add((DfContentPackageFactory.CheckinPackage) pkg);
            return new CheckinNode();
        }

        protected void prepare() {
            for (DfContentPackageFactory.CheckinPackage p : m_packages) {
                for (final DfContentPackageFactory.Item item : p.items) {
                    m_steps.add(new Step() {
                        public void run() throws DfException {
                            SysObject s = fetch(item.objectId);
                            apply(s, item);
                            String path = item.file == null ? null : ((DfContentPackageFactory.ClientServerFile) item.file).path();
                            StringBuilder labels = new StringBuilder();
                            for (Object l : DfContentPackageFactory.values(item.versionLabels)) {
                                labels.append(labels.length() == 0 ? "" : ",").append(l);
                            }
                            m_results.append(checkin(s, path, item.format, item.page,
                                    item.versionPolicy < 0 ? NEXT_MINOR : item.versionPolicy, labels.toString(), item.retainLock));
                        }
                    });
                }
            }
            m_packages.clear();
        }

        private IDfPersistentObject checkin(SysObject s, String filePath, String format, int page, int policy,
                                            String labels, boolean retainLock) throws DfException {
            if (filePath != null) {
                s.setFileEx(filePath, format, page, null);
            }
            if (policy == SAME_VERSION) {
                if (!s.isCheckedOutBy(null)) {
                    throw new DfException("DM_SYSOBJECT_E_NOT_LOCKED", new Object[]{s.getObjectName()});
                }
                if (labels != null && labels.length() > 0) {
                    s.mark(labels);
                }
                if (!retainLock) {
                    s.setString("r_lock_owner", "");
                }
                s.save();
                return s;
            }
            // Only NEXT_MAJOR changes this call, so this stub checks in BRANCH_VERSION like
            // NEXT_MINOR. DFC creates a branch version for it instead.
            IDfId newId = s.checkinEx(retainLock, labels, policy == NEXT_MAJOR, true);
            return s.getSession().getObject(newId);
        }
    }

    /** Copies a package item's attribute values onto the object. */
    static void apply(SysObject s, DfContentPackageFactory.Item item) throws DfException {
        for (Map.Entry<String, Object> e : item.attrs.entrySet()) {
            if (s.hasAttr(e.getKey())) {
                s.setValue(e.getKey(), new com.documentum.fc.common.DfValue(e.getValue(), s.getAttrDataType(e.getKey())));
            }
        }
        for (Map.Entry<String, IDfList> e : item.repeatingAttrs.entrySet()) {
            if (s.hasAttr(e.getKey())) {
                s.removeAll(e.getKey());
                for (Object v : DfContentPackageFactory.values(e.getValue())) {
                    s.appendValue(e.getKey(), new com.documentum.fc.common.DfValue(v, s.getAttrDataType(e.getKey())));
                }
            }
        }
        if (item.objectName != null) {
            s.setString("object_name", item.objectName);
        }
    }

    // ---- copy

    static final class Copy extends Op implements IDfCopyOperationInternal {
        private IDfId m_destination;
        private boolean m_deep;

        public void add(final IDfPersistentObject object) {
            remember(object);
            m_steps.add(new Step() {
                public void run() throws DfException {
                    m_results.append(copy(sys(object), m_destination == null ? null : m_destination.getId()));
                }
            });
        }

        public void add(IDfSysObject object) {
            add((IDfPersistentObject) object);
        }

        public void add(IDfVirtualDocument vdoc) throws DfException {
            add((IDfPersistentObject) vdoc.getRootNode().getSelectedObject());
        }

        private IDfPersistentObject copy(SysObject source, String folderId) throws DfException {
            if (folderId == null) {
                throw new DfException("DM_OPERATION_E_NO_DESTINATION", new Object[]{source.getObjectName()});
            }
            IDfSession session = source.getSession();
            IDfId newId = source.saveAsNew(Boolean.TRUE);
            SysObject copy = (SysObject) session.getObject(newId);
            copy.removeAll("i_folder_id");
            copy.link(folderId);
            copy.save();
            if (m_deep && copy instanceof IDfFolder) {
                for (Repository.Rec child : ((Session) session).repository().all("dm_sysobject")) {
                    if (child.values.get("i_folder_id").contains(new DfId(source.getObjectId().getId()))
                            && Boolean.TRUE.equals(child.first("i_has_folder"))) {
                        copy((SysObject) session.getObject(new DfId(child.id)), copy.getObjectId().getId());
                    }
                }
            }
            return copy;
        }

        public void setDestinationFolderId(IDfId id) {
            m_destination = id;
        }

        public void setDeepFolders(boolean deep) {
            m_deep = deep;
        }

        /**
         * This stub ignores the preference. It copies the added object itself, plus folder
         * contents when deep folders are set. In DFC the copy preference decides whether the
         * children of a virtual document are copied or referenced.
         */
        public void setCopyPreference(int preference) {
        }

        public void enableCopyAssemblies(boolean enable) {
        }

        public void enableFixupRelationships(boolean enable) {
        }

        public void setLifecycleState(int state) {
        }
    }

    // ---- move

    static final class Move extends Op implements IDfMoveOperationInternal {
        private IDfId m_source;
        private IDfId m_destination;

        public void add(final IDfPersistentObject object) {
            remember(object);
            m_steps.add(new Step() {
                public void run() throws DfException {
                    SysObject s = sys(object);
                    if (m_destination == null) {
                        throw new DfException("DM_OPERATION_E_NO_DESTINATION", new Object[]{s.getObjectName()});
                    }
                    if (m_source != null && !m_source.isNull()) {
                        s.unlink(m_source.getId());
                    } else {
                        s.removeAll("i_folder_id");
                    }
                    s.link(m_destination.getId());
                    s.save();
                    m_results.append(s);
                }
            });
        }

        public void add(IDfSysObject object) {
            add((IDfPersistentObject) object);
        }

        public void setSourceFolderId(IDfId id) {
            m_source = id;
        }

        public void setDestinationFolderId(IDfId id) {
            m_destination = id;
        }
    }

    // ---- delete

    static final class Delete extends Op implements IDfDeleteOperationInternal {
        private boolean m_deepFolders;
        private int m_versionPolicy;

        public void add(final IDfPersistentObject object) {
            remember(object);
            m_steps.add(new Step() {
                public void run() throws DfException {
                    delete(object);
                    m_results.append(object);
                }
            });
        }

        public void add(IDfSysObject object) {
            add((IDfPersistentObject) object);
        }

        public void add(IDfVirtualDocument vdoc) throws DfException {
            add((IDfPersistentObject) vdoc.getRootNode().getSelectedObject());
        }

        private void delete(IDfPersistentObject object) throws DfException {
            if (!(object instanceof SysObject)) {
                object.destroy();
                return;
            }
            SysObject s = (SysObject) object;
            Session session = (Session) s.getSession();
            if (m_deepFolders && s instanceof IDfFolder) {
                for (Repository.Rec child : session.repository().all("dm_sysobject")) {
                    if (child.values.get("i_folder_id").contains(new DfId(s.getObjectId().getId()))) {
                        delete(session.getObject(new DfId(child.id)));
                    }
                }
            }
            if (m_versionPolicy == 0) {
                s.destroy();
                return;
            }
            String chronicle = s.getChronicleId().getId();
            for (Repository.Rec v : session.repository().all("dm_sysobject")) {
                if (chronicle.equalsIgnoreCase(v.str("i_chronicle_id"))
                        && (m_versionPolicy == 2 || !v.values.get("r_version_label").contains(SysObject.CURRENT))) {
                    session.getObject(new DfId(v.id)).destroy();
                }
            }
        }

        public void setDeepFolders(boolean deep) {
            m_deepFolders = deep;
        }

        public void enableDeepDeleteFolderChildren(boolean deep) {
            m_deepFolders |= deep;
        }

        public void enableDeepDeleteVirtualDocumentsInFolders(boolean deep) {
        }

        public void enablePopulateWithReferences(boolean populate) {
        }

        /** 0 the selected version, 1 the versions without CURRENT, 2 every version. */
        public void setVersionDeletionPolicy(int policy) {
            m_versionPolicy = policy;
        }
    }

    // ---- import

    static final class Import extends Op implements IDfImportOperation {
        private final List<DfContentPackageFactory.ImportPackage> m_packages = new ArrayList<DfContentPackageFactory.ImportPackage>();
        private final DfProperties m_properties = new DfProperties();

        public void add(IDfImportPackage pkg) {
            m_packages.add((DfContentPackageFactory.ImportPackage) pkg);
        }

        public IDfProperties getProperties() {
            return m_properties;
        }

        protected void prepare() {
            for (final DfContentPackageFactory.ImportPackage p : m_packages) {
                for (final DfContentPackageFactory.Item item : p.items) {
                    m_steps.add(new Step() {
                        public void run() throws DfException {
                            if (m_session == null) {
                                throw new DfException("DM_OPERATION_E_NO_SESSION", new Object[0]);
                            }
                            String path = item.file == null ? null : ((DfContentPackageFactory.ClientServerFile) item.file).path();
                            SysObject s = (SysObject) m_session.newObject(item.objectType == null ? "dm_document" : item.objectType);
                            s.setString("object_name", item.objectName != null ? item.objectName
                                    : path == null ? "" : new File(path).getName());
                            apply(s, item);
                            if (path != null && new File(path).isFile()) {
                                s.setFileEx(path, item.format, 0, null);
                            }
                            if (p.destinationFolderId != null) {
                                s.link(p.destinationFolderId.getId());
                            }
                            s.save();
                            m_results.append(s);
                        }
                    });
                }
            }
            m_packages.clear();
        }
    }

    // ---- export

    static final class Export extends Op implements IDfExportOperationInternal {
        private final List<DfContentPackageFactory.ExportPackage> m_packages = new ArrayList<DfContentPackageFactory.ExportPackage>();
        private final DfProperties m_properties = new DfProperties();

        public void add(IDfExportPackage pkg) {
            m_packages.add((DfContentPackageFactory.ExportPackage) pkg);
        }

        public IDfProperties getProperties() {
            return m_properties;
        }

        public void setRecordInRegistry(int record) {
        }

        public void enableI18NSafeFileName(boolean safe) {
        }

        protected void prepare() {
            for (final DfContentPackageFactory.ExportPackage p : m_packages) {
                for (final DfContentPackageFactory.Item item : p.items) {
                    m_steps.add(new Step() {
                        public void run() throws DfException {
                            SysObject s = fetch(item.objectId);
                            item.file = writeTo(p.destinationDirectory, item.file, s, item.format, item.page);
                            if (item.format == null) {
                                item.format = s.getContentType();
                            }
                            m_results.append(s);
                        }
                    });
                }
            }
            m_packages.clear();
        }
    }

    public static IDfCheckoutOperation checkout() {
        return new Checkout();
    }

    public static IDfCancelCheckoutOperation cancelCheckout() {
        return new CancelCheckout();
    }

    public static IDfCheckinOperation checkin() {
        return new Checkin();
    }

    public static IDfCopyOperationInternal copy() {
        return new Copy();
    }

    public static IDfMoveOperationInternal move() {
        return new Move();
    }

    public static IDfDeleteOperationInternal delete() {
        return new Delete();
    }

    public static IDfImportOperation importOperation() {
        return new Import();
    }

    public static IDfExportOperationInternal export() {
        return new Export();
    }

}
