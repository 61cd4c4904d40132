package com.emc.documentum.xml.xproc.impl.api.xpath;

import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;

/**
 * A compiled XPath expression. The step context is null for expressions evaluated in a
 * step's own context (no in-scope options are visible there).
 */
public interface XPathQuery {

    String getExpression();

    XPathResult execute(XPathContext context, Environment environment, StepContext stepContext);
}
