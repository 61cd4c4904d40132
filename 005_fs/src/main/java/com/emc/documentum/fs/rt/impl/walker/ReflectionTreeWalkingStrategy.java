/*
 * Walks an object graph depth-first, returning one node per getNextNode call, and lets a handler
 * inspect or replace each value it reaches. When a node is created, its object's non-static,
 * non-final field values (or array elements) are stored as a list of pending children, and later
 * calls take them from the front. When a node is cut or has no children left, the walk resumes at
 * the nearest ancestor that still has some. An identity set of visited objects stops shared or
 * cyclic references from being expanded twice. Callers alternate getNextNode with an optional
 * processNode or cutNode on the returned node, and processNode writes any replacement back into
 * the parent's field or array slot.
 */
package com.emc.documentum.fs.rt.impl.walker;

import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Walks through an object structure and passes each component to an {@link IObjectWalkerHandler}.
 * Null values (of fields and array elements) and values of primitive fields are wrapped together with
 * their declared type, so the handler gets the declared class instead of the runtime class for them.
 */
public class ReflectionTreeWalkingStrategy implements ITreeWalkingStrategy {
    /**
     * When null, getNextNode returns null and changes no state.
     */
    final Object m_tree;
    IObjectWalkerHandler m_handler;
    /**
     * The last node returned; internalNextNode starts from it to find the next one.
     */
    IWalkingStrategyNode m_currentNode;
    /**
     * Used as an identity set whose values are all null, so objects are compared by reference:
     * distinct but equal objects are each expanded, while a repeated instance gets no children. It
     * is cleared whenever the walk starts at the root.
     */
    Map<Object, Object> m_processedObjects = new IdentityHashMap<Object, Object>();
    /**
     * Set when internalNextNode returns null; from then on getNextNode throws instead of starting
     * over.
     */
    boolean m_end = false;

    /**
     * Pairs a value with the class the handler should see, the declared field or component type: a
     * null String field becomes (null, String.class) and an int field holding 5 becomes (5,
     * int.class). Wrappers are never expanded into children.
     */
    static class Wrapper {
        Object value;
        Class clazz;

        public Wrapper(Object value, Class clazz) {
            this.value = value;
            this.clazz = clazz;
        }

        /**
         * Leaves clazz null, which processNode would pass on to the handler.
         */
        public Wrapper(Object value) {
            this.value = value;
        }
    }

    public ReflectionTreeWalkingStrategy(Object tree, IObjectWalkerHandler handler) {
        m_tree = tree;
        m_handler = handler;
    }

    public IWalkingStrategyNode getNextNode() {
        IWalkingStrategyNode retval = null;
        if (m_tree != null) {
            if (m_end) {
                throw new ServiceInvocationRuntimeException("E_END_WAS_REACHED");
            }
            retval = m_currentNode = internalNextNode(m_currentNode);
            if (retval == null) {
                m_end = true;
            }
        }
        return retval;
    }

    public IWalkingStrategyNode internalNextNode(IWalkingStrategyNode currentNode) {
        WalkingStrategyNode retval;
        WalkingStrategyNode curNode = (WalkingStrategyNode) currentNode;
        retval = new WalkingStrategyNode();
        retval.parentNode = curNode;
        if (curNode == null) {
            // Starting from the root forgets earlier visits, so internalNextNode can walk the same
            // graph again.
            m_processedObjects.clear();
            retval.currentObject = m_tree;
        } else {
            // A cut node's pending children are skipped. The recursive call on the ancestor takes
            // that ancestor's next child, so the result is a new node or null.
            if (curNode.isCut || curNode.children == null || curNode.children.isEmpty()) {
                retval = findParentNodeWithChildren(curNode);
                if (retval == null) {
                    return null;
                } else {
                    return internalNextNode(retval);
                }
            } else {
                Object[] entry;
                Iterator iter = curNode.children.iterator();
                // Children are taken from the front and removed, so each list shrinks as the walk
                // goes on, and an empty list means that subtree is done.
                entry = (Object[]) iter.next();
                retval.currentObject = entry[0];
                retval.field = entry[1];
                iter.remove();
            }
        }
        // Children are read now, when the node is created, so later changes to the object's fields
        // are not seen. The object is marked visited only afterwards, so it can still expand
        // itself this one time.
        retval.children = getChildren(retval.currentObject);
        m_processedObjects.put(retval.currentObject, null);
        return retval;
    }

    /**
     * Climbs parent links until it finds a node with pending children, or returns null once the
     * climb passes the root.
     */
    private WalkingStrategyNode findParentNodeWithChildren(WalkingStrategyNode curNode) {
        WalkingStrategyNode retval = curNode;
        for (;;) {
            retval = retval.parentNode;
            if (retval == null) {
                return null;
            }
            if (retval.children != null && !retval.children.isEmpty()) {
                return retval;
            }
        }
    }

    private List<Object[]> getChildren(Object object) {
        List<Object[]> retval = new ArrayList<Object[]>();
        // An instance already visited gets no children, which ends cycles such as an object whose
        // field points back to it.
        if (object == null || object instanceof Wrapper || object instanceof Class || object.getClass().isPrimitive() ||
                m_processedObjects.containsKey(object)) {
            return retval;
        }
        // Only reference arrays are split into elements; each element's Integer index becomes the
        // child's field.
        if (object instanceof Object[]) {
            getArrayChildren((Object[]) object, retval);
        } else {
            getChildrenByReflection(object, retval);
        }
        return retval;
    }

    private void getArrayChildren(Object[] array, List<Object[]> retval) {
        for (int i = 0; i < array.length; i++) {
            Object o = array[i];
            putProcessedObject(array.getClass().getComponentType(), o, i, retval);
        }
    }

    private void getChildrenByReflection(Object object, List<Object[]> retval) {
        Class clazz = object.getClass();
        // Goes up the superclass chain to, but not including, Object, so a class's own fields are
        // gathered before inherited ones.
        while (!clazz.equals(Object.class)) {
            for (Field declaredField : clazz.getDeclaredFields()) {
                try {
                    // Modifiers are found in the generic string. The leading space lets " static "
                    // match even when it is the first word, for example "static int n" becomes "
                    // static int n".
                    String fieldStr = " " + declaredField.toGenericString();
                    if (fieldStr.contains(" static ") || fieldStr.contains(" final ")) {
                        continue;
                    }
                    declaredField.setAccessible(true);
                    Object fldObj = declaredField.get(object);
                    putProcessedObject(declaredField.getType(), fldObj, declaredField, retval);
                } catch (IllegalAccessException e) {
                    throw new ServiceInvocationRuntimeException(e);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    private void putProcessedObject(Class clazz, Object fldObj, Object param, List<Object[]> retval) {
        if (fldObj == null) {
            fldObj = new Wrapper(null, clazz);
        } else {
            // When non-null, only primitive fields are wrapped; array elements keep their runtime
            // class.
            if (param instanceof Field && ((Field) param).getType().isPrimitive()) {
                fldObj = new Wrapper(fldObj, clazz);
            }
        }
        // Each entry is {value, Field or Integer index}; processNode later uses the second part to
        // write a replacement back.
        retval.add(new Object[] {fldObj, param});
    }

    public void processNode(IWalkingStrategyNode proccessingNode) {
        WalkingStrategyNode node = (WalkingStrategyNode) proccessingNode;
        // A cut node is not handed to the handler.
        if (node.isCut) {
            return;
        }
        try {
            Object input = node.currentObject;
            Class clazz;
            if (input instanceof Wrapper) {
                Wrapper wrapper = (Wrapper) input;
                input = wrapper.value;
                clazz = wrapper.clazz;
            } else {
                clazz = input.getClass();
            }
            Object retval = m_handler.process(input, clazz);
            // The check is by identity, so returning a new object that is equal to the old one
            // still counts as a replacement.
            if (retval != input) {
                // the replaced value is written back into its parent (array slot or field)
                if (node.parentNode != null) {
                    Object parent = node.parentNode.currentObject;
                    if (parent instanceof Object[]) {
                        ((Object[]) parent)[(Integer) node.field] = retval;
                    } else {
                        ((Field) node.field).set(parent, retval);
                    }
                }
                // The replacement counts as finished: the node is cut, its stored children are
                // dropped, and the new value is marked visited. For a primitive field, Field.set
                // unboxes the returned value.
                node.currentObject = retval;
                node.setCut(true);
                node.children = null;
                m_processedObjects.put(retval, null);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new ServiceInvocationRuntimeException(e);
        }
    }

    /**
     * Takes effect on the next getNextNode, which then skips this node's pending children.
     */
    public void cutNode(IWalkingStrategyNode proccessingNode) {
        assert (proccessingNode instanceof WalkingStrategyNode);
        WalkingStrategyNode node = (WalkingStrategyNode) proccessingNode;
        node.setCut(true);
    }

    static class WalkingStrategyNode implements IWalkingStrategyNode {
        Object currentObject;
        /**
         * Pending {value, Field-or-index} entries, taken from the front as the walk goes on.
         */
        List<Object[]> children;
        WalkingStrategyNode parentNode;
        /**
         * A Field for object fields, an Integer index for array elements, and null for the root.
         */
        Object field;
        boolean isCut = false;

        /**
         * @param currentObject
         *            the currentObject to set
         */
        public void setCurrentObject(Object currentObject) {
            this.currentObject = currentObject;
        }

        /**
         * @param parentNode
         *            the parentNode to set
         */
        public void setParentNode(WalkingStrategyNode parentNode) {
            this.parentNode = parentNode;
        }

        /**
         * @param cut
         *            the isCut to set
         */
        public void setCut(boolean cut) {
            isCut = cut;
        }

        /**
         * @return the isCut
         */
        public boolean isCut() {
            return isCut;
        }

        /**
         * @return the currentObject
         */
        public Object getCurrentObject() {
            return currentObject;
        }

        /**
         * @return the parentNode
         */
        public WalkingStrategyNode getParentNode() {
            return parentNode;
        }

        /**
         * @return the field
         */
        public Object getField() {
            return field;
        }

        /**
         * @param field
         *            the field to set
         */
        public void setField(Object field) {
            this.field = field;
        }

        /**
         * @return the children
         */
        public List<Object[]> getChildren() {
            return children;
        }

        /**
         * @param children
         *            the children to set
         */
        public void setChildren(List<Object[]> children) {
            this.children = children;
        }

        @Override
        public String toString() {
            // Includes the whole parent chain up to the root, because parentNode's own toString is
            // called recursively.
            return "\n<WalkingStrategyNode>"
                    + "<currentObject>"
                    + printObject(currentObject)
                    + "</currentObject>"
                    + "<children>"
                    + printChildren()
                    + "</children>"
                    + "<parentNode>"
                    + parentNode
                    + "</parentNode>"
                    + "<isCutted>" + isCut + "</isCutted>" + "</WalkingStrategyNode>";
        }

        private String printChildren() {
            String retval = "";
            if (children != null) {
                Iterator iterator = children.iterator();
                while (iterator.hasNext()) {
                    Object[] o = (Object[]) iterator.next();
                    retval += printObject(o[0]);
                    if (iterator.hasNext()) {
                        retval += ',';
                    }
                }
            }
            return retval;
        }

        /**
         * Uses the class name and identity hash rather than the object's own toString.
         */
        private String printObject(Object obj) {
            String retval = "";
            if (obj != null) {
                retval = obj.getClass().getName();
                retval += "@" + System.identityHashCode(obj);
            } else {
                retval = "null";
            }
            return retval;
        }
    }
}
