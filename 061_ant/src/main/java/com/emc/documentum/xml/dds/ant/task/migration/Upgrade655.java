/*
 * Upgrades an application's stored configuration and data, either inside the database main store
 * or as XML files under an application directory on disk. The task entry point runs its steps in a
 * fixed order: schema-id tagging of content (main store only), user documents, the Stores
 * configuration and, on disk only, the bootstrap file; any failure is wrapped in a BuildException.
 * The DOM helpers rename, remove and add elements and set the shared upgraded flag whenever they
 * change something. Each step clears that flag before a document and checks it afterwards to
 * decide whether to write the file back or log the change. Disk files are rewritten only after the
 * original has been renamed with the backup suffix.
 */
package com.emc.documentum.xml.dds.ant.task.migration;

import com.xhive.anttasks.XhiveTask;
import com.xhive.anttasks.types.Database;
import com.xhive.dom.interfaces.XhiveDocumentIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.apache.xerces.dom.DOMImplementationImpl;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.as.ASModel;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSParser;
import org.w3c.dom.ls.LSSerializer;

/**
 * This Task is designed to upgrade version 6.5 configuration and data so that it works with version 6.5 SP1.
 *
 * The task performs the following operations.
 *
 * <pre>
 *  - In main store mode, adds the schema-id metadata to content documents that do not have it yet.
 *  - Upgrades the user configuration documents.
 *  - Upgrades the Stores configuration.
 *  - In file system mode, upgrades the application bootstrap file.
 * </pre>
 *
 * Files that are upgraded on the file system are kept with the extension .v65sp1.
 *
 * Below are the parameters.
 *
 * <pre>
 *  APPLICATION:  the name of the application, required
 *  FILE_SYSTEM: Migrate the application data from File System, default value is false
 *  APPLICATION_DIR: the DDS applications location. Must be set if document migrating from File System.
 * </pre>
 *
 * WARNING: Backup the application data before migration.
 */
public class Upgrade655 extends XhiveTask {

	/**
	 * Suffix given to an original file before it is rewritten; files already carrying it are
	 * skipped when the users directory is scanned, so backups are never upgraded again.
	 */
	private static final String SP1_EXTENSION = ".v65sp1";
	private static final String PASSWORD = "password";
	private static final String ENCRYPTED_PASSWORD = "encryptedPassword";
	private static final String ID = "id";
	private static final String TYPE = "type";
	private static final String ADMINISTRATOR = "administrator";
	private static final String FILE_SYSTEM_TYPE = "fileSystemType";
	private static final String STORE_ALIAS = "storeAlias";
	private static final String STORE_USER_SPEC = "StoreUserSpec";
	private static final String STORE_USER_LIST = "storeUserList";
	private static final String APPLICATION = "application";
	private static final String SCHEMA_ID_FIELD = "dds:schema-id";

	private String application;
	private boolean fileSystem;
	private String applicationDir;

	/**
	 * Set by the DOM helpers whenever they alter a document; callers reset it to false before
	 * processing one document and read it afterwards, so it reflects only the most recent
	 * document.
	 */
	private boolean upgraded;

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public boolean isFileSystem() {
		return fileSystem;
	}

	public void setFileSystem(boolean fileSystem) {
		this.fileSystem = fileSystem;
	}

	public String getApplicationDir() {
		return applicationDir;
	}

	public void setApplicationDir(String applicationDir) {
		this.applicationDir = applicationDir;
	}

	/**
	 * {@inheritDoc}
	 */
	public void xhiveExecute(Database database) {
		// Fails the build before any work if the application name is unset, since every database
		// path is built from it.
		require(application, APPLICATION);
		
		log("Start migration documents " + (isFileSystem() ? "on file system" : "in main store") + "...");
		
		try {
			if (!isFileSystem()) { // only works for main store, NOT file system!
				addSchemaIdToXMLContent();
			}
			
			upgradeUsers();
			upgradeStoresConfiguration();
			
			if (isFileSystem()) { // the bootstrap file is only upgraded in file system mode
				upgradeBootstrap();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new BuildException("Upgrade task failed", e);
		}
		
		log("Finished migration documents " + (isFileSystem() ? "on file system" : "in main store"));
	}

	/**
	 * Adds the schema-id of the active ASModel as document metadata to all the documents of the application's datasets
	 * which do not have this metadata yet. Only used for the main store.
	 */
	private void addSchemaIdToXMLContent() {
		log("  Start upgrading content documents...");
		// For application "demo" this reads /APPLICATIONS/demo/configuration/Structures.xml; the
		// id child of each datasetref names a library /DATA/<id>/Collection, and missing documents
		// or libraries are skipped without a message.
		String structuresPath = getApplicationLocation() + "/configuration/Structures.xml";
		XhiveDocumentIf structuresDoc = (XhiveDocumentIf) getDatabase().getRoot().getByPath(structuresPath);
		if (structuresDoc != null) {
			NodeList result = structuresDoc.getElementsByTagName("datasetref");
			if (result.getLength() > 0) {
				for (int k = 0; k < result.getLength(); k++) {
					String dataset = getSingleElementValue((Element) result.item(k), ID);
					String datasetPath = "/DATA/" + dataset + "/Collection";
					XhiveLibraryIf lib = (XhiveLibraryIf) getDatabase().getRoot().getByPath(datasetPath);
					if (lib != null) {
						addSchemaIdToXMLContent(lib);
					}
				}
			}
		}
		log("  Finished upgrading content documents");
	}

	/**
	 * Walks the library tree depth first, recursing into sub-libraries. A document gets the active
	 * schema model's hint stored under the schema-id metadata key only when that key is absent and
	 * a model is active, so a rerun leaves documents that are already tagged unchanged.
	 */
	@SuppressWarnings("rawtypes")
	private void addSchemaIdToXMLContent(XhiveLibraryIf lib) {
		for (XhiveLibraryChildIf libChild = lib.getFirstChild(); libChild != null; libChild = libChild.getNextSibling()) {
			if (libChild instanceof XhiveDocumentIf) {
				XhiveDocumentIf doc = (XhiveDocumentIf) libChild;
				if (doc.getMetadata().get(SCHEMA_ID_FIELD) == null) {
					ASModel asModel = doc.getActiveASModel();
					if (asModel != null) {
						doc.getMetadata().put(SCHEMA_ID_FIELD, asModel.getHint());
					}
				}
			} else if (libChild instanceof XhiveLibraryIf) {
				addSchemaIdToXMLContent((XhiveLibraryIf) libChild);
			}
		}
	}

	/**
	 * On disk, each regular file in the users directory is parsed, upgraded and rewritten only if
	 * it changed; in the main store, user documents are edited in place, so only a log line
	 * follows a change. A missing or unreadable directory makes listFiles return null, and the
	 * step then ends early without its closing log line.
	 */
	private void upgradeUsers() {
		log("  Start upgrading users...");
		if (isFileSystem()) { // for file system mode

			File usersDir = new File(getUsersDir());
			File[] files = usersDir.listFiles(new FileFilter() {
				public boolean accept(File file) {
					return !file.getName().endsWith(SP1_EXTENSION);
				}
			});

			if (files == null) {
				return;
			}

			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				String path = null;

				path = file.getAbsolutePath();

				if (file.isFile()) {
					Document userDoc = parseDocument(file, path);
					upgraded = false;
					upgradeUser(userDoc);
					if (upgraded) {
						exportDocument(userDoc, file, path);
						log("    Upgraded " + path);
					}
				}
			}
		} else { // for main store

			String dbLocation = getApplicationLocation() + "/users";
			XhiveLibraryIf userLib = (XhiveLibraryIf) getDatabase().getRoot().getByPath(dbLocation);
			if (userLib != null) {
				// Children are walked through their Node siblings and sub-libraries are not
				// descended into, so only documents directly in the users library are upgraded.
				for (Object firstChild = userLib.getFirstChild(); firstChild != null; firstChild = ((Node) firstChild).getNextSibling()) {
					if (firstChild instanceof XhiveDocumentIf) {
						upgraded = false;
						upgradeUser((Document) firstChild);
						if (upgraded) {
							log("    Upgraded " + ((XhiveDocumentIf) firstChild).getFullPath());
						}
					}
				}
			}
		}
		log("  Finished upgrading users");
	}

	/**
	 * Renames the original to the path plus the backup suffix first, then serializes the
	 * pretty-printed DOM to the file URI of the original path. If the serializer reports failure,
	 * the backup is renamed back before the build fails; an IOException, such as one from building
	 * the URL, is wrapped.
	 */
	private void exportDocument(Document result, File oldFile, String path) {
		oldFile.renameTo(new File(path + SP1_EXTENSION));
		DOMImplementationLS impl = new DOMImplementationImpl();
		LSSerializer serializer = impl.createLSSerializer();
		DOMConfiguration config = serializer.getDomConfig();
		config.setParameter("format-pretty-print", Boolean.TRUE);

		try {
			if (!serializer.writeToURI(result, new File(path).toURI().toURL().toString())) {
				new File(path + SP1_EXTENSION).renameTo(oldFile);
				throw new BuildException("Could not write document " + path);
			}
		} catch (IOException e) {
			throw new BuildException("IO error while exporting document " + path, e);
		}
	}

	/**
	 * Parses synchronously from the file's byte stream using the Xerces DOM Level 3 Load and Save
	 * API, and closes the stream in every case; I/O failures while parsing or closing become
	 * BuildExceptions naming the location.
	 */
	private Document parseDocument(File file, String fileLocation) {
		DOMImplementationLS impl = new DOMImplementationImpl();
		LSInput input = impl.createLSInput();
		LSParser parser = impl.createLSParser(DOMImplementationLS.MODE_SYNCHRONOUS, null);
		FileInputStream fis = null;
		Document doc = null;
		try {
			fis = new FileInputStream(file);
			input.setByteStream(fis);
			doc = parser.parse(input);
		} catch (IOException e) {
			throw new BuildException("IO error while parsing " + fileLocation, e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					throw new BuildException("IO error while closing inputstream  " + fileLocation, e);
				}
			}
		}
		return doc;
	}

	/**
	 * Reads Stores.xml from the disk configuration folder or from the database configuration
	 * library. It passes every direct element child of the root to upgradeStore, keyed by tag
	 * name, and exports only in disk mode, because database documents are modified in place.
	 */
	private void upgradeStoresConfiguration() {
		log("  Start upgrading Stores configuration...");
		upgraded = false;
		File file = null;
		Document storesDoc = null;
		String fileLocation = null;
		if (isFileSystem()) {
			fileLocation = getApplicationDir() + "/data/application/configuration/Stores.xml";
			file = new File(fileLocation);
			if (file.isFile()) {
				storesDoc = parseDocument(file, fileLocation);
			}
		} else {
			storesDoc = (Document) getDatabase().getRoot().getByPath(getXDBConfigurationLocation() + "Stores.xml");
		}

		if (storesDoc != null) {
			for (Node storeNode = storesDoc.getDocumentElement().getFirstChild(); storeNode != null; storeNode = storeNode.getNextSibling()) {
				if (storeNode instanceof Element) {
					String name = storeNode.getNodeName();
					upgradeStore((Element) storeNode, name);
				}
			}
			if (upgraded) {
				if (isFileSystem()) {
					exportDocument(storesDoc, file, fileLocation);
					log("    Upgraded " + fileLocation);
				} else {
					log("    Upgraded " + ((XhiveDocumentIf) storesDoc).getFullPath());
				}
			}
		}
		log("  Finished upgrading Stores configuration");
	}

	/**
	 * Dispatches on the store kind and leaves unknown names untouched; the bootstrap mainStore
	 * also comes here, with its name taken from its class attribute.
	 */
	private void upgradeStore(Element store, String name) {
		if (name.equals("WindowsStore")) {
			upgradeWindowsStore(store);
		} else if (name.equals("XDBStore")) {
			upgradeXDBStore(store);
		} else if (name.equals("UnixStore")) {
			upgradeUnixStore(store);
		} else if (name.equals("XAMStore")) {
			upgradeXAMStore(store);
		}
	}

	/**
	 * Converts every element named userType under parent into a storeUser element carrying
	 * class=userType, dropping its administrator and storeAlias children and renaming password to
	 * encryptedPassword. The NodeList is live, so each rename removes one match and the loop ends
	 * when none remain; renamed elements move to the end of their parent's children.
	 */
	private boolean replaceStoreUser(Element parent, String userType) {

		String tagName = "storeUser";

		NodeList userTypes = parent.getElementsByTagName(userType);
		while (userTypes.getLength() > 0) {
			Element storeUser = (Element) userTypes.item(0);
			Element parentNode = (Element) storeUser.getParentNode();

			Element renamed = renameElement(parentNode, userType, tagName);

			removeChild(renamed, ADMINISTRATOR);
			removeChild(renamed, STORE_ALIAS);
			renameElement(renamed, PASSWORD, ENCRYPTED_PASSWORD);
			upgraded = true;
			renamed.setAttribute("class", userType);

		}
		return false;
	}

	/**
	 * Applies the user changes in a fixed order: the top-level password rename, users to
	 * storeUserList, its first entry to StoreUserSpec with that entry's first string descendant
	 * removed, and then the three store user kinds. Each rename touches only a direct child of the
	 * element given, so only the first matching entry is converted.
	 */
	private void upgradeUser(Document doc) {
		Element docElem = doc.getDocumentElement();
		renameElement(docElem, PASSWORD, ENCRYPTED_PASSWORD);
		// Replace users with storeUserList
		renameElement(docElem, "users", STORE_USER_LIST);
		Element storeUserList = getElement(docElem, STORE_USER_LIST);
		if (storeUserList != null) {
			renameElement(storeUserList, "entry", STORE_USER_SPEC);
			Element entry = getElement(storeUserList, STORE_USER_SPEC);
			if (entry != null) {
				removeChild(entry, "string");
			}
		}
		replaceStoreUser(docElem, "XDBStoreUser");
		replaceStoreUser(docElem, "FileSystemStoreUser");
		replaceStoreUser(docElem, "CenteraStoreUser");

	}

	private void upgradeBootstrap() {

		log("  Start upgrading bootstrap file...");

		upgraded = false;
		String location = null;
		// The bin location is tried first and the web application classes location second; if
		// neither exists, only a warning is logged and nothing is written.
		String location1 = getApplicationDir() + "/bin/application-bootstrap.xml";
		String location2 = getApplicationDir() + "/war/WEB-INF/classes/application-bootstrap.xml";
		File file = new File(location1);
		if (!file.exists()) {
			file = new File(location2);
			if (!file.exists()) {
				log("WARN: bootstrap file is not found in location " + location1 + " and location " + location2);
			} else {
				location = location2;
			}
		} else {
			location = location1;
		}
		if (file.exists()) {
			Document result = upgradeBootstrapFile(file);
			if (upgraded) {
				exportDocument(result, file, location);
				log("      Upgraded " + location);
			}
		}
		log("  Finished upgrading bootstrap file");
	}

	/**
	 * Removes the five reference and strategy elements that are direct children of the root, then
	 * upgrades the first mainStore element as the store kind named by its class attribute.
	 */
	private Document upgradeBootstrapFile(File file) {
		Document bootstrapDoc = parseDocument(file, file.getAbsolutePath());
		Element documentElement = bootstrapDoc.getDocumentElement();
		removeChild(documentElement, "serviceConfigurationReference");
		removeChild(documentElement, "structureConfigurationReference");
		removeChild(documentElement, "storeConfigurationReference");
		removeChild(documentElement, "xBaseConfigurationReference");
		removeChild(documentElement, "defaultStructureStrategy");
		NodeList result = bootstrapDoc.getElementsByTagName("mainStore");
		if (result.getLength() > 0) {
			Element elem = (Element) result.item(0);
			upgradeStore(elem, elem.getAttribute("class"));
		}
		return bootstrapDoc;
	}

	/**
	 * For application "demo" this yields /APPLICATIONS/demo, the prefix for the users and
	 * configuration paths in the database.
	 */
	private String getApplicationLocation() {
		return "/APPLICATIONS/" + application;
	}

	private String getXDBConfigurationLocation() {
		return getApplicationLocation() + "/configuration/";
	}

	/**
	 * Disk counterpart of the users library; with applicationDir /opt/app this is
	 * /opt/app/data/application/users.
	 */
	private String getUsersDir() {
		return applicationDir + "/data/application/users";
	}

	/**
	 * Changes specific to a store kind run before the shared upgradeStore(Element) cleanup; here
	 * id becomes drive and fileSystemType is dropped.
	 */
	private void upgradeWindowsStore(Element store) {
		renameElement(store, ID, "drive");
		removeChild(store, FILE_SYSTEM_TYPE);
		upgradeStore(store);
	}

	private void upgradeXDBStore(Element store) {
		renameElement(store, ID, "databaseName");
		upgradeStore(store);
	}

	private void upgradeUnixStore(Element store) {
		removeChild(store, FILE_SYSTEM_TYPE);
		upgradeStore(store);
	}

	private void upgradeXAMStore(Element store) {
		renameElement(store, ID, "crName");
		// crStoreAlias is added only if it is absent, using the text of the first alias
		// descendant.
		addElement(store, "crStoreAlias", getSingleElementValue(store, "alias"));
		upgradeStore(store);
	}

	/**
	 * Shared store cleanup: drops the type child and, under the first defaultStoreUser, drops
	 * administrator and storeAlias and renames password to encryptedPassword, matching what
	 * replaceStoreUser does for user documents.
	 */
	private void upgradeStore(Element store) {
		removeChild(store, TYPE);
		Element defaultStoreUser = getElement(store, "defaultStoreUser");
		if (defaultStoreUser != null) {
			removeChild(defaultStoreUser, ADMINISTRATOR);
			removeChild(defaultStoreUser, STORE_ALIAS);
			renameElement(defaultStoreUser, PASSWORD, "encryptedPassword");
		}

	}

	/**
	 * Does nothing when any descendant already has the name, so repeated runs add no duplicates.
	 * Otherwise it appends a namespace-less element holding one text node and marks the document
	 * upgraded.
	 */
	private void addElement(Element parent, String name, String value) {
		NodeList result = parent.getElementsByTagName(name);
		if (result.getLength() == 0) {
			Element element = parent.getOwnerDocument().createElementNS(null, name);
			parent.appendChild(element);
			element.appendChild(parent.getOwnerDocument().createTextNode(value));
			upgraded = true;
		}
	}

	/**
	 * Renames by replacement: the first descendant named oldName is used only if it is a direct
	 * child of root. Its child nodes move into a new namespace-less element appended as root's
	 * last child, and the old element is removed; the result is the new element, or null when
	 * nothing changed. Example: <u><password>x</password><n/></u> becomes
	 * <u><n/><encryptedPassword>x</encryptedPassword></u>.
	 */
	private Element renameElement(Element root, String oldName, String newName) {
		NodeList result = root.getElementsByTagName(oldName);
		if (result.getLength() > 0) {
			Element child = (Element) result.item(0);
			Element parent = (Element) child.getParentNode();
			if (parent.equals(root)) {
				Element newChild = root.getOwnerDocument().createElementNS(null, newName);
				moveChildren(child, newChild);
				parent.appendChild(newChild);
				parent.removeChild(child);
				upgraded = true;
				return newChild;
			}
		}
		return null;
	}

	private void moveChildren(Element parent, Element newParent) {
		// Always takes the current first child, because appendChild detaches it from the old
		// parent; advancing with getNextSibling would stop after the first moved node.
		for (Node childNode = parent.getFirstChild(); childNode != null; childNode = parent.getFirstChild()) {
			newParent.appendChild(childNode);
		}
	}

	private Element getElement(Element element, String tagName) {
		NodeList result = element.getElementsByTagName(tagName);
		if (result.getLength() != 0) {
			return (Element) result.item(0);
		}
		return null;
	}

	/**
	 * The first descendant with the tag is removed from element; DOM removeChild requires it to be
	 * a direct child and throws a DOMException otherwise.
	 */
	private void removeChild(Element element, String tagName) {
		Element nodeToRemove = getElement(element, tagName);
		if (nodeToRemove != null) {
			element.removeChild(nodeToRemove);
			upgraded = true;
		}
	}

	/**
	 * Returns the first text child of the first descendant with the name; when that descendant is
	 * absent or begins with a non-text node, the result is an empty string rather than null.
	 */
	private String getSingleElementValue(Element elem, String name) {
		NodeList result = elem.getElementsByTagName(name);
		if (result.getLength() > 0) {
			Node child = result.item(0).getFirstChild();
			if (child != null && child.getNodeType() == Node.TEXT_NODE) {
				return child.getNodeValue();
			}
		}
		return "";
	}
}
