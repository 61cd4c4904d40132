/*
 * Wraps another invocation handler and, once a call returns, converts content inside the result to
 * the content class named by the ContentProfile of the service context held in
 * ThreadLocalContextStorage. If that profile gives no return type, the result passes through
 * untouched. A returned DataPackage has each of its data objects walked, a lone DataObject is
 * walked directly, and any other value is left alone. The walker hands each visited object to the
 * nested node handler, which replaces content in place.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.RichText;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.DataHandlerContent;
import com.emc.documentum.fs.datamodel.core.content.FileContent;
import com.emc.documentum.fs.datamodel.core.profiles.ContentProfile;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.RichTextProperty;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.impl.ContentFactory;
import com.emc.documentum.fs.rt.impl.ContentTransformationException;
import com.emc.documentum.fs.rt.impl.walker.LoopBreakingDataObjectWalker;
import com.emc.documentum.fs.rt.impl.walker.NodeHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

public class ReturnedContentTransformationHandler implements InvocationHandler {
	private final InvocationHandler m_handler;	

	public ReturnedContentTransformationHandler(InvocationHandler handler) {			
		m_handler = handler;		
	}
	
	public Object invoke(Object proxy, Method method, Object[] args)		
		throws Throwable
	{
		final Object ret;
			
		// The delegate runs first; if it throws, the exception propagates before the profile is
		// read.
		ret = m_handler.invoke(proxy, method, args);

		final Class<? extends Content> requestedContentTypeForReturnValue = getRequestedReturnContentType();		
		if(requestedContentTypeForReturnValue != null)
			performContentTypeTransformations(ret, requestedContentTypeForReturnValue);
		
		return ret;		
	}

	private Class<? extends Content> getRequestedReturnContentType() {
		final IServiceContext serviceContext = ThreadLocalContextStorage.get();
		
		// A missing context and a context without a content profile both fall back to a new
		// ContentProfile, so the return type then comes from its defaults.
		final ContentProfile contentProfile = 
			(serviceContext == null || serviceContext.getProfile(ContentProfile.class) == null)
				? 
				new ContentProfile()
				: serviceContext.getProfile(ContentProfile.class);
		
		return contentProfile.getContentReturnType();
	}
	
	private void performContentTypeTransformations(Object argument, Class<? extends Content> contentType) 
		throws ServiceInvocationException
	{								
		
		// One handler instance serves every data object walked for this result.
		final NodeHandler handler = new CustomContentTransformationHandler(contentType);
		if(argument instanceof DataPackage) {			
			final DataPackage dp = ((DataPackage) argument);
			// A package whose data object list is null yields nothing to transform.
			if(dp.getDataObjects() != null) {
				for(DataObject dobj : dp.getDataObjects()) {
					final LoopBreakingDataObjectWalker w = new LoopBreakingDataObjectWalker(dobj, handler);
					w.walkTree();
				}
			}											 		
		}
		else if(argument instanceof DataObject) {
			final LoopBreakingDataObjectWalker w = new LoopBreakingDataObjectWalker((DataObject) argument, handler);
			w.walkTree();
		}
		
	} 
	
	/**
	 * Converts each content of a visited data object to the target class, then converts rich-text
	 * property contents too, but only those that are file or data-handler content; other rich-text
	 * content kinds stay as they are.
	 */
	private static final class CustomContentTransformationHandler implements NodeHandler {
		private final Class<? extends Content> m_targetContentClass;
		
		public CustomContentTransformationHandler(Class<? extends Content> targetType) {
			m_targetContentClass = targetType;
		}
		
		public void handle(DataObject o) 
			throws ServiceInvocationException
		{
			try {
				final List<Content> contents = o.getContents();
				
				// Each index is overwritten in place, so the list keeps its size and order.
				for(int i = 0; i < contents.size(); i++)
					o.getContents().set(i, ContentFactory.getInstance().toContent(m_targetContentClass, contents.get(i)));
				
				for(Property property : o.getProperties()) {
					if(
						(property instanceof RichTextProperty)
					) {
						RichText richText = (RichText) property.getValueAsObject();
						if(richText != null && richText.getContents() != null) {
							final List<Content> richTextContents = richText.getContents();
							for(int i = 0; i < richTextContents.size(); i++) {
								final Content c = richTextContents.get(i);
								if(
									(c instanceof FileContent)
									||
									(c instanceof DataHandlerContent)
									
								) {
									richText.getContents().set(i, ContentFactory.getInstance().toContent(m_targetContentClass, c));
								}
							}							
						}						
					}					
				}				
			}
			catch(ContentTransformationException e) {
				// Conversion failures surface as ServiceInvocationException; entries already
				// converted before the failure stay replaced.
				throw new ServiceInvocationException("E_OUTPUT_CONTENT_TRANFORMATION_FAILED", e);
			}
						
		}	
		
	}
	
}
