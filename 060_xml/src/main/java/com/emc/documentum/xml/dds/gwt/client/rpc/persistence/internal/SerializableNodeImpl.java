/*
 * Generic serializable DOM-like node: setters fill it, and readers get its type, name, text,
 * parent and position. generateURI turns a node into an XPointer-style address by walking
 * getOwnerNode upward and prefixing each ancestor's getLocationStep. It switches from '/' to
 * "#xpointer(" on reaching a document node. Subclasses change the result by overriding
 * getLocationStep, getIDValue and getOwnerNode, and equality rests on a hash code stored through
 * setHashCode rather than computed.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.persistence.internal;

import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableLibraryChild;
import com.emc.documentum.xml.dds.gwt.client.rpc.persistence.SerializableNode;

public class SerializableNodeImpl implements SerializableNode {

    private int                    index;
    private int                    hashCode;
    private String                 nodeName;
    private short                  nodeType;
    private String                 textContent;
    private boolean                hasChildNodes;
    private SerializableNode       parentNode;

    public String getNodeName() {
        return nodeName;
    }

    public short getNodeType() {
        return nodeType;
    }
    
    /**
     * Starts at this node itself, so a document returns itself; any type-9 node on the parent
     * chain must implement SerializableLibraryChild or the cast fails.
     */
    public SerializableLibraryChild getOwnerDocument() {
        SerializableNode sParent = this;
        do {
            // document node
            if (sParent.getNodeType() == 9) {
                return (SerializableLibraryChild)sParent;
            }
            sParent = sParent.getParentNode();
        } while (sParent != null);
        return null;
    }

    public SerializableNode getParentNode() {
        return parentNode;
    }

    public SerializableNode getOwnerNode() {
        return getParentNode();
    }

    public String getTextContent() {
        return textContent;
    }
    
    public String generateURI() {
        if (index < 0) {
            return null;
        }

        StringBuffer result = new StringBuffer();
        SerializableNode pointer = null;
        String idValue = getIDValue();
        if (idValue == null) {
            // Without an ID the path ends in ')' to close the "#xpointer(" prefix inserted later,
            // and an attribute contributes "/@name" itself before the walk starts from its owner
            // element.
            result.append(')');
            // attribute node
            if (nodeType == 2) {
                pointer = getOwnerNode();
                result.insert(0, getLocationStep());
                result.insert(0, '/');
            } else {
                pointer = this;
            }
        } else {
            // With an ID the node is addressed by id() relative to its owner document, skipping
            // its own position; %22 is the URL-encoded double quote.
            result.append("#xpointer(id(%22").append(idValue).append("%22))");
            pointer = getOwnerDocument();
        }
        
        // Example: an element at index 2, under an element at index 0, under document d.xml in
        // library a under the root (neither of them a document) builds "node()[3])", then
        // "node()[1]/node()[3])", then "#xpointer(node()[1]/node()[3])", and ends as
        // "/a/d.xml#xpointer(node()[1]/node()[3])". The root's null step adds nothing.
        while (pointer != null) {
            String locationStep = ((SerializableNodeImpl)pointer).getLocationStep();
            if (locationStep != null) {
                result.insert(0, locationStep);
            }
            
            pointer = pointer.getOwnerNode();
            if (pointer != null) {
                if (pointer.getNodeType() == 9) {
                    result.insert(0, "#xpointer(");
                } else {
                    result.insert(0, '/');
                }
            }
        }
        return result.toString();
    }


    public boolean hasChildNodes() {
        return hasChildNodes;
    }

    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // Stored hash codes must match first, so equal fields with different setHashCode values
        // are still unequal; parentNode is compared with equals, which recurses up the whole
        // parent chain.
        if (hashCode() != object.hashCode()) {
            return false;
        }
        if (object instanceof SerializableNodeImpl) {
            SerializableNodeImpl sNode = (SerializableNodeImpl)object;
            return nodeType == sNode.nodeType &&
                       hasChildNodes == sNode.hasChildNodes && 
                       equals(nodeName, sNode.nodeName) && 
                       equals(textContent, sNode.textContent) && 
                       equals(parentNode, sNode.parentNode);
        }
        return false;
    }

    public int hashCode() {
        return hashCode;
    }
    
    public String toString() {
        return getTextContent();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setNodeType(short nodeType) {
        this.nodeType = nodeType;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setHasChildNodes(boolean hasChildNodes) {
        this.hasChildNodes = hasChildNodes;
    }

    public void setParentNode(SerializableNode parentNode) {
        this.parentNode = parentNode;
    }

    boolean equals(Object s1, Object s2) {
        if (s1 == null) {
            return s2 == null;
        } else if (s2 == null) {
            return false;
        }
        return s1.equals(s2);
    }
    
    protected String getLocationStep() {
        // attribute node
        if (nodeType == 2) {
            return '@' + nodeName;
        }
        // Within generateURI this case can only arise for ancestors, because a node whose own
        // index is negative makes it return null at once.
        if (index == -1) {
            return "";
        }
        // Positions are stored 0-based and XPath is 1-based, so index 0 gives "node()[1]".
        return "node()[" + (index + 1) + "]";
    }
    
    protected String getIDValue() {
        return null;
    }

}
