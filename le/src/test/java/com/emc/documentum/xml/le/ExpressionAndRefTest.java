/*
 * Exercises the evaluator on integer values and the reference factory on plain hrefs and refdm
 * elements. Evaluator calls pass null as their first argument, and each operator is wrapped in an
 * OpImpl with a null second argument. References are built either from a string or from a parsed
 * DOM element.
 */
package com.emc.documentum.xml.le;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.evaluator.EvaluatorFactory;
import com.emc.documentum.xml.le.engine.process.expr.Op;
import com.emc.documentum.xml.le.engine.process.expr.impl.OpImpl;
import com.emc.documentum.xml.le.engine.process.expr.val.IntegerValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRefFactory;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.impl.XmlUtil;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.w3c.dom.Element;

public class ExpressionAndRefTest {

    @Test
    public void evaluatesOperatorsOnTypedValues() throws Exception {
        Evaluator evaluator = EvaluatorFactory.newInstance().newEvaluator();
        // getIntegerValue takes both a string and an int; 2 plus 3 yields an IntegerValue of 5,
        // and comparing 5 with 4 by GT gives a true value.
        Value sum = evaluator.evaluateBinaryOp(null, new OpImpl(Op.PLUS, null),
            evaluator.getIntegerValue("2"), evaluator.getIntegerValue(3));
        assertEquals(5, ((IntegerValue) sum).getValue());
        assertTrue(evaluator.evaluateBinaryOp(null, new OpImpl(Op.GT, null), sum, evaluator.getIntegerValue(4))
            .isTrue());
        // isValidInteger reports bad text as false instead of throwing.
        assertTrue(evaluator.isValidInteger("12"));
        assertFalse(evaluator.isValidInteger("twelve"));
    }

    @Test
    public void aModulusByZeroIsReportedLikeADivisionByZero() throws Exception {
        Evaluator evaluator = EvaluatorFactory.newInstance().newEvaluator();
        // Divide and modulus by zero must each raise DIVISION_BY_ZERO; the operator code goes into
        // the fail message to show which one did not.
        for (int op : new int[] {Op.DIVIDE, Op.MODULUS}) {
            try {
                evaluator.evaluateBinaryOp(null, new OpImpl(op, null), evaluator.getIntegerValue(7),
                    evaluator.getIntegerValue(0));
                fail("no error for operator " + op);
            } catch (ProcessException e) {
                assertEquals(ProcessException.DIVISION_BY_ZERO, e.getErrorCode());
            }
        }
    }

    @Test
    public void buildsReferencesFromARefdmElementOrAnXLinkHref() throws Exception {
        DataModuleRefFactory factory = DataModuleRefFactory.newInstance();
        // A reference built from a string keeps that string as its href.
        assertEquals("pump.xml", factory.newDataModuleRef("pump.xml").getXLinkHref());

        // The element declares the XLink namespace so its href is read as xlink:href. The
        // reference's data module content still holds the whole element, including the age child.
        Element refdm = XmlUtil.parseXmlDocument(new ByteArrayInputStream(
            ("<refdm xmlns:xlink='http://www.w3.org/1999/xlink' xlink:href='valve.xml'>"
                + "<age><modelic>PMP</modelic></age></refdm>").getBytes("UTF-8"))).getDocumentElement();
        DataModuleRef ref = factory.newDataModuleRef(refdm);
        assertTrue(ref.isXLinkReference());
        assertEquals("valve.xml", ref.getXLinkHref());
        assertTrue(XmlUtil.getAsText(ref.getDataModuleReference()).contains("<modelic>PMP</modelic>"));
    }

    @Test
    public void aRefdmWithoutHrefIsNoXLinkReference() throws Exception {
        // Without xlink:href the reference still builds, but isXLinkReference is false and asking
        // for the href throws NOT_AN_XLINK_REFERENCE.
        Element refdm = XmlUtil.parseXmlDocument(new ByteArrayInputStream(
            "<refdm><age><modelic>PMP</modelic></age></refdm>".getBytes("UTF-8"))).getDocumentElement();
        DataModuleRef ref = DataModuleRefFactory.newInstance().newDataModuleRef(refdm);
        assertFalse(ref.isXLinkReference());
        try {
            ref.getXLinkHref();
            fail("href of a reference without one");
        } catch (ProcessException e) {
            assertEquals(ProcessException.NOT_AN_XLINK_REFERENCE, e.getErrorCode());
        }
    }
}
