// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.operations.contentpackage.impl;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfVirtualDocument;
import com.documentum.fc.client.impl.repo.Enumerations;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfRuntimeException;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;
import com.documentum.operations.contentpackage.IDfCancelCheckoutPackage;
import com.documentum.operations.contentpackage.IDfCancelCheckoutPackageItem;
import com.documentum.operations.contentpackage.IDfCheckinPackage;
import com.documentum.operations.contentpackage.IDfCheckinPackageItem;
import com.documentum.operations.contentpackage.IDfCheckoutPackage;
import com.documentum.operations.contentpackage.IDfCheckoutPackageItem;
import com.documentum.operations.contentpackage.IDfClientFile;
import com.documentum.operations.contentpackage.IDfClientServerFile;
import com.documentum.operations.contentpackage.IDfContentPackageFactory;
import com.documentum.operations.contentpackage.IDfDataValue;
import com.documentum.operations.contentpackage.IDfExportPackage;
import com.documentum.operations.contentpackage.IDfExportPackageItem;
import com.documentum.operations.contentpackage.IDfImportPackage;
import com.documentum.operations.contentpackage.IDfImportPackageItem;
import com.documentum.operations.contentpackage.IDfServerFile;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Content packages: the objects (or local files) an operation works on, each item with the file that
 * carries its content and the attribute values to set. Operations read them through the public fields.
 */
public class DfContentPackageFactory implements IDfContentPackageFactory {
    private static final DfContentPackageFactory INSTANCE = new DfContentPackageFactory();

    public static IDfContentPackageFactory getInstance() {
        return INSTANCE;
    }

    public IDfCancelCheckoutPackage newCancelCheckoutPackage() {
        return new CancelCheckoutPackage();
    }

    public IDfCheckinPackage newCheckinPackage() {
        return new CheckinPackage();
    }

    public IDfCheckoutPackage newCheckoutPackage() {
        return new CheckoutPackage();
    }

    public IDfExportPackage newExportPackage() {
        return new ExportPackage();
    }

    public IDfImportPackage newImportPackage() {
        return new ImportPackage();
    }

    public IDfClientServerFile newClientServerFile() {
        return new ClientServerFile();
    }

    public IDfClientFile newClientFile(String path) {
        return new ClientFile(path);
    }

    public IDfServerFile newServerFile(String path) {
        return new ServerFile(path);
    }

    public IDfDataValue newDataValueAsBoolean(boolean value) {
        return new DfDataValue(IDfValue.DF_BOOLEAN, value);
    }

    public IDfDataValue newDataValueAsDouble(double value) {
        return new DfDataValue(IDfValue.DF_DOUBLE, value);
    }

    public IDfDataValue newDataValueAsInt(int value) {
        return new DfDataValue(IDfValue.DF_INTEGER, value);
    }

    public IDfDataValue newDataValueAsString(String value) {
        return new DfDataValue(IDfValue.DF_STRING, value);
    }

    public IDfDataValue newDataValueAsString(Object value) {
        return new DfDataValue(IDfValue.DF_STRING, value == null ? null : value.toString());
    }

    public IDfDataValue newDataValueAsTime(IDfTime value) {
        return new DfDataValue(IDfValue.DF_TIME, value);
    }

    // ---- files

    public static final class ClientFile implements IDfClientFile {
        private final String m_path;

        ClientFile(String path) {
            m_path = path;
        }

        public String getFullPath() {
            return m_path;
        }

        public String toString() {
            return m_path;
        }
    }

    public static final class ServerFile implements IDfServerFile {
        private final String m_path;
        private String m_macResourcePath;

        ServerFile(String path) {
            m_path = path;
        }

        public String getFullPath() {
            return m_path;
        }

        public String getMacResourcePath() {
            return m_macResourcePath;
        }

        public void setMacResourcePath(String path) {
            m_macResourcePath = path;
        }

        public IDfEnumeration getRemoteLocations() {
            return new Enumerations.Of(new ArrayList<Object>());
        }

        public boolean isServerFileRemote() {
            return false;
        }

        public boolean exists() {
            return m_path != null && new File(m_path).exists();
        }

        public String toString() {
            return m_path;
        }
    }

    public static final class ClientServerFile implements IDfClientServerFile {
        private IDfClientFile m_client;
        private IDfServerFile m_server;
        private boolean m_directory;

        public IDfClientFile getClientFile() {
            return m_client;
        }

        public void setClientFile(IDfClientFile file) {
            m_client = file;
        }

        public IDfServerFile getServerFile() {
            return m_server;
        }

        public void setServerFile(IDfServerFile file) {
            m_server = file;
        }

        public void setIsDirectory(boolean directory) {
            m_directory = directory;
        }

        public boolean isDirectory() {
            return m_directory;
        }

        /** The local path: the server file, else the client file. */
        public String path() {
            return m_server != null ? m_server.getFullPath() : m_client != null ? m_client.getFullPath() : null;
        }
    }

    // ---- items

    public static class Item implements IDfInboundPackageItemInternal, IDfCheckinPackageItem, IDfImportPackageItem,
            IDfCheckoutPackageItem, IDfExportPackageItem, IDfCancelCheckoutPackageItem {
        public IDfId objectId;
        public IDfVirtualDocument virtualDocument;
        public IDfClientServerFile file;
        public String format;
        public int page;
        public String pageModifier;
        public String objectName;
        public String objectType;
        public IDfList versionLabels;
        public int versionPolicy = -1;
        public boolean retainLock;
        public boolean keepLocalFile;
        public final Map<String, Object> attrs = new LinkedHashMap<String, Object>();
        public final Map<String, IDfList> repeatingAttrs = new LinkedHashMap<String, IDfList>();
        private final List<String> m_attach = new ArrayList<String>();
        private final List<String> m_detach = new ArrayList<String>();

        public IDfId getObjectId() {
            return objectId;
        }

        public IDfClientServerFile getFile() {
            return file;
        }

        public void setFile(IDfClientServerFile f) {
            file = f;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String f) {
            format = f;
        }

        public int getContentPageNumber() {
            return page;
        }

        public void setContentPageNumber(int p) {
            page = p;
        }

        public String getPageModifier() {
            return pageModifier;
        }

        public void setPageModifier(String m) {
            pageModifier = m;
        }

        public void setObjectName(String name) {
            objectName = name;
        }

        public void setObjectType(String type) {
            objectType = type;
        }

        public void setVersionLabels(IDfList labels) {
            versionLabels = labels;
        }

        public void setCheckinVersionPolicy(int policy) {
            versionPolicy = policy;
        }

        public void setRetainLock(boolean retain) {
            retainLock = retain;
        }

        /**
         * The value is stored, but this stub's check-in never reads it and never deletes the local
         * file. DFC removes the local file after check-in unless this is set.
         */
        public void setKeepLocalFile(boolean keep) {
            keepLocalFile = keep;
        }

        /**
         * This stub ignores the name, so no XML application processes the content. In DFC the
         * named XML application governs how XML content is handled on import or check-in.
         */
        public void setXMLApplicationName(String name) {
        }

        /**
         * This stub ignores the flag, so links inside OLE documents are not followed. DFC, when
         * this is enabled, also brings in the files that such documents link to.
         */
        public void setProcessOLELinks(boolean process) {
        }

        public void setAttrValue(String name, Object value) {
            attrs.put(name, value instanceof IDfDataValue ? ((IDfDataValue) value).asObject() : value);
        }

        public void replaceRepeatingAttrValues(String name, IDfList values) {
            repeatingAttrs.put(name, values);
        }

        public IDfEnumeration getRepeatingAttrValues(String name) {
            try {
                return new Enumerations.Of(values(repeatingAttrs.get(name)));
            } catch (DfException e) {
                throw new DfRuntimeException(e);
            }
        }

        @SuppressWarnings("rawtypes")
        public List getAttachAspects() {
            return m_attach;
        }

        @SuppressWarnings("rawtypes")
        public List getDetachAspects() {
            return m_detach;
        }
    }

    // ---- packages

    public static class Package {
        public final List<Item> items = new ArrayList<Item>();
        public IDfClientServerFile destinationDirectory;
        public IDfId destinationFolderId;

        protected Item item(IDfId id) {
            Item i = new Item();
            i.objectId = id;
            items.add(i);
            return i;
        }

        protected Item item(IDfVirtualDocument vdoc) {
            try {
                Item i = item(vdoc.getRootNode().getSelectedObject().getObjectId());
                i.virtualDocument = vdoc;
                return i;
            } catch (DfException e) {
                throw new DfRuntimeException(e);
            }
        }

        public IDfEnumeration getItems() {
            return new Enumerations.Of(items);
        }

        public int getItemCount() {
            return items.size();
        }

        public void setDestinationDirectory(IDfClientServerFile dir) {
            destinationDirectory = dir;
        }

        /**
         * This stub ignores the option, so no Macintosh resource fork is handled. DFC uses it to
         * decide how a Macintosh file's resource fork travels with its content.
         */
        public void setMacResourceForkOption(int option) {
        }
    }

    public static final class CheckoutPackage extends Package implements IDfCheckoutPackage {
        public IDfCheckoutPackageItem add(IDfId id) {
            return item(id);
        }

        public IDfCheckoutPackageItem add(IDfVirtualDocument vdoc) {
            return item(vdoc);
        }
    }

    public static final class CancelCheckoutPackage extends Package implements IDfCancelCheckoutPackage {
        public IDfCancelCheckoutPackageItem add(IDfId id) {
            return item(id);
        }

        public IDfCancelCheckoutPackageItem add(IDfVirtualDocument vdoc) {
            return item(vdoc);
        }
    }

    public static final class CheckinPackage extends Package implements IDfCheckinPackage {
        public IDfCheckinPackageItem add(IDfId id) {
            return item(id);
        }

        public IDfCheckinPackageItem add(IDfVirtualDocument vdoc) {
            return item(vdoc);
        }
    }

    public static final class ExportPackage extends Package implements IDfExportPackage {
        public IDfExportPackageItem add(IDfId id) {
            return item(id);
        }

        public IDfExportPackageItem add(IDfFolder folder) {
            try {
                return item(folder.getObjectId());
            } catch (DfException e) {
                throw new DfRuntimeException(e);
            }
        }

        public IDfExportPackageItem add(IDfVirtualDocument vdoc) {
            return item(vdoc);
        }

        /**
         * This stub ignores the flag and leaves exported files writable. DFC marks the exported
         * local files read-only when it is set.
         */
        public void setReadOnly(boolean readOnly) {
        }

        public void setRecordAsViewedObjects(boolean record) {
        }
    }

    public static final class ImportPackage extends Package implements IDfImportPackage {
        public IDfImportPackageItem add(IDfClientServerFile f) {
            Item i = new Item();
            i.file = f;
            items.add(i);
            return i;
        }

        public void setDestinationFolderId(IDfId id) {
            destinationFolderId = id;
        }
    }

    /** Values of a list, for copying into an object's repeating attribute. */
    public static List<Object> values(IDfList list) throws DfException {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            out.add(list.get(i));
        }
        return out;
    }
}
