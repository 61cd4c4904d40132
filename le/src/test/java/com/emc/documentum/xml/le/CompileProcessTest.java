/*
 * Compiles the sample data modules with a process compiler set up for one chosen S1000D issue. It
 * checks the resulting definition, the defaults each issue's schema supplies, DOCTYPE handling,
 * and the error code raised for schema violations. Variants of pump.xml are made in memory: the
 * resource is read whole, one fragment is replaced, and the result is compiled from a byte stream.
 */
package com.emc.documentum.xml.le;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.documentum.xml.le.compiler.ProcessCompiler;
import com.emc.documentum.xml.le.compiler.ProcessCompilerFactory;
import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.options.ProcessOptions;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.io.ByteArrayInputStream;
import java.util.Scanner;

import org.junit.Test;

public class CompileProcessTest {

    /**
     * Sets the given issue flag on fresh options, so each test picks which issue's schema
     * validates the input.
     */
    private static ProcessCompiler compiler(String version) throws ProcessException {
        ProcessOptions options = new ProcessOptions();
        options.setOption(version, true);
        return ProcessCompilerFactory.newInstance().newProcessCompiler(options);
    }

    @Test
    public void compilesAProcessValidatedAgainstTheSchemaOfTheChosenIssue() throws Exception {
        ProcessDefinition definition = compiler(ProcessOptions.S1000D_VERSION_2_3)
            .compileProcess(Processes.input("pump.xml"));

        assertEquals("Pump", definition.getProcessInfo().getTechname());
        assertEquals("001", definition.getProcessInfo().getIssno());
        assertNotNull(definition.getModel().getInitialStep());
        assertEquals(1, definition.getModel().getVariableDeclarations().getVariableDeclarations().size());
    }

    @Test
    public void everySupportedIssueLoadsItsSchemaWithTheDefaultsTheCompilerNeeds() throws Exception {
        // the variable has no config/scope and the menu no choicetype/flow/select: the schema supplies them
        for (String version : new String[] {ProcessOptions.S1000D_VERSION_2_2, ProcessOptions.S1000D_VERSION_2_2_1,
                ProcessOptions.S1000D_VERSION_2_3, ProcessOptions.S1000D_VERSION_3_0}) {
            // The version string is the assertion message, so a failure names the issue whose
            // schema did not compile pump.xml.
            assertNotNull(version, compiler(version).compileProcess(Processes.input("pump.xml")));
        }
        // valve.xml is compiled only under issue 3.0.
        assertNotNull(compiler(ProcessOptions.S1000D_VERSION_3_0).compileProcess(Processes.input("valve.xml")));
    }

    @Test
    public void aDataModuleNamingAnExternalDtdCompilesWithoutFetchingIt() throws Exception {
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // resource as one string.
        String pump = new Scanner(getClass().getResourceAsStream("/processes/pump.xml"), "UTF-8").useDelimiter("\\A").next();
        // Inserts a DOCTYPE naming a dmodule.dtd that is not present; compiling still succeeds, so
        // the compiler does not fetch the external DTD.
        String withDoctype = pump.replace("<dmodule ", "<!DOCTYPE dmodule SYSTEM \"dmodule.dtd\">\n<dmodule ");
        ProcessDefinition definition = compiler(ProcessOptions.S1000D_VERSION_3_0)
            .compileProcess(new XmlInput(new ByteArrayInputStream(withDoctype.getBytes("UTF-8"))));
        assertEquals("Pump", definition.getProcessInfo().getTechname());
    }

    @Test
    public void aDataModuleThatBreaksTheSchemaIsReportedAsAnXmlProcessingError() throws Exception {
        String pump = new Scanner(getClass().getResourceAsStream("/processes/pump.xml"), "UTF-8").useDelimiter("\\A").next();
        // Swapping the integer valuetype for colour keeps the module well formed but breaks the
        // schema.
        String broken = pump.replace("valuetype=\"integer\"", "valuetype=\"colour\"");
        try {
            compiler(ProcessOptions.S1000D_VERSION_3_0)
                .compileProcess(new XmlInput(new ByteArrayInputStream(broken.getBytes("UTF-8"))));
            fail("schema violation not reported");
        } catch (ProcessException e) {
            // The schema failure surfaces as XML_PROCESSING_ERROR, and the cause's text names the
            // offending value colour.
            assertEquals(ProcessException.XML_PROCESSING_ERROR, e.getErrorCode());
            assertTrue(e.getMessage(), String.valueOf(e.getCause()).contains("colour"));
        }
    }
}
