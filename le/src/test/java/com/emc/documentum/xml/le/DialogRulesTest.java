/*
 * Drives the logic engine through the dialogs of the valve and pump samples. It checks menu
 * choices, buttons, fill-in validation, going back, resuming from stored state, and an
 * issue-specific range check. Each test starts a process for owner tester with initProcess and
 * casts the returned view to the type its getType reports. It then calls the next action, which
 * returns the following view that replaces the old one. Engines come from Processes.engine with a
 * temporary folder as the state store, so tests do not share stored state.
 */
package com.emc.documentum.xml.le;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.xml.le.engine.LogicEngine;
import com.emc.documentum.xml.le.engine.LogicEngineFactory;
import com.emc.documentum.xml.le.engine.process.dialog.DialogItem;
import com.emc.documentum.xml.le.engine.process.expr.val.ValueFactory;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppResponse;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppResponseFactory;
import com.emc.documentum.xml.le.engine.process.state.StateManager;
import com.emc.documentum.xml.le.engine.process.view.BaselineProcessView;
import com.emc.documentum.xml.le.engine.process.view.DialogProcessView;
import com.emc.documentum.xml.le.engine.process.view.ExtAppProcessView;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;
import com.emc.documentum.xml.le.engine.process.view.StepsProcessView;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRefFactory;
import com.emc.documentum.xml.le.options.ProcessOptions;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DialogRulesTest {
    /**
     * A fresh folder for each test, removed afterwards; tests that need a second store call
     * newFolder on it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DataModuleRef pump;
    private DataModuleRef valve;

    /**
     * New references are built before each test; their names are XLink hrefs that FileResolver
     * looks up in the sample folder.
     */
    @Before
    public void refs() throws Exception {
        pump = DataModuleRefFactory.newInstance().newDataModuleRef("pump.xml");
        valve = DataModuleRefFactory.newInstance().newDataModuleRef("valve.xml");
    }

    /**
     * Serialises a view's steps content to text so tests can search it; a view that is not a steps
     * view fails the cast.
     */
    private static String steps(ProcessView view) throws Exception {
        return XmlUtil.getAsText(((StepsProcessView) view).getStepsContent());
    }

    @Test
    public void theChosenMenuChoiceSetsItsVariableAndTheExternalApplicationAnswerIsShown() throws Exception {
        ProcessView view = Processes.engine(tmp.getRoot()).initProcess(valve, "tester");
        // Selecting the first choice of the menu sets its variable, and submitting leads to an
        // external application step whose invocation text is checked.
        view = ((DialogProcessView) view).setMenuChoiceSelected("MENUCHOICE_1_1", true);
        view = ((DialogProcessView) view).submitDialog();

        assertEquals(ProcessView.VIEW_EXTAPP, view.getType());
        assertEquals("Read the gauge", ((ExtAppProcessView) view).getExtAppInvocation().getText());
        ExtAppResponse response = ExtAppResponseFactory.newInstance().newExtAppResponse();
        // The application answers with a single named integer 42, which the following steps view
        // shows as Gauge: 42.
        response.addReturnValue(ValueFactory.newInstance().newNamedValue(ValueFactory.newInstance().newIntegerValue(42)));
        view = ((ExtAppProcessView) view).submitExtAppInvocation(response);

        assertTrue(steps(view).contains("Gauge: 42"));
    }

    @Test
    public void theOtherChoiceSkipsTheBranchWithoutElse() throws Exception {
        ProcessView view = Processes.engine(tmp.getRoot()).initProcess(valve, "tester");
        // The second choice makes the branch condition false, and since that branch has no else,
        // submitting runs the process to its end.
        view = ((DialogProcessView) view).setMenuChoiceSelected("MENUCHOICE_1_2", true);
        view = ((DialogProcessView) view).submitDialog();
        assertTrue(view.isTerminal());
    }

    @Test
    public void aButtonOpensItsDialogAndSubmittingItReturnsToTheFirst() throws Exception {
        ProcessView view = Processes.engine(tmp.getRoot()).initProcess(valve, "tester");
        // The first dialog's id is kept so the test can confirm that submitting the button's
        // dialog returns to it.
        String first = ((DialogProcessView) view).getDialog().getId();

        view = ((DialogProcessView) view).pushButton("BUTTON_2");
        String help = ((DialogProcessView) view).getDialog().getId();
        assertFalse(first.equals(help));
        // The dialog opened by the button has its own submit caption, OK.
        assertEquals("OK", ((DialogProcessView) view).getDialog().getSubmitCaption());

        view = ((DialogProcessView) view).submitDialog();
        assertEquals(first, ((DialogProcessView) view).getDialog().getId());
    }

    @Test
    public void aFillinValueOfTheWrongTypeKeepsTheDialog() throws Exception {
        // The pump process opens on a steps view; next moves on to the dialog holding FILLIN_1.
        ProcessView view = ((BaselineProcessView) Processes.engine(tmp.getRoot()).initProcess(pump, "tester")).next();
        // twelve is not an integer, so the submit is refused: the view stays a dialog and the
        // fill-in reports an invalid status.
        view = ((DialogProcessView) view).setFillinValue("FILLIN_1", "twelve");
        view = ((DialogProcessView) view).submitDialog();

        assertEquals(ProcessView.VIEW_DIALOG, view.getType());
        DialogItem fillin = ((DialogProcessView) view).getDialog().getDialogItem("FILLIN_1");
        assertFalse(fillin.getValidationStatus().isValid());
    }

    @Test
    public void previousGoesBackAStepAndTheOtherBranchIsTaken() throws Exception {
        ProcessView view = ((BaselineProcessView) Processes.engine(tmp.getRoot()).initProcess(pump, "tester")).next();
        view = ((DialogProcessView) view).setFillinValue("FILLIN_1", "12");
        // A pressure of 12 takes the branch whose steps include Release.
        view = ((DialogProcessView) view).submitDialog();
        assertTrue(steps(view).contains("Release"));

        // previous returns to the dialog, and entering 3 instead leads to the other branch with
        // Close the test valve.
        view = ((BaselineProcessView) view).previous();
        assertEquals(ProcessView.VIEW_DIALOG, view.getType());
        view = ((DialogProcessView) view).setFillinValue("FILLIN_1", "3");
        view = ((DialogProcessView) view).submitDialog();
        assertTrue(steps(view).contains("Close the test valve."));
    }

    @Test
    public void aProcessResumesFromItsStoredStateInAnotherEngine() throws Exception {
        LogicEngine engine = Processes.engine(tmp.getRoot());
        ProcessView view = ((BaselineProcessView) engine.initProcess(pump, "tester")).next();
        view = ((DialogProcessView) view).setFillinValue("FILLIN_1", "12");
        ((DialogProcessView) view).submitDialog();
        // The state manager of the first engine now holds the state stored after the submit.
        StateManager store = engine.getStateManager();

        LogicEngine other = Processes.engine(tmp.newFolder());
        // A second engine with its own empty state folder is handed the stored state directly. Its
        // first view continues where the first engine stopped and shows the entered pressure.
        view = other.initProcess(pump, "tester", store.loadStateInformation(pump, "tester"));
        assertTrue(steps(view).contains("Release pressure: 12 bar."));
    }

    @Test
    public void anIssue22FillinChecksTheOnlyBoundItsNumRangeHolds() throws Exception {
        // issue 2.2 chosen on top of the default options; its num-range holds a lower bound directly
        String text = new Scanner(getClass().getResourceAsStream("/processes/pump.xml"), "UTF-8")
            .useDelimiter("\\A").next().replace("</fillin>",
                "<num-range><low-bound><integer>1</integer></low-bound></num-range></fillin>");
        // The altered pump.xml is written to its own folder, so the FileResolver of the engine
        // below reads it instead of the sample.
        File dir = tmp.newFolder();
        OutputStream out = new FileOutputStream(new File(dir, "pump.xml"));
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
        // Starts from the default options and switches on issue 2.2 on top of them.
        ProcessOptions options = ProcessOptions.defaultOptions();
        options.setOption(ProcessOptions.S1000D_VERSION_2_2, true);
        LogicEngine engine = LogicEngineFactory.newInstance().newLogicEngine(options, new FileResolver(dir),
            new FileStateManager(tmp.newFolder()));

        ProcessView view = ((BaselineProcessView) engine.initProcess(pump, "tester")).next();
        // 0 is below the low bound of 1, so the dialog stays and FILLIN_1 is invalid; 3 then
        // passes and leads to the close-valve branch.
        view = ((DialogProcessView) view).setFillinValue("FILLIN_1", "0");
        view = ((DialogProcessView) view).submitDialog();
        assertEquals(ProcessView.VIEW_DIALOG, view.getType());
        assertFalse(((DialogProcessView) view).getDialog().getDialogItem("FILLIN_1").getValidationStatus().isValid());

        view = ((DialogProcessView) view).setFillinValue("FILLIN_1", "3");
        view = ((DialogProcessView) view).submitDialog();
        assertTrue(steps(view).contains("Close the test valve."));
    }
}
