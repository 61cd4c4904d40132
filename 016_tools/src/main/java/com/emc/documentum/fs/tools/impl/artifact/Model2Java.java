/*
 * Ant task that checks a service model file and then turns it into generated artifacts by passing
 * one Module through a series of visitors. The source path and both output directories live in
 * static fields, so every instance shares the last values set, and mainExecute reads them
 * directly. The setters must therefore run before executeTask. executeTask checks the source file
 * and then delegates to mainExecute.
 */
package com.emc.documentum.fs.tools.impl.artifact;

import com.emc.documentum.fs.rt.impl.servicemodel.JavaBeanTreeFactory;
import com.emc.documentum.fs.rt.impl.servicemodel.Module;
import com.emc.documentum.fs.tools.ServiceCreationException;
import com.emc.documentum.fs.tools.impl.ChainedExceptionReportingTask;
import com.emc.documentum.fs.tools.impl.artifact.container.WebXmlGenerator;
import com.emc.documentum.fs.tools.impl.artifact.container.WeblogicXmlGenerator;
import com.emc.documentum.fs.tools.impl.artifact.dfs.DescriptorGenerator;
import com.emc.documentum.fs.tools.impl.artifact.dfs.InterfaceGenerator;
import com.emc.documentum.fs.tools.impl.artifact.dfs.JBTValidator;
import com.emc.documentum.fs.tools.impl.artifact.dfs.WrapperGenerator;
import com.emc.documentum.fs.tools.impl.artifact.jaxws.SunJaxWsXmlGenerator;

import java.io.File;

import org.apache.tools.ant.BuildException;

/**
 * Generates client interfaces and descriptors, server wrappers and
 * XML descriptors from a service model file
 */
public class Model2Java extends ChainedExceptionReportingTask
{

    /**
     * Static rather than per instance, so a value set on one task is seen by every other task in
     * the same JVM until it is set again.
     */
    public static String s_srcFile;
    public static String s_clientDestDir;
    public static String s_serverDestDir;
    private boolean m_coreArtifacts = false;

    public boolean getCoreArtifacts()
    {
        return m_coreArtifacts;
    }

    public void setCoreArtifacts(boolean coreArtifacts)
    {
        this.m_coreArtifacts = coreArtifacts;
    }

    /**
     * Unboxes the argument, so passing a null Boolean throws NullPointerException.
     */
    public void setCoreArtifacts(Boolean coreArtifacts)
    {
        this.m_coreArtifacts = coreArtifacts;
    }

    public void setSrcFile(String srcFile)
    {
        s_srcFile = srcFile;
    }

    public void setClientDestDir(String clientDestDir)
    {
        s_clientDestDir = clientDestDir;
    }

    public void setServerDestDir(String serverDestDir)
    {
        s_serverDestDir = serverDestDir;
    }

    @Override
    public void executeTask() throws Exception
    {

        // Both checks fail the build with BuildException before any annotation check or parsing
        // starts.
        if (s_srcFile == null)
        {
            throw new BuildException("Source file is not set");
        }

        File file = new File(s_srcFile);
        if (!file.exists())
        {
            throw new BuildException("Source file does not exist");
        }

        mainExecute();
    }

    public void mainExecute() throws ServiceCreationException
    {

        // The annotation check runs on the raw file before the module tree is built from it.
        AnnotationVerifier.validAnnotation(s_srcFile);

        Module module = JavaBeanTreeFactory.getInstance().getModule(s_srcFile);
        // The validator visits ahead of every generator. The next two visitors write client
        // interfaces and the descriptor into the client directory, and the rest write wrappers,
        // web.xml, JAX-WS and WebLogic descriptors into the server directory.
        module.accept(new JBTValidator());
        module.accept(new InterfaceGenerator(s_clientDestDir));
        module.accept(new DescriptorGenerator(s_clientDestDir, module.getContextRoot(), module.getName()));
        module.accept(WrapperGenerator.getInstance(s_serverDestDir));
        module.accept(new WebXmlGenerator(s_serverDestDir));
        module.accept(new SunJaxWsXmlGenerator(s_serverDestDir));
        module.accept(new WeblogicXmlGenerator(s_serverDestDir));
    }
}
