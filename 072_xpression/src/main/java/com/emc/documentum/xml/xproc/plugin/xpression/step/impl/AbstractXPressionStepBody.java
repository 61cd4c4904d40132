/*
 * Base class for the XPression steps that builds an XPressionClient from three step context
 * attributes: endpoint, username and password. Each attribute is type-checked before use, and a
 * missing value or a value of the wrong type raises an IllegalArgumentException that names the
 * attribute and the value it found.
 */
package com.emc.documentum.xml.xproc.plugin.xpression.step.impl;

import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.plugin.xpression.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.plugin.xpression.util.impl.XPressionClient;

import javax.xml.namespace.QName;

/**
 * Abstract superclass for the implementation of XPression steps.
 *
 */
public abstract class AbstractXPressionStepBody extends AbstractAtomicStepBody {

  /**
   * Creates a client from the connection attributes held by the step context.
   */
  protected XPressionClient getXPressionClient(StepContext stepContext) {
    // A new client is created on every call, with nothing cached. The arguments are evaluated left
    // to right, so a bad endpoint is reported before a bad username or password.
    return new XPressionClient(getEndpoint(stepContext),
                               getUsername(stepContext),
                               getPassword(stepContext));
  }

  private String getEndpoint(StepContext stepContext) {
    return getContextAttributeAsString(SchemaDictionary.XPressionPlugin.CONTEXT_ATTR_ENDPOINT, stepContext);
  }

  private String getUsername(StepContext stepContext) {
    return getContextAttributeAsString(SchemaDictionary.XPressionPlugin.CONTEXT_ATTR_USERNAME, stepContext);
  }

  private char[] getPassword(StepContext stepContext) {
    return getContextAttributeAsCharArray(SchemaDictionary.XPressionPlugin.CONTEXT_ATTR_PASSWORD, stepContext);
  }

  private String getContextAttributeAsString(QName attr, StepContext stepContext) {
    Object obj = stepContext.getAttribute(attr);
    // A missing attribute is null and fails instanceof, so it gives the same exception with "got:
    // null".
    if (!(obj instanceof String)) {
      throw new IllegalArgumentException("Context attribute " + attr + " must hold a String value, got: " + obj);
    }
    return (String) obj;
  }

  private char[] getContextAttributeAsCharArray(QName attr, StepContext stepContext) {
    Object obj = stepContext.getAttribute(attr);
    // A String holding the password is rejected; only the char[] form that XPressionPlugin stores
    // passes.
    if (!(obj instanceof char[])) {
      throw new IllegalArgumentException("Context attribute " + attr + " must hold a char[] value, got: " + obj);
    }
    return (char[]) obj;
  }

}
