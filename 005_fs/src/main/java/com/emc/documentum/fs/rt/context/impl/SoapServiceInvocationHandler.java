/*
 * Wraps another InvocationHandler and adjusts content handling only when the calling thread's
 * service context selects Base64 or MTOM transfer. In those modes, DataPackage and DataObject
 * arguments are walked and the call is rejected if any walked object holds FileContent. The call
 * is then delegated, and the returned DataPackage or DataObject is walked again so that file and
 * data handler content, including content inside rich text properties, is replaced by the content
 * factory's default transformation. In any other mode the call passes straight through. Both node
 * handlers have no fields, so one static instance of each serves every thread.
 */
package com.emc.documentum.fs.rt.context.impl;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.RichText;
import com.emc.documentum.fs.datamodel.core.content.Content;
import com.emc.documentum.fs.datamodel.core.content.DataHandlerContent;
import com.emc.documentum.fs.datamodel.core.content.FileContent;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.RichTextProperty;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.IServiceContext;
import com.emc.documentum.fs.rt.impl.ContentFactory;
import com.emc.documentum.fs.rt.impl.ContentTransformationException;
import com.emc.documentum.fs.rt.impl.content.ContentTransferModeUtil;
import com.emc.documentum.fs.rt.impl.walker.LoopBreakingDataObjectWalker;
import com.emc.documentum.fs.rt.impl.walker.NodeHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Wraps a service invocation handler; for Base64 and MTOM transfer modes it
 * rejects FileContent in the arguments and converts file and data handler
 * content in the result into binary content.
 */
public class SoapServiceInvocationHandler implements InvocationHandler {

    /**
     * Fails the whole call on the first FileContent in a walked object's content list; other
     * content types and a null list pass.
     */
    private static final NodeHandler VALIDATION_HANDLER = new NodeHandler() {

        @Override
        public void handle(DataObject dataObject) throws ServiceInvocationException {
            if (dataObject.getContents() != null) {
                for (Content content : dataObject.getContents()) {
                    if (content instanceof FileContent) { 
                    	throw new ServiceInvocationException("FileContent not supported with non-UCF transfer modes");
                    }    	
                }
            }
        }
    };
   
	/**
	 * Delegate that performs the real invocation; it is assigned once, in the constructor.
	 */
	private final InvocationHandler m_handler;
    
	private static final NodeHandler TO_BINARY_TRANSFORMATION_HANDLER = new NodeHandler() {
        @Override
        public void handle(DataObject dataObject) throws ServiceInvocationException {
            if (dataObject.getContents() != null) {
                try {
                    List<Content> contentList = dataObject.getContents();
                    // The loop is index-based so that set(i) can replace an element in place. The
                    // change is made on the result's own list, so the caller of invoke sees it.
                    for (int i = 0; i < contentList.size(); i++) {
                        Content content = contentList.get(i);
                        if (content instanceof FileContent || content instanceof DataHandlerContent) {
                            dataObject.getContents().set(i, ContentFactory.getInstance().ctmDefaultTransformation(content));
                        }
                    }
                    //Handle FileContent and DataHandlerContent in richtext.
                    for (Property property:dataObject.getProperties()){
                        if (property instanceof RichTextProperty ) {
                            RichText richText = (RichText) property.getValueAsObject();
                            if (richText != null && richText.getContents() != null) {
                                List<Content> richContent = richText.getContents();
                                for (int i = 0; i < richContent.size(); i++) {
                                    Content content = richContent.get(i);
                                    if (content instanceof FileContent || content instanceof DataHandlerContent ) {
                                        richText.getContents().set(i, ContentFactory.getInstance().ctmDefaultTransformation(content));
                                    }
                                }
                            }
                        }
                    }
                } catch (ContentTransformationException e) {
                    // A transformation failure ends the walk, and elements replaced before the
                    // failure stay replaced.
                    throw new ServiceInvocationException("failed to prepare for binary content transfer", e);
                }
            }
        }
    };
    
    public SoapServiceInvocationHandler(InvocationHandler _handler) {
        m_handler = _handler;
    }

    @Override
    public Object invoke(Object _proxy, Method _method, Object[] _arguments)
    throws Throwable {
        // The transfer mode is read from state stored for the current thread, so it must be set on
        // that thread before the proxy is called.
        IServiceContext ctx = ThreadLocalContextStorage.get();
        // For example, a Base64 context takes the validate, delegate and transform path, while any
        // other mode skips both walks.
        if (ContentTransferModeUtil.isBase64Transfer(ctx) || ContentTransferModeUtil.isMtomTransfer(ctx)) {
            // Validation runs before delegation, so a rejected argument never reaches the wrapped
            // handler.
            validate(_arguments);
            Object rv = m_handler.invoke(_proxy, _method, _arguments);
            // Only the returned value is transformed; arguments are left as passed.
            transformIntoBinaryContent(rv);
            return rv;
        } else {
            // Other transfer modes get the delegate's result unchanged.
            return m_handler.invoke(_proxy, _method, _arguments);
        }
    }

    private void validate(Object[] _arguments)
    throws ServiceInvocationException {
        // A null array means the method takes no arguments, so there is nothing to check.
        if (_arguments != null) {
            for (Object o : _arguments) {
                // Only top-level arguments are inspected. A DataPackage with a null object list is
                // skipped, and arguments of any other type are not walked.
                if (o instanceof DataPackage && ((DataPackage)o).getDataObjects() != null) {
                    for (DataObject dp : ((DataPackage)o).getDataObjects()) {
                        new LoopBreakingDataObjectWalker(dp, VALIDATION_HANDLER).walkTree();
                    }
                } else if (o instanceof DataObject) {
                    new LoopBreakingDataObjectWalker((DataObject)o, VALIDATION_HANDLER).walkTree();
                }
            }
        }
    }
    
    private void transformIntoBinaryContent(Object _rv)
    throws ServiceInvocationException {
        // A null result, as from a void method, needs no transformation.
        if (_rv != null) {
            // A DataPackage whose object list is null also fails the DataObject test, so it is
            // returned untouched.
            if (_rv instanceof DataPackage && ((DataPackage)_rv).getDataObjects() != null) {
                for (DataObject dp : ((DataPackage)_rv).getDataObjects()) {
                    new LoopBreakingDataObjectWalker(dp, TO_BINARY_TRANSFORMATION_HANDLER).walkTree();
                }
            } else if (_rv instanceof DataObject) {
                new LoopBreakingDataObjectWalker((DataObject)_rv, TO_BINARY_TRANSFORMATION_HANDLER).walkTree();
            }
        }
        
    }
}
