/*
 * Walks an object tree by reflection, passing each visited object to a handler, and returns the
 * object delivered by the first node, which may be a replacement produced by the handler. Nodes go
 * through the class filter first and then the parent filter, and a walker without its own handler
 * falls back to the shared debug handler.
 */
package com.emc.documentum.fs.rt.impl.walker;

public class ContentTreeWalker implements IObjectTreeWalker {
    /**
     * The shared instance uses the no-argument constructor, so its walks always use HANDLER.
     */
    static final ContentTreeWalker INSTANCE = new ContentTreeWalker();
    static final IObjectWalkerHandler HANDLER = new DebugWalkerHandler();

    ContentTreeWalker(IObjectWalkerHandler handler) {
        m_handler = handler;
    }
    
    public static ContentTreeWalker getInstance() {
        return INSTANCE;
    }
    
    @Override
    public <T> T walk(T tree) {
        ITreeWalkingStrategy strategy = new ReflectionTreeWalkingStrategy(
                tree, m_handler == null ? HANDLER : m_handler);
        strategy = new ClassFilteredTreeWalkingStrategy(strategy);
        // The parent filter is outermost, so it only sees nodes that already passed the class
        // filter.
        strategy = new ParentFilteredTreeWalkingStrategy(strategy);
        ITreeWalkingStrategy.IWalkingStrategyNode node = null;
        T retval = null;
        int step = 0;
        while((node = strategy.getNextNode()) != null) {
            // The first node delivered is the (possibly transformed) root
            if (step++ == 0) {
                Object o = node.getCurrentObject();
                retval = (T) o; 
            }
            
            strategy.processNode(node);
        }
        
        // Null is returned when the strategy yields no node at all.
        return retval;
    }

    ContentTreeWalker() {
    }
    
    private IObjectWalkerHandler m_handler;
}
