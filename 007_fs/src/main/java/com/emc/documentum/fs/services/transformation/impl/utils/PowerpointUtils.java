package com.emc.documentum.fs.services.transformation.impl.utils;

import com.documentum.operations.IDfFile;
import com.documentum.operations.impl.DfFile;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.UrlContent;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class PowerpointUtils {
	
	protected static final TransformationLogger _logger = new TransformationLogger(
			TransformationUtils.class);
	
	/**
	 * Wraps each file-backed content as an IDfFile, keeping list order. UrlContent entries are
	 * skipped with a log line.
	 */
	public static IDfFile[] convertContentToDfFile(List<Content> theDatas) {
		Vector<IDfFile> theFiles = new Vector<IDfFile>();
		File theTempFile = null;
		try {
			for (Content theSourceData : theDatas) {
				if (theSourceData instanceof UrlContent) {
					// The url unpacking is not supported at this point.
					_logger.info("UrlContent is not supported at this point");
				} else {
					if (theSourceData.canGetAsFile()) {
						theTempFile = theSourceData.getAsFile();
						if (theTempFile != null) {
							theFiles.add(new DfFile(theTempFile
									.getAbsolutePath()));
							_logger.info("The SourceURL : "
									+ theTempFile.getAbsolutePath());
						}
					} else {
						// Any exception, including this one, ends the loop. Files gathered so far
						// are still returned, so the array may be partial or empty.
						throw new IllegalArgumentException("Invalid content");
					}
				}
			}
		} catch (Exception e) {
			String msg = "Failed in getMediaURLs ";
			_logger.error(e, msg);
		}
		return theFiles.toArray(new IDfFile[theFiles.size()]);
	}
}
