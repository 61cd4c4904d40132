/*
 * Binds the state element's complex type to Java. It exposes two repeating child elements,
 * dialogContext and extAppContext, and a single baselineContext child, and all of them are read
 * and written in this object's XMLBeans store rather than in Java fields. Every accessor takes the
 * object's monitor, checks that the object is still attached to its store, and then makes a
 * TypeStore call keyed by one of the three element names below. Indexed accessors count only
 * elements of the named kind, so dialogContext index 0 is the first dialogContext child whatever
 * extAppContext siblings exist.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.BaselineContextType;
import com.emc.documentum.xml.le.binding.state.DialogContextType;
import com.emc.documentum.xml.le.binding.state.ExtAppContextType;
import com.emc.documentum.xml.le.binding.state.StateType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML state type(@http://www.emc.com/documentum/xml/le/state).
 *
 * This is a complex type.
 */
public class StateTypeImpl extends XmlComplexContentImpl implements StateType {

    /**
     * All three element names are in the state namespace, and each accessor passes one of them to
     * the store to choose which children it reads or changes.
     */
    private static final QName DIALOGCONTEXT$0 = new QName("http://www.emc.com/documentum/xml/le/state", "dialogContext");
    private static final QName EXTAPPCONTEXT$2 = new QName("http://www.emc.com/documentum/xml/le/state", "extAppContext");
    private static final QName BASELINECONTEXT$4 = new QName("http://www.emc.com/documentum/xml/le/state", "baselineContext");

    /**
     * The XMLBeans type system calls this with the schema type this instance binds to; no children
     * exist until they are parsed or added.
     */
    public StateTypeImpl(SchemaType schemaType) {
        super(schemaType);
    }

    /**
     * Gets array of all "dialogContext" elements.
     */
    @Override
	public DialogContextType[] getDialogContextArray() {
        // Holding the monitor keeps the find-and-copy below consistent with other threads changing
        // the same document, and check_orphaned fails fast if this object has been detached from
        // its store.
        synchronized (monitor()) {
            check_orphaned();

            // The store fills the list with live bound objects in document order. Copying them
            // into a typed array gives callers a snapshot: changing the array does not change the
            // XML, but edits to an element object do. With no dialogContext children the result is
            // an empty array, not null.
            final List targetList = new ArrayList<>();
            get_store().find_all_element_users(DIALOGCONTEXT$0, targetList);
            final DialogContextType[] result = new DialogContextType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "dialogContext" element.
     */
    @Override
	public DialogContextType getDialogContextArray(int i) {
        synchronized (monitor()) {
            check_orphaned();

            DialogContextType target = null;
            // The store returns null when i is negative or not below the element count, and that
            // null becomes IndexOutOfBoundsException; with two children, i = 2 throws.
            target = (DialogContextType) get_store().find_element_user(DIALOGCONTEXT$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "dialogContext" element.
     */
    @Override
	public int sizeOfDialogContextArray() {
        synchronized (monitor()) {
            check_orphaned();

            return get_store().count_elements(DIALOGCONTEXT$0);
        }
    }

    /**
     * Sets array of all "dialogContext" element.
     */
    @Override
	public void setDialogContextArray(DialogContextType[] dialogContextArray) {
        synchronized (monitor()) {
            check_orphaned();

            // Makes the dialogContext children match the given array, so after the call their
            // count equals the array length.
            arraySetterHelper(dialogContextArray, DIALOGCONTEXT$0);
        }
    }

    /**
     * Sets ith "dialogContext" element.
     */
    @Override
	public void setDialogContextArray(int i, DialogContextType dialogContext) {
        synchronized (monitor()) {
            check_orphaned();

            DialogContextType target = null;
            // Only an existing position can be overwritten and this never appends, so an index
            // equal to the count throws; use insertNewDialogContext or addNewDialogContext to grow
            // the list.
            target = (DialogContextType) get_store().find_element_user(DIALOGCONTEXT$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the found element's content with that of the argument instead of placing
            // the argument object itself into the tree.
            target.set(dialogContext);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "dialogContext" element.
     */
    @Override
	public DialogContextType insertNewDialogContext(int i) {
        synchronized (monitor()) {
            check_orphaned();

            DialogContextType target = null;
            // The new empty element takes position i among the dialogContext children and later
            // ones shift up: with [a, b], inserting at 1 gives [a, new, b].
            target = (DialogContextType) get_store().insert_element_user(DIALOGCONTEXT$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "dialogContext" element.
     */
    @Override
	public DialogContextType addNewDialogContext() {
        synchronized (monitor()) {
            check_orphaned();

            DialogContextType target = null;
            // Appends after the last dialogContext child and returns the live empty element for
            // the caller to fill in.
            target = (DialogContextType) get_store().add_element_user(DIALOGCONTEXT$0);
            return target;
        }
    }

    /**
     * Removes the ith "dialogContext" element.
     */
    @Override
	public void removeDialogContext(int i) {
        synchronized (monitor()) {
            check_orphaned();

            // Later dialogContext children shift down one index after the removal, so removing by
            // ascending index in a loop skips elements.
            get_store().remove_element(DIALOGCONTEXT$0, i);
        }
    }

    /**
     * Gets array of all "extAppContext" elements.
     */
    @Override
	public ExtAppContextType[] getExtAppContextArray() {
        synchronized (monitor()) {
            check_orphaned();

            final List targetList = new ArrayList<>();
            // Uses the same snapshot approach as the dialogContext array getter, keyed by the
            // extAppContext name.
            get_store().find_all_element_users(EXTAPPCONTEXT$2, targetList);
            final ExtAppContextType[] result = new ExtAppContextType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "extAppContext" element.
     */
    @Override
	public ExtAppContextType getExtAppContextArray(int i) {
        synchronized (monitor()) {
            check_orphaned();

            ExtAppContextType target = null;
            // An out-of-range i makes the store return null, which is reported as
            // IndexOutOfBoundsException.
            target = (ExtAppContextType) get_store().find_element_user(EXTAPPCONTEXT$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "extAppContext" element.
     */
    @Override
	public int sizeOfExtAppContextArray() {
        synchronized (monitor()) {
            check_orphaned();

            return get_store().count_elements(EXTAPPCONTEXT$2);
        }
    }

    /**
     * Sets array of all "extAppContext" element.
     */
    @Override
	public void setExtAppContextArray(ExtAppContextType[] extAppContextArray) {
        synchronized (monitor()) {
            check_orphaned();

            arraySetterHelper(extAppContextArray, EXTAPPCONTEXT$2);
        }
    }

    /**
     * Sets ith "extAppContext" element.
     */
    @Override
	public void setExtAppContextArray(int i, ExtAppContextType extAppContext) {
        synchronized (monitor()) {
            check_orphaned();

            ExtAppContextType target = null;
            // As with the dialogContext setter, this replaces an existing child only and cannot
            // append.
            target = (ExtAppContextType) get_store().find_element_user(EXTAPPCONTEXT$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(extAppContext);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "extAppContext" element.
     */
    @Override
	public ExtAppContextType insertNewExtAppContext(int i) {
        synchronized (monitor()) {
            check_orphaned();

            ExtAppContextType target = null;
            // Inserts at position i among the extAppContext children, shifting later ones up by
            // one.
            target = (ExtAppContextType) get_store().insert_element_user(EXTAPPCONTEXT$2, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "extAppContext" element.
     */
    @Override
	public ExtAppContextType addNewExtAppContext() {
        synchronized (monitor()) {
            check_orphaned();

            ExtAppContextType target = null;
            target = (ExtAppContextType) get_store().add_element_user(EXTAPPCONTEXT$2);
            return target;
        }
    }

    /**
     * Removes the ith "extAppContext" element.
     */
    @Override
	public void removeExtAppContext(int i) {
        synchronized (monitor()) {
            check_orphaned();

            // The removal shifts later extAppContext indexes down by one.
            get_store().remove_element(EXTAPPCONTEXT$2, i);
        }
    }

    /**
     * Gets the "baselineContext" element.
     */
    @Override
	public BaselineContextType getBaselineContext() {
        synchronized (monitor()) {
            check_orphaned();

            BaselineContextType target = null;
            // baselineContext is a single child, so only index 0 is looked up and absence yields
            // null. Any further baselineContext children added by addNewBaselineContext are not
            // visible here.
            target = (BaselineContextType) get_store().find_element_user(BASELINECONTEXT$4, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "baselineContext" element.
     */
    @Override
	public void setBaselineContext(BaselineContextType baselineContext) {
        synchronized (monitor()) {
            check_orphaned();

            BaselineContextType target = null;
            target = (BaselineContextType) get_store().find_element_user(BASELINECONTEXT$4, 0);
            if (target == null) {
                // Find-or-create stops repeated calls from adding more elements: the first call
                // appends a baselineContext child and later calls overwrite that same child.
                target = (BaselineContextType) get_store().add_element_user(BASELINECONTEXT$4);
            }
            target.set(baselineContext);
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "baselineContext" element.
     */
    @Override
	public BaselineContextType addNewBaselineContext() {
        synchronized (monitor()) {
            check_orphaned();

            BaselineContextType target = null;
            // Appends even when a baselineContext child already exists; the getter and setter then
            // keep working on the first one.
            target = (BaselineContextType) get_store().add_element_user(BASELINECONTEXT$4);
            return target;
        }
    }
}
