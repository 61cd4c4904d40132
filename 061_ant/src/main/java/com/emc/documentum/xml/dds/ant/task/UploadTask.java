/*
 * Shared base for the import Ant tasks: it collects the XML and BLOB filesets and the overwrite
 * and force flags. It also provides helpers that normalise file paths, prefix log messages with
 * their level and turn a fileset's options into ImportSettings. A subclass reads the fileset lists
 * through the getters and builds each fileset's settings with getImportSettings. fixDataset writes
 * the initial metadata on an existing dataset library that the dataset factory does not list.
 * checkIgnoreAdmin lets a subclass refuse to create objects unless force is set.
 */
package com.emc.documentum.xml.dds.ant.task;

import com.emc.documentum.xml.dds.ant.type.BlobFileSet;
import com.emc.documentum.xml.dds.ant.type.DDSFileSet;
import com.emc.documentum.xml.dds.ant.type.LibraryOptions;
import com.emc.documentum.xml.dds.ant.type.LocalisedFileSet;
import com.emc.documentum.xml.dds.ant.type.XMLFileSet;
import com.emc.documentum.xml.dds.importer.internal.DDSDataSetFactory;
import com.emc.documentum.xml.dds.importer.internal.DDSDataSetFactoryImpl;
import com.emc.documentum.xml.dds.util.internal.FilenameUtils;
import com.emc.documentum.xml.dds.util.internal.ImportSettings;
import com.emc.documentum.xml.dds.util.internal.LSParserConfiguration;
import com.emc.documentum.xml.dds.util.internal.LibraryChildUtils;
import com.xhive.anttasks.XhiveTask;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import java.util.ArrayList;
import java.util.Map;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

/**
 * This is an abstract ancestor for other import tasks and defines the
 * filesets used by them. With the overwrite parameter, the task can be told
 * to overwrite existing content with the new content.
 */
public abstract class UploadTask extends XhiveTask {
	/**
	 * Metadata keys and the initial state value that fixDataset writes on a dataset library.
	 */
	private static final String STATE_INITIAL = "ICE-INITIAL";
	private static final String KEY_STATE = "state";
	private static final String KEY_COLLECTION = "syndicator_address";
	private static final String KEY_COLLECTION_METADATA = "collection metadata path";
	
	/**
	 * A list of filesets with XML files
	 */
	private ArrayList<LocalisedFileSet> xmlFileSets = new ArrayList<LocalisedFileSet>();
	
	/**
	 * A list of filesets with BLOB files
	 */
	private ArrayList<LocalisedFileSet> blobFileSets = new ArrayList<LocalisedFileSet>();

	/**
	 * When set, already existing items will be overwritten
	 */
	private boolean overwrite;
	
	/**
	 * When set, objects may be created by the ant task instead of the DDS
	 * Admin Tool
	 */
	private boolean force;

	public boolean isForce() {
		return force;
	}
	
	public void setForce(boolean force) {
		this.force = force;
	}
	
	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}

	public boolean getOverwrite() {
		return overwrite;
	}

	public ArrayList<LocalisedFileSet> getXMLfilesets() {
		return xmlFileSets;
	}

	public void addXMLfileset(XMLFileSet name) {
		xmlFileSets.add(name);
	}

	public ArrayList<LocalisedFileSet> getBlobfilesets() {
		return blobFileSets;
	}

	public void addBlobfileset(BlobFileSet name) {
		blobFileSets.add(name);
	}

	/**
	 * Converts paths to have a uniform record separator character and to be
	 * relative to the fileset
	 * 
	 * @param filename
	 *            name of the file to be processed
	 * @return modified name of the file
	 */
	protected String processPath(String filename) {
		// "\a\b.xml" becomes "/a/b.xml" and then "./a/b.xml", so a path that started with a
		// separator stays relative to the fileset.
		String filename0 = filename.replace('\\', '/');

		if (filename0.startsWith("/")) {
			filename0 = "." + filename0;
		}

		return filename0;
	}

	protected String getLogMessage(String systemId, String fileType,
			String message) {
		StringBuffer sb = new StringBuffer();
		sb.append(fileType);
		sb.append(" \"");
		sb.append(systemId);
		sb.append("\" ");
		sb.append(message);
		return sb.toString();
	}

	/**
	 * Every message logged through this task, including those from UploadData, gets a level
	 * prefix; for example, a warning is written as "WARN: <msg>". The info and verbose levels get
	 * no prefix.
	 */
	public void log(String msg, int msgLevel) {
		StringBuffer message = new StringBuffer();
		message.append(getMessageLevel(msgLevel));
		message.append(msg);
		super.log(message.toString(), msgLevel);
	}

	private String getMessageLevel(int msgLevel) {
		switch (msgLevel) {
		case Project.MSG_DEBUG:
			return "DEBUG: ";
		case Project.MSG_ERR:
			return "ERROR: ";
		case Project.MSG_WARN:
			return "WARN: ";
		default:
			return "";
		}
	}
	
	protected ImportSettings getImportSettings(DDSFileSet fileSet) {
	    String locale = null;
        // Only localised filesets have a locale; for any other fileset the settings get a null
        // locale.
        if(fileSet instanceof LocalisedFileSet) {
           locale = ((LocalisedFileSet) fileSet).getLocale();
        }
	    return getImportSettings(fileSet.getDomConfiguration(), locale, fileSet.getLibraryOptions(), fileSet.getRetentionLibName());
	}
	
	protected ImportSettings getImportSettings(Map<String, Object> domConfiguration, String locale, int libraryOptions, String retentionLibName) {
	    // Starts from the default settings derived from the database root. Every DOM parameter of
	    // the fileset is then set on the parser configuration, overriding the default of the same
	    // name.
	    ImportSettings importSettings = LibraryChildUtils.createImportSettings(getSession().getDatabase().getRoot());
		if (domConfiguration != null && domConfiguration.size()>0) {
			LSParserConfiguration config = importSettings.getDOMConfiguration();
			for (String key : domConfiguration.keySet()) {
				config.setParameter(key, domConfiguration.get(key));
			}
		}
		// -1 keeps the default library options
		if (libraryOptions!=LibraryOptions.NO_OPTIONS_SET) {
			importSettings.setLibraryOptions(libraryOptions);
		}

		// Locale and retention library name are always set, even when null, so later code checks
		// for null and empty values itself.
		importSettings.setLocale(locale);
		importSettings.setRetentionLibName(retentionLibName);
		return importSettings;
	}	
	
	/**
	 * For dataset "ds" the path is "/DATA/ds", the library whose children are Collection and
	 * CollectionMetadata.
	 */
	protected String getDatasetLibraryPath(String dataset) {
		StringBuffer sb = new StringBuffer();
		sb.append('/');
		sb.append("DATA");
		sb.append('/');
		sb.append(dataset);
		return sb.toString();
	}
	
	protected void fixDataset(String dataset) {
		String path = getDatasetLibraryPath(dataset);
		XhiveLibraryIf datasetLib = (XhiveLibraryIf)getDatabase().getRoot().getByPath(path);
		if (datasetLib != null) {
			DDSDataSetFactory factory = new DDSDataSetFactoryImpl(getSession());
			// The metadata is written only when the library exists but the factory does not list
			// the dataset; the collection keys point to "/DATA/<dataset>/Collection" and
			// "/DATA/<dataset>/CollectionMetadata".
			if (!factory.getDataSetNames().contains(dataset)) {
				Map<String, String> metadata = datasetLib.getMetadata();
				metadata.put(KEY_STATE, STATE_INITIAL);
				metadata.put(KEY_COLLECTION, FilenameUtils.concat(path, "Collection"));
				metadata.put(KEY_COLLECTION_METADATA, FilenameUtils.concat(path, "CollectionMetadata"));
			} 
		}		
	}
	
	protected void checkIgnoreAdmin(String objectType, String objectName) {
		// Without force, the task stops here with a message that names the object to create.
		if (!isForce()) {
			String message = "Use the DDS Admin Tool to create " + objectType + " \""
					+ objectName + "\" or use parameter force=\"true\" to force creation by the ant task.";
			throw new BuildException(message);	
		}
		return;
	}	
}
