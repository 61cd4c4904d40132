/*
 * Runs the pump sample end to end on one engine: steps, dialog, steps showing the entered value, a
 * terminal view, then release. Between views it checks the engine's record for the process and
 * owner. The process exists after initProcess, stays unfinished until the last next, and is gone
 * after releaseProcess.
 */
package com.emc.documentum.xml.le;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.le.engine.LogicEngine;
import com.emc.documentum.xml.le.engine.process.view.BaselineProcessView;
import com.emc.documentum.xml.le.engine.process.view.DialogProcessView;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;
import com.emc.documentum.xml.le.engine.process.view.StepsProcessView;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRefFactory;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunProcessTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void runsStepByStepThroughADialogToItsEnd() throws Exception {
        LogicEngine engine = Processes.engine(tmp.getRoot());
        DataModuleRef ref = DataModuleRefFactory.newInstance().newDataModuleRef("pump.xml");

        ProcessView view = engine.initProcess(ref, "tester");
        // The process counts as existing straight after initProcess, before any action.
        assertTrue(engine.processExists(ref, "tester"));
        assertEquals(ProcessView.VIEW_STEPS, view.getType());
        assertTrue(XmlUtil.getAsText(((StepsProcessView) view).getStepsContent()).contains("Open the test valve."));

        view = ((BaselineProcessView) view).next();
        assertEquals(ProcessView.VIEW_DIALOG, view.getType());
        // Entering 12 passes the integer check and is shown in the next steps as the release
        // pressure.
        view = ((DialogProcessView) view).setFillinValue("FILLIN_1", "12");
        view = ((DialogProcessView) view).submitDialog();

        assertEquals(ProcessView.VIEW_STEPS, view.getType());
        assertTrue(XmlUtil.getAsText(((StepsProcessView) view).getStepsContent()).contains("Release pressure: 12 bar."));
        assertFalse(engine.isProcessFinished(ref, "tester"));

        view = ((BaselineProcessView) view).next();
        // next on the last steps view yields a terminal view and marks the process finished, yet
        // it still exists until releaseProcess removes it.
        assertTrue(view.isTerminal());
        assertTrue(engine.isProcessFinished(ref, "tester"));
        engine.releaseProcess(ref, "tester");
        assertFalse(engine.processExists(ref, "tester"));
    }
}
