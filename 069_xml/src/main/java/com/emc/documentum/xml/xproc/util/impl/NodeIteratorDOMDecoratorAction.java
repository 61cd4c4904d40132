/*
 * Gives DOM decorator actions a one-node lookahead over an iterator of nodes. matchCurrent pulls a
 * node only when none is held and runs matchCheck on it once. matchShift drops the held node so
 * the next matchCurrent advances. Exhaustion calls releaseIterator, after which the base
 * getIterator yields null.
 */
package com.emc.documentum.xml.xproc.util.impl;

import java.util.Iterator;

import org.w3c.dom.Node;

public abstract class NodeIteratorDOMDecoratorAction extends DOMDecoratorAction {
    
    private Iterator<Node> nodes;
    
    private Node n;
    
    protected NodeIteratorDOMDecoratorAction(Iterator<Node> nodes) {
        this.nodes = nodes;
    }
    
    protected Iterator<Node> getIterator() {
        return this.nodes;
    }
    
    protected void releaseIterator() {
        this.nodes = null;
    }
    
    protected final Node matchCurrent() {
        if (this.n == null) {
            Iterator<Node> it = getIterator();
            if (it != null && it.hasNext()) {
                this.n = it.next();
                matchCheck(this.n);
            } else {
                this.n = null;
                releaseIterator();
            }
        }
        return this.n;
    }
    
    protected final void matchShift() {
        this.n = null;
    }
    
    protected abstract void matchCheck(Node m);
}
