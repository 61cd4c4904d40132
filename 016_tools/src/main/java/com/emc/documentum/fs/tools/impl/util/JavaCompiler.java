package com.emc.documentum.fs.tools.impl.util;

import com.emc.documentum.fs.tools.ServiceCreationException;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Javac;
import org.apache.tools.ant.types.Path;

/**
 * Util class that is a simple wrapper calling Ant's <code>javac</code> task.
 */

public class JavaCompiler {

	/**
	 * Constructor.
	 * 
	 * @throws ServiceCreationException if the <code>dfs.sdk.home</code> property is not set
	 */
	public JavaCompiler(Project antProject) throws ServiceCreationException {
		// The property must be set; its value becomes the SDK home used for the buildtime
		// classpath.
		this.antProject = antProject;

		if (antProject.getProperty("dfs.sdk.home") == null) {
			throw new ServiceCreationException("E_ANT_PROPERTY_NOT_DEFINED",
				"dfs.sdk.home");
		}
		this.dfsSdkHome = new File(antProject.getProperty("dfs.sdk.home"));
	}

	/**
	 * Constructor (with no ant project required).
	 * @param dfsSdkHome
	 */
	public JavaCompiler(File dfsSdkHome) {
		this.dfsSdkHome = dfsSdkHome;
		this.antProject = new Project();
	}

	/**
	 * Compile the source directories into the output directory using the DFS SDK buildtime classpath plus the given
	 * classpath. Each source directory is compiled separately, in the order given.
	 * 
	 * @param src the source directories. Order of elements affects compilation and may cause errors.
	 * @param cp classpath path under which the code is compiled
	 * @param outputDir the output directory
	 * @throws ServiceCreationException if a source element does not exist or is not a directory
	 */
	public void compile(final Collection<File> src, final Collection<File> cp, File outputDir)
		throws ServiceCreationException {
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}

		// All sources are checked before any is compiled, so a bad entry stops the call before
		// anything is compiled.
		for (File source : src) {
			if (!source.exists()) {
				throw new ServiceCreationException("E_SC_DIRECTORY_NOT_EXIST", source.getAbsolutePath());
			}
			if (source.isFile()) {
				throw new ServiceCreationException("E_SC_EXPECTED_DIRECTORY_GOT_FILE", source.getAbsolutePath());
			}
		}

		// Each source directory gets its own javac run, in iteration order, all writing to the
		// same output directory. With failonerror set, a compile error throws and the remaining
		// directories are not compiled.
		for (File sourceDir : src) {
			Path srcPath = new Path(antProject);
			srcPath.setLocation(sourceDir);

			final Javac javac = new Javac();
			javac.setTaskName("javac");
			javac.setProject(antProject);
			javac.setSrcdir(srcPath);
			javac.setDebug(true);
			javac.setDebugLevel("lines,vars,source");
			javac.setDestdir(outputDir);
			javac.setFailonerror(true);

			// The SDK buildtime libraries come before the caller's entries, and the SDK directory
			// is rescanned for every source directory.
			final Path classpath = javac.createClasspath();
			for (File classPathElement : ClasspathUtil.getDfsSdkBuildtimeClasspath(dfsSdkHome)) {
				final Path classpathElement = new Path(antProject);
				classpathElement.setLocation(classPathElement);
				classpath.add(classpathElement);
			}
			for (File classPathElement : cp) {
				final Path classpathElement = new Path(antProject);
				classpathElement.setLocation(classPathElement);
				classpath.add(classpathElement);
			}

			javac.execute();
		}
	}

	/**
	 * Same as {@link #compile(Collection, Collection, File)} but without an additional classpath; only the DFS SDK
	 * buildtime classpath is used.
	 * 
	 * @param src
	 * @param outputDir
	 * @throws ServiceCreationException
	 */
	public void compile(final Collection<File> src, final File outputDir) throws ServiceCreationException {
		final List<File> none = Collections.<File> emptyList();
		compile(src, none, outputDir);
	}

	private final File dfsSdkHome;
	private final Project antProject;
}
