/*
 * Runs the annotation processor from XmlGeneratorFactory over the files listed from a source
 * directory, passing it a module name and that directory, and optionally a directory for generated
 * sources. There are two entry paths, and both share the m_srcDir, m_moduleName and m_destDir
 * fields. As an Ant task, executeTask validates the values set by the setters, then forks a JVM
 * that runs com.sun.tools.apt.Main on the configured classpath. From the command line, mainExecute
 * parses options, validates them and runs the javax.tools compiler in-process through runApt. The
 * Ant path reports problems by throwing exceptions, while the command-line path prints usage and
 * exits the JVM.
 */
package com.emc.documentum.fs.tools.impl.artifact.dfs;

import com.emc.documentum.fs.rt.impl.servicemodel.ServiceModelException;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.ChainedExceptionReportingTask;
import com.emc.documentum.fs.tools.impl.util.FileListFilter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.commons.lang3.StringUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Execute;
import org.apache.tools.ant.taskdefs.LogStreamHandler;
import org.apache.tools.ant.types.Commandline;
import org.apache.tools.ant.types.CommandlineJava;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.Reference;

/**
 * 
 *Java2Model tool
 */

public class Java2Model extends ChainedExceptionReportingTask {

	/**
	 * Static and filled by mainExecute; printUsage prints whatever options have been registered
	 * here.
	 */
	private static final Options s_options = new Options();
	
	private File m_srcDir;
	private String m_moduleName;
	/**
	 * Stays null when no destination is given; the -s argument is then left out of both argument
	 * builders. executeTask rewrites it to an absolute path.
	 */
	private String m_destDir;
	/**
	 * Classpath for the forked JVM, built up through the setters below; setupAptForkCommand
	 * appends it.
	 */
	protected Path m_compileClasspath;
	
	// The classpath can be set by the build script
	public Path getClasspath() {
        return m_compileClasspath;
    }

    public void setClasspath(Path classpath) {
        // The first call adopts the given Path object itself, and later calls append to it, so
        // repeated settings accumulate.
        if(m_compileClasspath==null){
            m_compileClasspath = classpath;
        }else{
            m_compileClasspath.append(classpath);
        }
    }

    public Path createClasspath() {
        if(m_compileClasspath==null){
            // Created lazily, so a nested classpath element can be added even when no classpath
            // was set before.
            m_compileClasspath = new Path(getProject());
        }
        return m_compileClasspath.createPath();
    }

    public void setClasspathRef(Reference r) {
        // Adds a new nested element that points at the referenced path, rather than replacing what
        // was already collected.
        createClasspath().setRefid(r);
    }
	
	/**
     * Sets the source dir to find the source text files.
     */
    public void setSrcDir(File srcDir){
    	m_srcDir = srcDir;
    } 
    
    /**
     * Sets the module name.
     */
    public void setModuleName(String moduleName){
    	m_moduleName = moduleName;
    }  
    
    /**
     * Sets the destination directory for the generated source files.
     */
    public void setDestDir(String destDir){
    	m_destDir = destDir;
    }
    
	@Override 
	public void executeTask() throws Exception {
		// Destination and module name are checked before the source directory, so a missing
		// destination is reported first.
		validateAntRequiredOptions();
		if (m_srcDir == null || !m_srcDir.exists() || !m_srcDir.isDirectory()){
			throw new ServiceCreationException("E_SC_DIRECTORY_NOT_EXIST",m_srcDir);
		}
	
		FileListFilter fileListFilter = new FileListFilter();
		Project project = new Project();
		fileListFilter.setProject(project);
					
		List<String> fileList = fileListFilter.getFilesList(m_srcDir);                
		// An empty listing stops the run here, before any arguments are built.
		if (fileList.size() <= 0) throw new ServiceModelException("E_SC_SERVICE_NOT_FOUND", new Object[] {});
			
		// The array is only sized here; the loop below overwrites each slot with the
		// directory-prefixed name.
		String sourceFiles[] = fileList.toArray(new String[] {});
			
		int i = 0;
		for(String inputFile : fileList)
		{
			// Prefixes each listed name with the source directory; for example, src and Foo.java
			// give src/Foo.java where the separator is /.
			sourceFiles[i++] = m_srcDir + File.separator + inputFile;
		}
		validateAntSource(sourceFiles);
		
		// Made absolute so the forked process receives a -s path that does not depend on its
		// working directory.
		m_destDir = new File(m_destDir).getAbsolutePath();
		System.out.println("m_destDir = "+ m_destDir);
		System.out.println("m_moduleName = "+ m_moduleName);
		Commandline c = setupAptForkCommand(sourceFiles);

		int status;
		try {
			status = runAntApt(c.getCommandline());
		} catch (IOException e) {
			throw new ServiceCreationException("E_SC_APT_FAILURE",e.getMessage());
		}
		// A non-zero exit code from the forked JVM is the only failure signal checked; its output
		// has already gone to the Ant log.
		if (status != 0) {
			throw new ServiceCreationException("E_SC_APT_FAILURE");
		}
	}

    private Commandline setupAptForkCommand(String[] m_sourceFiles) {
        CommandlineJava forkCmd = new CommandlineJava();

        Path classpath = getClasspath();
        forkCmd.createClasspath(getProject()).append(classpath);

        // The forked JVM runs the apt launcher class, so that class must be found on the
        // configured classpath.
        forkCmd.setClassname("com.sun.tools.apt.Main");

        Commandline c = setupAptArgs(m_sourceFiles);
        // The apt arguments are built first, then the Java launch line is split into arguments and
        // inserted at the front, giving the order java, classpath, main class, then the apt
        // arguments.
        c.createArgument(true).setLine(forkCmd.toString());

        return c;
    }
    
    private int runAntApt(String[] command) throws BuildException, IOException {
    	// Child stdout is logged at info level and child stderr at warning level through this
    	// task.
    	LogStreamHandler logstr = new LogStreamHandler(this, Project.MSG_INFO,
    			Project.MSG_WARN);
    	Execute exe = new Execute(logstr);

    	exe.setAntRun(getProject());
        exe.setCommandline(command);

        // Blocks until the child ends; the exit code is returned even when the process was killed
        // on timeout.
        int rc = exe.execute();
        if (exe.killedProcess()){
            log("Timeout: killed the sub-process", Project.MSG_WARN);
        }
        return rc;
    }

    
    private Commandline setupAptArgs(String[] m_sourceFiles) {
    	Commandline cmd = new Commandline();
    	// The -s option and its value are added only for a non-empty destination.
    	if (m_destDir != null && !m_destDir.equals("")) { 
    		cmd.createArgument().setValue("-s");
    		cmd.createArgument().setValue(m_destDir);
    	}
    	// The -A options are handed to the processor as modulename and srcdir; -nocompile runs
    	// only processing, and -factory names the processor factory.
    	cmd.createArgument().setValue("-Amodulename="+m_moduleName);
    	cmd.createArgument().setValue("-Asrcdir="+m_srcDir);
    	cmd.createArgument().setValue("-nocompile");
    	cmd.createArgument().setValue("-factory"); 
    	cmd.createArgument().setValue("com.emc.documentum.fs.tools.xmlgenerator.XmlGeneratorFactory");

    	for(String sFile : m_sourceFiles){
    		cmd.createArgument().setValue(sFile);
    	}
    	return cmd;
    }

	public static void main(String[] args){
		mainExecute(args);
	}
	
	public static void mainExecute(String[] args) {
		Java2Model java2model = new Java2Model();
        OptionBuilder.withArgName("ModuleName");
        OptionBuilder.hasArg(true);
        OptionBuilder.withLongOpt("modulename");
        OptionBuilder.withDescription("Required. Module name");
        Option moduleNameOption = OptionBuilder.create("n");
                
        OptionBuilder.withArgName("dir");
        OptionBuilder.hasArg(true);
        OptionBuilder.withLongOpt("destination");
        OptionBuilder.withDescription("Optional. Destination directory");
        Option destOption = OptionBuilder.create("d");
        
        Option helpOption = new Option("h", "help", false, "Prints this message");
        
        s_options.addOption(helpOption);
        s_options.addOption(destOption);
        s_options.addOption(moduleNameOption);

        try {
            // Parse command line
        	CommandLineParser parser = new PosixParser();
            CommandLine line = parser.parse(s_options, args);
            // With no options and no arguments, usage is printed and the JVM exits with status 0.
            if(line.getOptions().length <= 0 && line.getArgList().isEmpty()) {
            	printUsage();
            	System.exit(0);
            }
            else if (line.hasOption("h")) {
                printUsage();
                System.exit(0);
            }
            
            // Validate required options
            java2model.validateRequiredOptions(line);
            
            File srcDir = new File(line.getArgs()[0]);
            java2model.setSrcDir(srcDir);
            FileListFilter fileListFilter = new FileListFilter();
            Project project = new Project();
            fileListFilter.setProject(project);            
            List<String> filesList = fileListFilter.getFilesList(java2model.m_srcDir);
            String sourceFiles[] = filesList.toArray(new String[] {});
            int i = 0;
            
            for(String sourceFile : filesList) {
            	  sourceFiles[i++] = srcDir + File.separator + sourceFile;
            }
            java2model.validateSource(sourceFiles);
            // The options are read only after the sources are checked; an absent -d leaves
            // m_destDir null, so runApt omits -s.
            java2model.m_moduleName = java2model.getOption(line, "n");
            java2model.m_destDir = java2model.getOption(line, "d");
            
            String errors = java2model.runApt(sourceFiles);
            // runApt returns captured stderr text, so any output at all, even a warning, is
            // treated as an error here.
            if (StringUtils.isBlank(errors) == false) {
                throw new ServiceModelException("E_SERVICE_MODEL_APT_ERRORS", new Object[] {errors});
            }
        }
        catch (ParseException ex) {
            printError("Failed to parse command line: " + ex.getMessage());
        }
	}
	
	/**
	 * Each problem calls printError, which exits, so only the first bad file is reported.
	 */
	private void validateSource(String[] sourceFiles) {        
		if(sourceFiles.length <= 0) {
			printError("Please specify at least one source file");
		}

		for (String sFile : sourceFiles) {
			File inputFile = new File(sFile);
			if (!inputFile.exists()) {
				printError("File not found: " + sFile);
			}
			
			String ext = getExtension(inputFile);
			// Relies on getExtension lowercasing, so Foo.JAVA is accepted.
			if (!ext.equals("java")) {
				printError("(" + sFile + ") Only Java source files are allowed");
			}
		}
	}
	  
	/**
	 * Ant-side counterpart of validateSource: the same checks, but it throws instead of exiting.
	 */
	private void validateAntSource(String[] sourceFiles) throws ServiceCreationException {      
		if(sourceFiles.length <= 0) {
			throw new ServiceCreationException("E_SC_SERVICE_NOT_FOUND");
		}

		for (String sFile : sourceFiles) {
			File inputFile = new File(sFile);
			if (!inputFile.exists()) {
				throw new ServiceCreationException("E_SC_FILE_DOES_NOT_EXIST", sFile);
			}
			
			String ext = getExtension(inputFile);
			if (!ext.equals("java")) {
				throw new ServiceCreationException("E_SC_INVALID_FILE_EXTENSION", sFile,"*.java");
			}
		}
	}
	
	// Validates the required options and parameters
	private void validateAntRequiredOptions() throws ServiceCreationException {      
		// The destination must already exist as a directory; it is not created here.
		if (m_destDir == null || m_destDir.trim().equals("")) {
			throw new ServiceCreationException("E_SC_DEST_DIRECTORY_NOT_SPECIFIED");
		} else {
			File destDirF = new File(m_destDir);
			if (!destDirF.exists() || !destDirF.isDirectory()){
				throw new ServiceCreationException("E_SC_FILE_DOES_NOT_EXIST",destDirF.getAbsolutePath());
			}	
		}
		
		if (m_moduleName == null || m_moduleName.trim().equals("")) {
			throw new ServiceCreationException("E_SC_MODULE_NAME_NOT_SPECIFIED");
		} else {
			// Letters, digits and hyphens are allowed; the empty string would match, but the trim
			// check above already rejects it.
			boolean result = m_moduleName.matches("[a-zA-Z0-9\\-]*");
			if (result == false) {
				throw new ServiceCreationException("E_SC_INVALID_MODULE_NAME");
			}
		}
	}
    
	private void validateRequiredOptions(CommandLine line) { 
    	// A -d given with no value is rejected as a parse error by commons-cli before this point,
    	// since the option takes an argument.
    	if(line.hasOption("d")) {
    		String destDir = getOption(line, "d");
    		if (destDir != null) {
    			File destDirF = new File(destDir);
        		if (!destDirF.exists() || !destDirF.isDirectory()) {
        			printError("Destination directory either file or does not exists " + destDir);
        		}
    		}
    		else {
    			   printError("Please specify destination dir");
    		}
    	}
    	
    	if(line.hasOption("n")) {
    		String moduleName = getOption(line, "n");
    		if(moduleName != null) {
    			// Unlike the Ant path, hyphens are rejected here; for example, my-module fails
    			// while mymodule passes.
    			boolean result = moduleName.matches("[a-zA-Z0-9]*");
        		if (result == false) {  
        			printError("Illegal characters in AppName. Only literals and numbers" +
        			" are allowed");
        		}	
    		}
    	}else{
    		printError("Please specify Application Name");
    	}
    	
    	if(line.getArgs().length > 0) {
    		File srcDir = new File(line.getArgs()[0]);
    		if (!srcDir.exists() || !srcDir.isDirectory()) {
    			printError("Source directory does not exists");
    		}
    	}else{
    		printError("Please specify source directory");
    	}
    }
    
	/**
	 * Compiles in-process with XmlGeneratorFactory's processor and returns whatever was written to
	 * System.err meanwhile, plus the compiler diagnostics if compilation failed. An empty result
	 * means success.
	 */
	private String runApt(String... sourceFiles){
    	// The processor options here match the forked path, but -nocompile and -factory are left
    	// out because the processor is set directly on the task below.
    	ArrayList<String> args = new ArrayList<String>();

        if (m_destDir != null) {
            args.add("-s");
            args.add(m_destDir);
        }

        args.add("-Amodulename="+m_moduleName);
        args.add("-Asrcdir="+m_srcDir);

        List<File> srcToCompile = getFilesToCompile(sourceFiles);

        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream errorCapture = new PrintStream(errors);
        PrintStream errorStream = System.err;

        // Everything written to System.err during compilation goes into the buffer; the finally
        // block restores the original stream even when the compiler throws.
        System.setErr(errorCapture);
        StandardJavaFileManager fileManager = null;
        try {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler ();
        DiagnosticCollector<JavaFileObject> diagnostics =
                 new DiagnosticCollector<JavaFileObject>();
        fileManager = compiler.getStandardFileManager(diagnostics,
                 null, null);
        Iterable<? extends JavaFileObject> compilationUnits1 =
                 fileManager.getJavaFileObjectsFromFiles(srcToCompile);
        JavaCompiler.CompilationTask task = compiler.getTask (
                 null, fileManager, diagnostics, args, null, compilationUnits1);
        task.setProcessors(Collections.singleton(new XmlGeneratorFactory().getProcessorFor()));
        // Diagnostics are added to the captured text only when compilation fails; on success the
        // result holds only what was written to stderr.
        if (!task. call ()) {
            errorCapture.println("Compilation failed");
            for (Diagnostic<? extends JavaFileObject> diagnostic : diagnostics.getDiagnostics()) {
                errorCapture.println(diagnostic);
            }
        }
        } finally {
        System.setErr(errorStream);
        if (fileManager != null) {
            try {
                fileManager.close();
            } catch (IOException e) {
                // nothing more to release
            }
        }
        }
    	return errors.toString();
    }
    
    private List<File> getFilesToCompile(String[] sourceFiles) {
    	ArrayList<File> srcFiles = new ArrayList<File>();
    	for (String src: sourceFiles) {
    		srcFiles.add(new File(src));
    	}
    	return srcFiles;
    }
   
    /**
     * Returns the lowercased text after the last dot, or an empty string when there is no dot, the
     * dot is first, or the dot is last. For example, Foo.Java gives java, while .java and Foo.
     * both give an empty string.
     */
    public String getExtension(File inputFile)
    {
        try
        {
            String ext = "";
            String fileName = inputFile.getName();
            int i = fileName.lastIndexOf('.');
            if (i > 0 && i < (fileName.length() - 1))
            {
                ext = fileName.substring(i + 1).toLowerCase();
            }

            return ext;
        }
        catch (Exception ex)
        {
            throw new ServiceModelException("E_SERVICE_FILEIO_ERROR", new Object[] {ex.getMessage()});
        }
    }
	
	private static void printUsage() {
        HelpFormatter formatter = new HelpFormatter();
        // Lists the options registered in s_options; before mainExecute has run, the list is
        // empty.
        formatter.printHelp("java2model -n <ModuleName> [-d <DestDir>] [sfiles]", s_options);
    }

    /**
     * Prints to stdout and exits with status 1, so an error shows in the exit code.
     * It never returns.
     */
    private static void printError(String message) {
        System.out.println("java2model: error: " + message);
        printUsage();
        System.exit(1);
    }
	
    /**
     * Returns null when the option is absent, which callers use to tell a missing option from a
     * given one.
     */
    private String getOption(CommandLine line, String option)
    {
        if (line.hasOption(option))
        {
            return line.getOptionValue(option); 
        }
        return null;
    }
}
