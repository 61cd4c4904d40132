/*
 * Wraps another invocation handler so that, when base64 or MTOM transfer is active, each content
 * list reachable from DataObject or DataPackage arguments is swapped for its default
 * transformation before the delegate runs. The nested node handler is driven by the walker over
 * each data object tree. It records a copy of the original list, keyed by the owning DataObject or
 * RichText, and then transforms the live list. After the delegate returns or throws, those copies
 * are written back so callers see their original contents.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.RichText;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.RichTextProperty;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.impl.ContentFactory;
import com.emc.documentum.fs.rt.impl.ContentTransformationException;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.emc.documentum.fs.rt.impl.walker.LoopBreakingDataObjectWalker;
import com.emc.documentum.fs.rt.impl.walker.NodeHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This delegating proxy hosts the logic responsible for binary content transformation.
 * If the content transfer mode is base64 or mtom, then this proxy transforms
 * all data objects so the desired content transfer mode is respected. Furthermore 
 * after the delegate's invocation returns, the restore action is executed. 
 */
public class SoapClientInvocationHandler implements InvocationHandler {
	
	/**
	 * Receives the call after content has been transformed; this class only prepares and restores
	 * around it.
	 */
	private final InvocationHandler m_handler;
	
	public SoapClientInvocationHandler(InvocationHandler handler) {
		m_handler = handler;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] arguments) throws Throwable {		
	
		// Built fresh per call, so snapshots from one invocation never reach another.
		final Map<Object, List<Content>> restoreContents = new HashMap<Object, List<Content>>();
		
		if(processNeeded(arguments)) {
			for (Object arg : arguments) {
				
				if (arg instanceof DataPackage) {
					final DataPackage dataPackage = (DataPackage) arg;
					
					for (DataObject dataObject : dataPackage.getDataObjects()) {
						process(dataObject, restoreContents);
					}
				}
				else if (arg instanceof DataObject) {
					process((DataObject) arg, restoreContents);
				}
			}
		}
		
		try {
			return m_handler.invoke(proxy, method, arguments);
		}
		finally {
			// Runs in finally so the caller's objects get their original contents back even when
			// the delegate throws.
			restoreContents(restoreContents);
		}
	}

	private boolean processNeeded(Object[] arguments) {
		// A method with no arguments passes null here, which skips the transformation.
		return arguments != null && (ContentTransferModeUtil.isBase64Transfer() || ContentTransferModeUtil.isMtomTransfer());
	}

	private void restoreContents(final Map<Object, List<Content>> restoreContents) {
		// Keys are only ever DataObject or RichText instances, as put by the node handler.
		for (Object object : restoreContents.keySet()) {
			if (object instanceof DataObject) {
				((DataObject) object).setContents(restoreContents.get(object));
			}
			else if (object instanceof RichText) {
				((RichText) object).setContents(restoreContents.get(object));
			}
		}
		
		restoreContents.clear();
	}

	private void process(DataObject dataObject, Map<Object, List<Content>> restoreContents) throws ServiceInvocationException {
		new LoopBreakingDataObjectWalker(dataObject, new ContentTransformationNodeHandler(restoreContents)).walkTree();
	}
	
	private static class ContentTransformationNodeHandler implements NodeHandler {
		
		/**
		 * Shared with the invoking handler; this class only adds entries and never reads them.
		 */
		private Map<Object, List<Content>> m_restoreContents;

		public ContentTransformationNodeHandler(Map<Object, List<Content>> restoreContents) {
			m_restoreContents = restoreContents;
		}

		@Override
		public void handle(DataObject dataObject) throws ServiceInvocationException {
			
			try {
				List<Content> contentList = dataObject.getContents();
				
				// The copy is taken before transforming because transformContents rewrites this
				// same list in place, so storing the list itself would restore the transformed
				// items.
				m_restoreContents.put(dataObject, new ArrayList<Content>(contentList));
				
				transformContents(contentList);
				
				for (Property property : dataObject.getProperties()) {
					if (property instanceof RichTextProperty) {
						RichText richText = (RichText) property.getValueAsObject();
						if (richText != null && richText.getContents() != null) {
							
							List<Content> richTextContents = richText.getContents();
							m_restoreContents.put(richText, new ArrayList<Content>(richTextContents));
							
							transformContents(richTextContents);
						}
					}
				}
			}
			catch (ContentTransformationException e) {
				throw new ServiceInvocationException("failed to prepare for binary content transfer", e);
			}

		}

		private void transformContents(List<Content> contentList) throws ContentTransformationException {
			for (int i=0; i < contentList.size(); i++) {
				Content content = contentList.get(i);
				// Replaces by index, keeping list size and order; a two-item list ends with
				// transformed items at indices 0 and 1.
				contentList.set(i, ContentFactory.getInstance().ctmDefaultTransformation(content));
			}
		}

	}

}
