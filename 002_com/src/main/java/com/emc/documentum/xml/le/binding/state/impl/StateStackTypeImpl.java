/*
 * Gives indexed list access to two separate runs of children of a stateStack element: processState
 * entries and state entries. Each run has the same set of operations: snapshot array, get by
 * position, count, replace all, overwrite one, insert, append and remove. The two runs are counted
 * apart, so index i on a state method counts only state children and never processState ones.
 * Every method locks on the instance's monitor and checks that the object is still attached before
 * using the store.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.ProcessStateType;
import com.emc.documentum.xml.le.binding.state.StateStackType;
import com.emc.documentum.xml.le.binding.state.StateType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Java type: com.emc.documentum.xml.le.binding.state.StateStackType
 */
public class StateStackTypeImpl extends XmlComplexContentImpl implements StateStackType
{
    
    public StateStackTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Both names are in the state namespace, and the store tells the two lists apart by these
     * qualified names alone.
     */
    private static final QName PROCESSSTATE$0 = 
        new QName("http://www.emc.com/documentum/xml/le/state", "processState");
    private static final QName STATE$2 = 
        new QName("http://www.emc.com/documentum/xml/le/state", "state");
    
    
    /**
     * Gets an array of all "processState" elements
     */
    public ProcessStateType[] getProcessStateArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
			// Collects every processState child into targetList, leaving state children out.
			get_store().find_all_element_users(PROCESSSTATE$0, targetList);
			
            // Sizing the array to the list lets toArray fill it in place; no processState children
            // gives an empty array, not null.
            ProcessStateType[] result = new ProcessStateType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "processState" element
     */
    public ProcessStateType getProcessStateArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ProcessStateType target = null;
            // A null from the store means i is past the last processState, and that is reported as
            // IndexOutOfBoundsException.
            target = (ProcessStateType)get_store().find_element_user(PROCESSSTATE$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "processState" element
     */
    public int sizeOfProcessStateArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts processState children only, whatever the number of state children.
            return get_store().count_elements(PROCESSSTATE$0);
        }
    }
    
    /**
     * Sets array of all "processState" element
     */
    public void setProcessStateArray(ProcessStateType[] processStateArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Makes the processState children match the given array through the base class helper,
            // leaving state children alone.
            arraySetterHelper(processStateArray, PROCESSSTATE$0);
        }
    }
    
    /**
     * Sets ith "processState" element
     */
    public void setProcessStateArray(int i, ProcessStateType processState)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ProcessStateType target = null;
            target = (ProcessStateType)get_store().find_element_user(PROCESSSTATE$0, i);
            if (target == null)
            {
                // Overwrites only an existing entry; an index equal to the count throws instead of
                // appending.
                throw new IndexOutOfBoundsException();
            }
            target.set(processState);
        }
    }
    
    /**
     * Inserts and returns a new empty processState (as xml) as the ith "processState" element
     */
    public ProcessStateType insertNewProcessState(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ProcessStateType target = null;
            // The new empty entry takes position i among the processState children, and later ones
            // shift up by one.
            target = (ProcessStateType)get_store().insert_element_user(PROCESSSTATE$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty processState (as xml) as the last "processState" element
     */
    public ProcessStateType addNewProcessState()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ProcessStateType target = null;
            // Appends after the last processState and returns the empty element for the caller to
            // fill.
            target = (ProcessStateType)get_store().add_element_user(PROCESSSTATE$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "processState" element
     */
    public void removeProcessState(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later processState entries move down one index after the removal.
            get_store().remove_element(PROCESSSTATE$0, i);
        }
    }
    
    /**
     * Gets array of all "state" elements
     */
    public StateType[] getStateArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
			// Collects only state children, separate from processState.
			get_store().find_all_element_users(STATE$2, targetList);
            // A stack with no state children yields a zero-length array.
            StateType[] result = new StateType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "state" element
     */
    public StateType getStateArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StateType target = null;
            // The index counts state children only; for example, with 3 processState and 1 state,
            // getStateArray(0) returns that single state.
            target = (StateType)get_store().find_element_user(STATE$2, i);
            if (target == null)
            {
                // Past the last state, for example i = 1 when only one exists, this throws.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "state" element
     */
    public int sizeOfStateArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts state children only.
            return get_store().count_elements(STATE$2);
        }
    }
    
    /**
     * Sets array of all "state" element
     */
    public void setStateArray(StateType[] stateArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Makes the state children match the array through the base class helper; processState
            // children are not touched.
            arraySetterHelper(stateArray, STATE$2);
        }
    }
    
    /**
     * Sets ith "state" element
     */
    public void setStateArray(int i, StateType state)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StateType target = null;
            target = (StateType)get_store().find_element_user(STATE$2, i);
            if (target == null)
            {
                // Overwrites an existing state only and never adds one.
                throw new IndexOutOfBoundsException();
            }
            target.set(state);
        }
    }
    
    /**
     * Inserts and returns a new empty state (as xml) as the ith "state" element
     */
    public StateType insertNewState(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StateType target = null;
            // The new empty state takes position i among state children, and later states shift up
            // by one.
            target = (StateType)get_store().insert_element_user(STATE$2, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty state (as xml) as the last "state" element
     */
    public StateType addNewState()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StateType target = null;
            // Appends a new empty state after the last existing one.
            target = (StateType)get_store().add_element_user(STATE$2);
            return target;
        }
    }
    
    /**
     * Removes the ith "state" element
     */
    public void removeState(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later state entries move down one index, so indexes held from before the call must
            // be adjusted.
            get_store().remove_element(STATE$2, i);
        }
    }
}
