/*
 * Materialises a source node set into a list on first use and then replays it, and copies share
 * the same list. The buffer belongs to the current context: setContext drops it and passes the
 * context on to the source, so the next getFirst or getSize walks the source again. getNext needs
 * an iterator, which only getFirst or a copy made after loading creates.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.XPathContext;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Buffers the nodes of a source node set and iterates over the buffer.
 */
class ReverseNodeSet extends NodeSetImpl
{
    private final NodeSetImpl source;
    private List<Node> nodes;
    private Iterator<Node> iterator;

    ReverseNodeSet(NodeSetImpl source)
    {
        this.source = source;
        // The context is taken over from the source without calling setContext, so the source is
        // not given its context again here.
        context = source.context;
    }

    /**
     * A copy gets its own iterator over the shared list, starting at the list's beginning, so its
     * iteration runs independently of this set's.
     */
    private ReverseNodeSet(NodeSetImpl source, List<Node> nodes, XPathContext legacyContext)
    {
        this.source = source;
        this.nodes = nodes;
        context = legacyContext;
        if (nodes != null)
        {
            iterator = nodes.iterator();
        }
    }

    @Override
    public NodeSetImpl copy()
    {
        return new ReverseNodeSet(source, nodes, context);
    }

    @Override
    public int getSize()
    {
        loadNodes();
        return nodes.size();
    }

    @Override
    public void setContext(XPathContext context)
    {
        super.setContext(context);
        nodes = null;
        source.setContext(context);
    }

    @Override
    public Node getFirst()
    {
        loadNodes();
        iterator = nodes.iterator();
        currentPosition = 0;
        return getNext();
    }

    @Override
    public Node getNext()
    {
        if (iterator.hasNext())
        {
            currentNode = iterator.next();
            ++currentPosition;
        }
        else
        {
            currentNode = null;
            // Running past the end resets currentPosition to 0, so a finished iteration reports
            // position 0 rather than the count.
            currentPosition = 0;
        }
        return currentNode;
    }

    private void loadNodes()
    {
        // The source is walked once per context, on first use; the buffer is kept until the
        // context changes.
        if (nodes == null)
        {
            nodes = new LinkedList<Node>();

            for (Node node = source.getFirst(); node != null; node = source.getNext())
            {
                nodes.add(node);
            }
        }
    }
}
