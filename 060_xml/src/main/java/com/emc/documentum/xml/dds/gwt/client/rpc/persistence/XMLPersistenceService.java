/*
 * Declares the synchronous GWT remote service for reading and editing XML on the server, where
 * each node or content item is addressed by an XPointer string sent from the client. Results come
 * back as SerializableNode lists, single nodes or serialized strings, and every call can fail with
 * SerializableException. Client code does not call it directly: GWT pairs it with
 * XMLPersistenceServiceAsync, whose methods must mirror these one for one with a trailing
 * AsyncCallback.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.persistence;

import com.emc.documentum.xml.gwt.client.rpc.SerializableException;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;
import java.util.Map;

/**
 * GWT resolves this path against the module base URL to find the servlet behind the interface, so
 * it must match that servlet's mapping.
 */
@RemoteServiceRelativePath("XMLPersistenceService")
public interface XMLPersistenceService extends RemoteService {
   
    public List<SerializableNode> getChildren(String childOfXPointer)
            throws SerializableException;

    public List<SerializableNode> getChildren(String childOfXPointer,
            short nodeType) throws SerializableException;

    /**
     * Paged variant where start and count select a window of the children; getChildCount supplies
     * the total to page against.
     */
    public List<SerializableNode> getChildren(String childOfXPointer,
            int start, int count) throws SerializableException;

    public int getChildCount(String childOfXPointer) 
            throws SerializableException;

    public String getContentAsString(String xptr) throws SerializableException;

    public String getContentAsString(String xptr, String encoding, boolean format)
            throws SerializableException;
    
    public List<String> getContentsAsString(List<String> xptrs)
            throws SerializableException;
    
    public List<String> getContentsAsString(List<String> xptrs, String encoding, boolean format)
            throws SerializableException;

    public List<String> getContentsAsString(String documentFullPath, List<String> xptrs)
            throws SerializableException;
    
    public List<String> getContentsAsString(String documentFullPath, List<String> xptrs, String encoding, boolean format)
            throws SerializableException;
    
    public SerializableNode getNode(String xpointer) throws SerializableException;
    
    public List<SerializableNode> getNodes(List<String> xpointers) 
            throws SerializableException;
    
    public SerializableNode insert(String reference, String xml, boolean asChild)
            throws SerializableException;

    public SerializableNode move(String xpointerRef, String destXPointerRef, boolean asChild)
            throws SerializableException;

    public SerializableNode copy(String xpointerRef, String destXPointerRef, boolean asChild)
            throws SerializableException;

    /**
     * Returns nothing, so its async form reports completion through AsyncCallback<Void>.
     */
    public void remove(String xptr) throws SerializableException;

    public void setAttribute(String xptr, String name, String value) 
            throws SerializableException;
    
    public void setAttributes(String xptr, Map<String, String> nameValuePairs) 
            throws SerializableException;
}
