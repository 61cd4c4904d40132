package com.emc.documentum.xml.le.engine.process.extapp;

import com.emc.documentum.xml.le.engine.process.model.VariableRef;

/**
 * An application interface receive entity contained in a process definition. 
 * An application's receives are generic since they are anonymous (not actual next-
 * child elements) and they can be either by positional or name-based matching.
 * All receives of one interface must be of the same type.
 *
 * Instances of ExtAppReceive contain the mandatory variable reference to be affected
 * with the returned value. Note that although a type associated with the application's
 * receive, we do NOT verify any value type, but simply affect the value returned by
 * the application to the variableRef according to the receive type.
 * 
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface
 */
public interface ExtAppReceive
{
    /**
     * Returned by ExtAppInterface.getReceiveMethod() when an interface declares no receives. The
     * shown receive classes return one of the three codes below.
     */
    public static final int NO_RECEIVE         = -1;    
    /**
     * Plain receives take return values in order, and the number of receives must equal the number
     * of values.
     */
    public static final int RECEIVE            = 0;
    /**
     * Position receives index return values from 1.
     */
    public static final int RECEIVE_BY_POSITION = 1;
    public static final int RECEIVE_BY_NAME    = 2;
    
    /**
     * Return the receive type according to one of the types above.
     */
    public int getType();

    /**
     * Return the variable reference that receives the returned value.
     */
    public VariableRef getVariableReference();

}
