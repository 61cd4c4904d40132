/*
 * Passes its input through unchanged, then prints the message option to standard error and/or
 * standard output. If both flags are true the message appears twice; if neither is, nothing is
 * printed.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.ext.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.step.standard.impl.IdentityStepImpl;

import javax.xml.namespace.QName;

public class MessageStepImpl extends IdentityStepImpl {
	private static final QName OPT_MESSAGE = new QName("message");
	private static final QName OPT_STDERR = new QName("stderr");
	private static final QName OPT_STDOUT = new QName("stdout");

	public void run( final Environment env ) {
		// The input is passed through before the message is printed.
		super.run(env);

		final String message = getOptionValue(OPT_MESSAGE, env);
		final Boolean stderr = getOptionValueAsBoolean(OPT_STDERR, env);
		final Boolean stdout = getOptionValueAsBoolean(OPT_STDOUT, env);

		doMessage(message, stderr, stdout);
	}

	/**
	 * Protected so a subclass can send the message elsewhere.
	 */
	protected void doMessage(final String message, final Boolean stderr,
			final Boolean stdout) {
		if (stderr) {
			System.err.println(message);
		}
		if (stdout) {
			System.out.println(message);
		}
	}
}
