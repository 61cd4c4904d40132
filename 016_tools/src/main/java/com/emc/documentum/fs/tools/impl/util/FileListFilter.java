/*
 * An Ant matching task that scans a directory with its include and exclude patterns. It keeps the
 * relative paths whose names end with the filter text, which defaults to "java".
 */
package com.emc.documentum.fs.tools.impl.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.taskdefs.MatchingTask;

public class FileListFilter extends MatchingTask {

	/** Getter for file extension filter */
	public String getFilter() {
		return m_filter;
	}

	/** Setter for file extension filter */
	public void setFilter(final String filter) {
		m_filter = filter;
	}

	/**
	 * Results build up in one list owned by the object, so a second call appends to and returns
	 * that same list. A null dir gives null. Names shorter than the filter are skipped before
	 * taking the suffix.
	 */
	public List<String> getFilesList(final File dir) {
		if (dir == null)
			return null;

		final DirectoryScanner dirScan = getDirectoryScanner(dir);
		final String[] files = dirScan.getIncludedFiles();
		for (String sFile : files) {
			if (sFile.length() < m_filter.length())
				continue;
			final String suffix = sFile.substring(sFile.length() - m_filter.length(), sFile.length());
			if (suffix.equals(m_filter))
				m_srcList.add(sFile);
		}
		return m_srcList;
	}

	private List<String> m_srcList = new ArrayList<String>();
	private String m_filter = "java";
}
