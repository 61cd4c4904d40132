package com.emc.documentum.xml.le.renderer.process.layout.impl;

import com.emc.documentum.xml.le.renderer.process.layout.ProcessGraphLayouter;

/**
 * This is base class for implementations of <code>ProcessGraphLayouter</code> interface.
 *
 */
public abstract class AbstractProcessGraphLayouterImpl implements ProcessGraphLayouter {

	/**
	 * Only subclasses can call this, since the class is abstract and declares no state of its own.
	 */
	protected AbstractProcessGraphLayouterImpl() {};

}
