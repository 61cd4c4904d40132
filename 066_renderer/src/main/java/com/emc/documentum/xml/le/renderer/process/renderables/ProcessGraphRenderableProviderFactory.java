/*
 * Supplies ProcessGraphRenderableProvider instances: newInstance returns a new factory each call,
 * and each newProcessGraphRenderableProvider call builds a fresh
 * ProcessGraphRenderableProviderImpl.
 */
package com.emc.documentum.xml.le.renderer.process.renderables;

import com.emc.documentum.xml.le.renderer.process.renderables.impl.ProcessGraphRenderableProviderImpl;

/**
 * Factory for <code>ProcessGraphRenderableProvider</code> objects.
 */
public abstract class ProcessGraphRenderableProviderFactory {

	private ProcessGraphRenderableProviderFactory() {};

	public static ProcessGraphRenderableProviderFactory newInstance() {
	    // The private constructor blocks outside subclassing, so this anonymous subclass is how
	    // the abstract factory gets instantiated.
	    return new ProcessGraphRenderableProviderFactory() {};
	}

	/**
	 * Creates new <code>ProcessGraphRenderableProvider</code> instance.
	 *
	 * @return created provider
	 */
	public ProcessGraphRenderableProvider newProcessGraphRenderableProvider() {
	    return new ProcessGraphRenderableProviderImpl();
	}

}
