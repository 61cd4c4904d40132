/*
 * Imports the schemas and the XML, BLOB and metadata filesets declared on the task into one
 * dataset library under /DATA. xhiveExecute first reads the dataset's configuration document with
 * getProperty, then registers the schemas in the root catalog with importSchemas. After that it
 * passes the XML, BLOB and metadata filesets in turn to importData. importData uses the overwrite
 * flag and the helpers inherited from UploadTask to build library paths and unique ids. Every
 * validation failure goes through error, which logs the message and then throws a BuildException.
 */
package com.emc.documentum.xml.dds.ant.task;

import com.emc.documentum.xml.dds.ant.type.LocalisedFileSet;
import com.emc.documentum.xml.dds.ant.type.MetadataFileSet;
import com.emc.documentum.xml.dds.ant.type.Schema;
import com.emc.documentum.xml.dds.ant.type.Schemas;
import com.emc.documentum.xml.dds.importer.internal.DDSDataImporter;
import com.emc.documentum.xml.dds.importer.internal.DDSDataSetFactory;
import com.emc.documentum.xml.dds.importer.internal.DDSDataSetFactoryImpl;
import com.emc.documentum.xml.dds.util.internal.FilenameUtils;
import com.emc.documentum.xml.dds.util.internal.ImportSettings;
import com.emc.documentum.xml.dds.util.internal.LibraryChildUtils;
import com.xhive.anttasks.types.Database;
import com.xhive.core.interfaces.XhiveDatabaseIf;
import com.xhive.dom.interfaces.XhiveCatalogIf;
import com.xhive.dom.interfaces.XhiveDocumentIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;
import com.xhive.query.interfaces.XhiveXQueryResultIf;
import com.xhive.query.interfaces.XhiveXQueryValueIf;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Project;
import org.w3c.dom.as.ASDOMBuilder;
import org.w3c.dom.as.ASModel;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSParser;

/**
 * Imports XML files, BLOB files and metadata files into an existing dataset
 * of the application database, together with the XML schemas and DTD's they
 * depend on.
 * <p>
 * The dataset name is required. The dataset configuration document decides
 * whether the dataset is locale aware; in a locale aware dataset every
 * fileset needs a locale, otherwise no fileset may have one.
 */
public class UploadData extends UploadTask {
	private static final String DEFAULT_STRUCTURE_STRATEGY = "DocumentumStructureStrategy";

	/**
	 * The dataset to be imported.
	 */
	private String dataSet;
	/**
	 * A list of filesets to be imported
	 */
	private ArrayList<MetadataFileSet> metadataFileSets = new ArrayList<MetadataFileSet>();
	/**
	 * A list of schemas to be imported
	 */
	private Schemas schemas = new Schemas();

	public String getDataSet() {
		return dataSet;
	}

	public void setDataSet(String dataSet) {
		this.dataSet = dataSet;
	}

	public ArrayList<MetadataFileSet> getMetadatafilesets() {
		return metadataFileSets;
	}

	public void addMetadatafileset(MetadataFileSet name) {
		metadataFileSets.add(name);
	}

	public Schemas createSchemas() {
		return schemas;
	}

	@Override
	public void xhiveExecute(Database database) {
		try {
			require(dataSet, "dataSet");

			String localeAwareStr = null;
			String structureStrategy = null;

			// The configuration document is looked up as "<dataSet>.xml" directly in the root's
			// DATA library.
			XhiveLibraryIf dataLib = (XhiveLibraryIf) getDatabase().getRoot()
					.get("DATA");
			XhiveDocumentIf configDoc = (XhiveDocumentIf) dataLib.get(dataSet
					+ ".xml");

			if (configDoc != null) {
				localeAwareStr = getProperty(configDoc,
						"/dataset/localeAware");
				structureStrategy = getProperty(configDoc,
						"/dataset/structureStrategy/@class");
			} else {
				// error throws, so execution never continues with a null configuration document.
				error("Configuration file \"" + dataSet + ".xml\" not found");
			}

			if (localeAwareStr == null) {
				error("Configuration of localeAware setting of \"" + dataSet
						+ "\" not found");
			}
			if (structureStrategy == null) {
				error("Configuration of structureStrategy setting of \""
						+ dataSet + "\" not found");
			}

			if (!DEFAULT_STRUCTURE_STRATEGY.equals(structureStrategy)) {
				error("Import ant task only supports " + DEFAULT_STRUCTURE_STRATEGY);
			}

			// Boolean.valueOf yields true only for "true" in any letter case; any other text makes
			// the dataset non-locale-aware.
			boolean localeAware = Boolean.valueOf(localeAwareStr);

			// Schemas are registered before any fileset is imported.
			importSchemas(getSession().getDatabase().getRoot().getCatalog());

			DDSDataSetFactory factory = new DDSDataSetFactoryImpl(getSession());
			DDSDataImporter dataImporter = factory
					.getDataImporter(dataSet);

			// The type argument reaches the importer only for non-metadata files, so the value
			// passed with the metadata filesets is not used by importData.
			importData(dataImporter, getXMLfilesets(), (short) 9,
					localeAware);
			importData(dataImporter, getBlobfilesets(), (short) 203,
					localeAware);
			importData(dataImporter, metadataFileSets, (short) 9,
					localeAware);
		} catch (Exception e) {
			String message = "Error while importing: " + e.getMessage();
			e.printStackTrace();
			log(message, Project.MSG_ERR);
			throw new BuildException("Import task failed: " + message, e);
		}
	}

	/**
	 * Imports the schemas defined within this task into the catalog.
	 */
	private void importSchemas(XhiveCatalogIf catalog) {
		if (schemas != null) {
			// Schemas are processed in declaration order, and the first failure ends the whole
			// task.
			Iterator i = schemas.getList().iterator();
			while (i.hasNext()) {
				Schema schema = (Schema) i.next();
				checkSchema(schema);

				String systemId = schema.getSystemId();
				String schemaType = schema.getSchemaType();
				// XML Schemas are identified in the catalog by the file name taken from systemId,
				// and DTDs by their public id; checkSchema has already ensured that the matching
				// value is present.
				String schemaId = schemaType
						.equals("http://www.w3.org/2001/XMLSchema") ? FilenameUtils
						.getName(systemId) : schema.getPublicId();
				try {
					LSInput input = catalog.createLSInput();
					// The system id is turned into a file URL, so a relative path is resolved
					// against the working directory of the process.
					input.setSystemId(new File(systemId).toURI().toURL()
							.toString());

					LSParser builder = catalog.createLSParser(
							DOMImplementationLS.MODE_SYNCHRONOUS, schemaType);

					// clear cached grammars before parsing the schema
					catalog.getGrammarPool().clear();

					boolean replace = false;
					// With overwrite set, an existing model with the same id is removed first. The
					// following existence check then fails, so the model is parsed again and
					// reported as "updated".
					if (getOverwrite() && catalog.idExists(schemaId, true)) {
						catalog.removeASModel(catalog.getASModelById(schemaId,
								true));
						replace = true;
					}
					if (!replace && catalog.idExists(schemaId, true)) {
						log("Schema \"" + schemaId + "\" type \"" + schemaType
								+ "\" already loaded", Project.MSG_WARN);
					} else {
						ASModel model = ((ASDOMBuilder) builder)
								.parseASInputSource(input, schemaType);
						// The hint is set to the same id that idExists and getASModelById use on
						// the next run.
						model.setHint(schemaId);

						catalog.addASModel(model);
						log("Schema \""
								+ schemaId
								+ "\" type \"" + schemaType + "\" "
								+ (replace ? "updated" : "created"));
					}
				} catch (Exception e) {
					String message = "Error while importing schema with schemaId = \""
							+ schemaId
							+ "\", systemId = \""
							+ systemId
							+ "\" and schema type = \""
							+ schemaType
							+ "\": " + e.getMessage();
					log(message, Project.MSG_ERR);
					throw new BuildException("Import task failed: " + message,
							e);
				}
			}
		}
	}

	/**
	 * Checks the schema (dtd or xmlschema) and in case of error, notify the
	 * user
	 */
	private void checkSchema(Schema schema) {
		String schemaType = schema.getSchemaType();
		String publicId = schema.getPublicId();
		// schemaType may be null here. The constant-first equals on the next line then sends a
		// null type to the first error branch.
		boolean isDTD = schemaType != null
				&& schemaType.equals("http://www.w3.org/TR/REC-xml");
		if (!(isDTD || "http://www.w3.org/2001/XMLSchema".equals(schemaType))) {
			error("Schema must be of type \"http://www.w3.org/TR/REC-xml\" or \"http://www.w3.org/2001/XMLSchema\"");
		} else if (isDTD && (publicId == null || publicId.length() == 0)) {
			error("A publicId must be defined for DTD's");
		} else if (!isDTD && publicId != null) {
			error("PublicId's for schemas of type XML Schema are not supported");
		}
	}

	/**
	 * Imports a list of filesets. Can be overridden by subclasses.
	 * 
	 * @param importer
	 *            The importer of the dataset
	 * @param fileSets
	 *            The filesets to import
	 * @param type
	 *            The item type passed to the importer for non-metadata files
	 * @param localeAware
	 *            Whether the dataset is locale aware
	 */
	@SuppressWarnings("unchecked")
	protected void importData(DDSDataImporter importer,
			ArrayList<? extends LocalisedFileSet> fileSets, short type, boolean localeAware) {
		// Each fileset gets its own ImportSettings, built from its locale, library options,
		// retention library name and DOM parameters.
		XhiveLibraryIf root = getDatabase().getRoot();
		String libraryPath = getDatasetLibraryPath(dataSet);

		for (LocalisedFileSet fileSet : fileSets) {
			boolean isMetadata = "Metadata".equals(fileSet.getFileType());
			// A fileset whose directory does not exist is skipped silently.
			if (fileSet.getDir(getProject()).exists()) {
				DirectoryScanner ds = fileSet.getDirectoryScanner(getProject());
				File base = ds.getBasedir();
				
				ImportSettings importSettings = getImportSettings(fileSet);

				String locale = importSettings.getLocale();
				boolean hasLocale = locale != null && !locale.isEmpty();
				// Metadata files go under "<dataset>/CollectionMetadata" and all other files go
				// under "<dataset>/Collection".
				String collectionPath = FilenameUtils.concat(libraryPath,
						isMetadata ? "CollectionMetadata" : "Collection");
				String dbPath = collectionPath;

				List dirs = Arrays.asList(ds.getIncludedDirectories());
				if (dirs.size() > 0) {
					// A library chain is created for every included directory, with the locale
					// prefixed to it; for locale "en" and directory "a\b", the chain is
					// Collection/en/a/b. dbPath then holds the path of the last directory
					// processed.
					for (String dir : Arrays.asList(ds
							.getIncludedDirectories())) {
						String dir0 = processPath(dir);
						dir0 = getUniqueId(dir0, locale);
						dbPath = FilenameUtils.concat(collectionPath, dir0);
						LibraryChildUtils.createLibraries(dbPath, root,
								importSettings.getLibraryOptions());
					}
				} else {
					// Without included directories, only the collection library is created, or its
					// locale child when a locale is set.
					dbPath = (hasLocale) ? FilenameUtils.concat(collectionPath,
							locale) : collectionPath;
					LibraryChildUtils.createLibraries(dbPath, root,
							importSettings.getLibraryOptions());
				}
				String retentionLibName = importSettings.getRetentionLibName();
				// When a retention library name is set, dbPath is replaced by that library's path,
				// which is created under the last dbPath if it does not exist.
				dbPath = createRetentionLibrary(retentionLibName, dbPath, root);
				
				// The fileset is accepted only when having a locale matches the dataset's
				// localeAware setting. Libraries have already been created by this point, even
				// when the check fails.
				if (!(localeAware && hasLocale)
						&& !(!localeAware && !hasLocale)) {
					error(localeAware ? "Cannot load a fileset without locale in a locale aware dataset"
							: "Cannot load a fileset with locale \"" + locale
									+ "\" in a dataset that is not locale aware");
				} else {
					for (String includedFile : Arrays.asList(ds
							.getIncludedFiles())) {
						// Included files are relative to the scanner's base directory; processPath
						// normalises the separators, and the file is opened from base.
						String systemId = processPath(includedFile);
						File file = new File(base, systemId);
						InputStream is = null;
						try {
							is = new FileInputStream(file);
							if ("Metadata".equals(fileSet.getFileType())) {
								boolean replace = false;
								// For extension "meta" and retention library "R", the path
								// "doc.xml.meta" becomes "R/doc.xml", and with locale "en" the
								// unique id becomes "en/R/doc.xml".
								systemId = getSystemId(systemId,
										retentionLibName,
										((MetadataFileSet) fileSet).getMetadataExtension());
								String uniqueId = getUniqueId(systemId, locale);
								if (getOverwrite()
										&& importer
												.metadataItemExists(uniqueId)) {
									importer.removeMetadataItem(uniqueId);
									replace = true;
								}
								if (!replace
										&& importer
												.metadataItemExists(uniqueId)) {
									log(getLogMessage(uniqueId, fileSet
											.getFileType()
											+ " document", "already loaded"),
											Project.MSG_WARN);
								} else {

									// The metadata branch passes no file URL and no item type to
									// the importer, unlike the branch for other files.
									importer.addMetadataItem(is, systemId,
											uniqueId, false, importSettings);
									log(getLogMessage(uniqueId, fileSet
											.getFileType()
											+ " document",
											replace ? "updated" : "created"));
								}
							} else {
								boolean replace = false;
								systemId = getSystemId(systemId,
										retentionLibName, null);
								String uniqueId = getUniqueId(systemId, locale);
								if (getOverwrite()
										&& importer.itemExists(uniqueId)) {
									importer.removeItem(uniqueId);
									replace = true;
								}
								if (!replace && importer.itemExists(uniqueId)) {
									log(getLogMessage(uniqueId, fileSet
											.getFileType()
											+ " document", "already loaded"),
											Project.MSG_WARN);
								} else {

									// The file's URL is passed together with the relative
									// systemId, the locale-prefixed uniqueId and the item type
									// given by the caller.
									importer.addItem(is, file.toURI().toURL()
											.toString(), systemId, uniqueId,
											type, importSettings);
									log(getLogMessage(uniqueId, fileSet
											.getFileType()
											+ " document",
											replace ? "updated" : "created"));
								}
							}
						} catch (Exception e) {
							// Any failure on a single file ends the whole task; files imported
							// before it remain in the database.
							String message = "Error while importing file with systemId = \""
									+ systemId
									+ "\" and locale = \""
									+ locale
									+ "\": " + e.getMessage();
							log(message, Project.MSG_ERR);
							throw new BuildException("Import task failed: "
									+ message, e);
						} finally {
							// The stream is closed for each file before the next file is opened,
							// whether the import succeeded or failed.
							if (is != null) {
								try {
									is.close();
								} catch (Exception e) {
									String message = "Error while closing file \""
											+ file + "\": " + e.getMessage();
									throw new BuildException(
											"Import task failed: " + message, e);
								}
							}
						}
					}
				}
			}
		}
	}
	
	private String getDefaultSegmentId(String retentionLibPath){
		// A library path such as "/DATA/ds/Collection/R" becomes the segment id
		// "-DATA-ds-Collection-R".
		return retentionLibPath.replace('/', '-');
	}
	
	/**
	 * Returns segmentId itself when it is free; otherwise it tries "<segmentId>-1", "-2" and so on
	 * until hasSegment reports an unused id.
	 */
	private String getNewSegmentId(XhiveDatabaseIf database, String segmentId){
		int number = 0;
		for (String newSegmentId = segmentId; ; ) {
		    if (!database.hasSegment(newSegmentId)) {
		        return newSegmentId;
		    }
		    newSegmentId = segmentId + "-" + ++number;
		}
	} 

	private String createRetentionLibrary(String retentionLibName,
			String libraryPath, XhiveLibraryIf root) {
		// A null or empty name leaves the target path unchanged, so files go straight into
		// libraryPath.
		if (retentionLibName==null||retentionLibName.isEmpty()) return libraryPath;
		String retentionLibPath = libraryPath + "/" + retentionLibName;
		// An existing retention library is reused as it is, and no new segment is created for it.
		XhiveLibraryIf retentionLib = (XhiveLibraryIf) root.getByPath(retentionLibPath);
		if (retentionLib == null) {
			String segmentId = getNewSegmentId(root.getDatabase(), getDefaultSegmentId(retentionLibPath));
			root.getDatabase().createSegment(segmentId, null, 0L);
			XhiveLibraryIf parentLib = (XhiveLibraryIf) root.getByPath(libraryPath);
			// The new library is placed in the freshly created segment, and it appears in the tree
			// only once appendChild adds it to the parent library.
			retentionLib = parentLib.createLibrary(384, segmentId);
			retentionLib.setName(retentionLibName);
			parentLib.appendChild(retentionLib);
		}
		return retentionLibPath;
	}

	private String getUniqueId(String contentPath, String locale) {
		StringBuffer sb = new StringBuffer();
		// An empty locale counts as no locale, as in importData.
		if (locale != null && !locale.isEmpty()) {
			sb.append(locale);
			sb.append('/');
		}
		sb.append(contentPath);
		return sb.toString();
	}

	private String getSystemId(String systemId, String retentionLibName,
			String metadataExtension) {
		String result = systemId;
		if (retentionLibName != null && retentionLibName.length() > 0) {
			result = retentionLibName + '/' + result;
		}
		if (metadataExtension != null && metadataExtension.length() > 0) {
			int index = result.lastIndexOf(metadataExtension);
			if (index != -1) {
				result = result.substring(0, index);
				if (index > 0 && result.charAt(index - 1) == '.') {
					return result.substring(0, index - 1);
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns the string value of the first item produced by the query, or null when the query
	 * produces nothing, which xhiveExecute treats as a missing setting.
	 */
	private String getProperty(XhiveDocumentIf configDoc, String queryStr) {
		XhiveXQueryResultIf result = configDoc.executeXQuery(queryStr);
		if (result.hasNext()) {
			return ((XhiveXQueryValueIf)result.next()).asString();
		}
		return null;
	}

	/**
	 * This method never returns normally, so callers may use its call as the end of a failing
	 * branch.
	 */
	private void error(String message) {
		log(message, Project.MSG_ERR);
		throw new BuildException(message);
	}
}
