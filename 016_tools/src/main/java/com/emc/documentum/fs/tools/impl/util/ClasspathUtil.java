/*
 * Builds file lists from a DFS SDK home directory for compiling and running services. The runtime
 * list gathers jars from fixed folders under lib/java. The buildtime list starts from that runtime
 * list and appends the utility jars and the tools jar. A separate list collects license text
 * files, and name lookups search the whole SDK tree. Each list is resolved through an Ant Path of
 * FileSets bound to a fresh throwaway Project, so only files present on disk at call time appear.
 */
package com.emc.documentum.fs.tools.impl.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;

public class ClasspathUtil {

	/**
	 * Returns the first file anywhere under dfsSdkHome, subfolders included, whose name equals the
	 * given file's name; the given file's directory is ignored. Returns null for a null file or
	 * when nothing matches. When several folders hold a jar of the same name, listing order
	 * decides which one is returned.
	 */
	public static File getDfsLibrary(final File dfsSdkHome, final File file) {
		if (file == null) {
			return null;
		}

		final Collection<File> libs = FileUtils.listFiles(dfsSdkHome, FileFilterUtils.trueFileFilter(),
			FileFilterUtils.directoryFileFilter());
		for (File lib : libs) {
			if (lib.getName().equals(file.getName())) {
				return lib;
			}
		}
		return null;
	}

	public static File getDfsThirdPartyLibrary(final File dfsSdkHome, final File file) {
		final File result = getDfsLibrary(dfsSdkHome, file);
		// Drops the SDK's own libraries: a match whose name starts with emc-dfs-, such as
		// emc-dfs-rt.jar, becomes null, so only third-party jars come back.
		return (result != null && result.getName().startsWith("emc-dfs-")) ? null : result;
	}

	/**
	 * Gets the list of libraries needed for DFS pojo service buildtime: {@link #getDfsSdkRuntimeClasspath(File)} plus
	 * utility libs.
	 * 
	 * @param dfsSdkHome
	 * @return list of buildtime libs
	 */
	public static List<File> getDfsSdkBuildtimeClasspath(final File dfsSdkHome) {
		// The runtime list is a new ArrayList built on each call, so appending to it here changes
		// nothing shared.
		final List<File> result = getDfsSdkRuntimeClasspath(dfsSdkHome);

		final Path path = new Path(new org.apache.tools.ant.Project());

		final FileSet allUtilLibs = new FileSet();
		allUtilLibs.setDir(new File(dfsSdkHome, "lib" + File.separator + "java" + File.separator + "utils"));
		allUtilLibs.createInclude().setName("*.jar");
		path.addFileset(allUtilLibs);

		final FileSet dfsTools = new FileSet();
		dfsTools.setDir(new File(dfsSdkHome, "lib" + File.separator + "java"));
		dfsTools.createInclude().setName("emc-dfs-tools.jar");
		path.addFileset(dfsTools);

		for (String filePath : path.list()) {
			result.add(new File(filePath));
		}
		return result;
	}

	/**
	 * Gets list of runtime libraries needed for DFS pojo service runtime.
	 * 
	 * @param dfsSdkHome DFS SDK home directory
	 * @return DFS SDK classpath.
	 */
	public static List<File> getDfsSdkRuntimeClasspath(final File dfsSdkHome) {
		// The order in which FileSets are added sets the classpath order: JAX-WS, commons, log4j,
		// UCF server, DFC, then the DFS runtime jar.
		final Path path = new Path(new org.apache.tools.ant.Project());

		// JAX-WS libs, except jaxb-xjc.jar
		final FileSet jaxwsLib = new FileSet();
		jaxwsLib.setDir(new File(dfsSdkHome, "lib" + File.separator + "java" + File.separator + "jaxws"));
		jaxwsLib.createInclude().setName("*.jar");
		// jaxb-xjc.jar is left out even though it matches *.jar, because in an Ant FileSet an
		// exclude overrides an include.
		jaxwsLib.createExclude().setName("jaxb-xjc.jar");
		path.addFileset(jaxwsLib);

		// commons
		final FileSet commonsLib = new FileSet();
		commonsLib.setDir(new File(dfsSdkHome, "lib" + File.separator + "java" + File.separator + "commons"));
		commonsLib.createInclude().setName("*.jar");
		path.addFileset(commonsLib);

		// log4j
		final FileSet utilsLib = new FileSet();
		utilsLib.setDir(new File(dfsSdkHome, "lib" + File.separator + "java" + File.separator + "utils"));
		utilsLib.createInclude().setName("log4j*.jar");
		path.addFileset(utilsLib);

		// UCF server
		final FileSet ucfServerLib = new FileSet();
		ucfServerLib.setDir(new File(dfsSdkHome, "lib" + File.separator + "java" + File.separator + "ucf" +
			File.separator + "server"));
		ucfServerLib.createInclude().setName("*.jar");
		path.addFileset(ucfServerLib);

		// DFC
		final FileSet dfcLib = new FileSet();
		dfcLib.setDir(new File(dfsSdkHome, "lib" + File.separator + "java" + File.separator + "dfc"));
		dfcLib.createInclude().setName("*.jar");
		path.addFileset(dfcLib);

		// DFS runtime
		final FileSet dfsLib = new FileSet();
		dfsLib.setDir(new File(dfsSdkHome, "lib" + File.separator + "java"));
		dfsLib.createInclude().setName("emc-dfs-rt.jar");
		path.addFileset(dfsLib);

		final List<File> result = new ArrayList<File>();
		for (String filePath : path.list()) {
			result.add(new File(filePath));
		}
		return result;
	}

	/**
	 * @param dfsSdkHome DFS SDK home directory
	 * @return gets a list of all the licenses
	 */
	public static List<File> getLicenseFiles(final File dfsSdkHome) {
		// The pattern *.txt has no ** part, so it lists only the .txt files directly in
		// lib/licenses and does not search subfolders.
		final Path path = new Path(new org.apache.tools.ant.Project());
		final FileSet licenseFiles = new FileSet();
		licenseFiles.setDir(new File(dfsSdkHome, "lib" + File.separator + "licenses"));
		licenseFiles.createInclude().setName("*.txt");
		path.addFileset(licenseFiles);
		final List<File> result = new ArrayList<File>();
		for (String filePath : path.list()) {
			result.add(new File(filePath));
		}
		return result;
	}

	/**
	 * A path relative to the SDK home, built with the platform separator, for example
	 * lib/java/ucf/client on Unix.
	 */
	public static final String UCF_JAVA_CLIENT_PATH = "lib" + File.separator + "java" + File.separator + "ucf" +
		File.separator + "client";

	public static final String UCF_ACTIVEX_COMPONENT_PATH = "lib" + File.separator + "java" + File.separator + "ucf" +
		File.separator + "browser";
}
