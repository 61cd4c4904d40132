/*
 * Declares the callback-based twin of XMLPersistenceService that GWT client code actually calls,
 * since GWT.create on the synchronous interface yields a proxy implementing this one. Each method
 * takes the same arguments as its synchronous counterpart plus a final AsyncCallback and returns
 * void. The result or the SerializableException arrives later through onSuccess or onFailure.
 * Overloads and parameter types must stay aligned with the synchronous interface, or the GWT
 * compiler reports the mismatch.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.persistence;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;
import java.util.Map;

public interface XMLPersistenceServiceAsync {
    
    public void getChildren(String childOfXPointer,
            AsyncCallback<List<SerializableNode>> callback);

    public void getChildren(String childOfXPointer,
            short nodeType,
            AsyncCallback<List<SerializableNode>> callback);

    public void getChildren(String childOfXPointer,
            int start, int count,
            AsyncCallback<List<SerializableNode>> callback);
    
    /**
     * The int result of the synchronous method arrives boxed, hence AsyncCallback<Integer>.
     */
    public void getChildCount(String childOfXPointer, 
    		AsyncCallback<Integer> callback);
    
    public void getContentAsString(String xptr, 
    		AsyncCallback<String> callback);
    
    public void getContentAsString(String xptr, String encoding, boolean format, 
    		AsyncCallback<String> callback);
    
    public void getContentsAsString(List<String> xptrs, 
    		AsyncCallback<List<String>> callback);
    
    public void getContentsAsString(List<String> xptrs, String encoding, boolean format, 
    		AsyncCallback<List<String>> callback);
    
    public void getContentsAsString(String documentFullPath, List<String> xptrs, 
    		AsyncCallback<List<String>> callback);
    
    public void getContentsAsString(String documentFullPath, List<String> xptrs, String encoding, boolean format, 
    		AsyncCallback<List<String>> callback);
    
    /**
     * Parameter names differ from the synchronous interface, but GWT matches the pair by position
     * and type only.
     */
    public void getNode(String xpointerRef, 
            AsyncCallback<SerializableNode> callback);
    
    public void getNodes(List<String> xpointerRefs, 
            AsyncCallback<List<SerializableNode>> callback);
    
    public void insert(String xpointerRef, String xml, boolean asChild, 
            AsyncCallback<SerializableNode> callback);
    
    public void move(String xpointerRef, String destXPointerRef, boolean asChild, 
            AsyncCallback<SerializableNode> callback);

    public void copy(String xpointerRef, String destXPointerRef, boolean asChild, 
            AsyncCallback<SerializableNode> callback);
    
    /**
     * A Void callback receives null on success, so only the failure path carries information.
     */
    public void remove(String xpointerRef, AsyncCallback<Void> callback);
    
    public void setAttribute(String xpointerRef, String name, String value, 
            AsyncCallback<Void> callback);
    
    public void setAttributes(String xpointerRef, Map<String, String> nameValuePairs, 
            AsyncCallback<Void> callback);
}
