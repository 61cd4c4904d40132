/*
 * Carries the resolved parameter values of one external application call and writes the
 * application's response back into process variables. Application and text are read through the
 * referenced interface, so they always agree with it. submit checks the response against the
 * interface's receive method. It then dispatches to one of three matchers: in order, by 1-based
 * position, or by name. Each matcher assigns the chosen value to the receive's variable reference
 * through the Evaluator. Variables are assigned one receive at a time, so a failure on a later
 * receive leaves earlier assignments in place.
 */
package com.emc.documentum.xml.le.engine.process.extapp.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.val.NamedValue;
import com.emc.documentum.xml.le.engine.process.extapp.ExtApp;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceive;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceiveByName;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceiveByPosition;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppResponse;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.Iterator;
import java.util.List;

public class ExtAppInvocationImpl implements ExtAppInvocation
{

    private final ExtAppInterface iface;
    /**
     * Declared parameter values in interface order; newInvocation passes null here when the
     * interface has no parameters.
     */
    private final List<NamedValue> parameters;
    
    public ExtAppInvocationImpl(ExtAppInterface iface)
    {
        this(iface, null);
    }
    
    public ExtAppInvocationImpl(ExtAppInterface iface, List<NamedValue> parameters)
    {
        this.iface = iface;
        this.parameters = CollectionUtil.immutableList(parameters);
    }

    public ExtApp getApplication()
    {
        return iface.getApplication();
    }

    public String getText()
    {
        return iface.getText();
    }

    public ExtAppInterface getInterface()
    {
        return iface;
    }

    public List<NamedValue> getParameters()
    {
        return parameters;
    }
    
    public void submit(ExtAppResponse response, Evaluator evaluator, StateContext context) throws ProcessException {
        // A null evaluator or state is rejected before anything is matched or assigned.
        if ( evaluator == null ) {
            throw new ProcessException(ProcessException.IS_NULL, "evaluator");
        }
        if ( context == null ) {
            throw new ProcessException(ProcessException.IS_NULL, "state");
        }
        int receiveMethod = iface.getReceiveMethod();
        // With no receives, a null or empty response is accepted and nothing is assigned; any
        // returned value is an error because nothing could store it.
        if ( receiveMethod == ExtAppReceive.NO_RECEIVE ) {
            if ( response != null ) {
                List<NamedValue> values = response.getReturnValues();
                if ( values != null && !values.isEmpty() ) {
                    throw new ProcessException(ProcessException.EXTAPP_INVALID_RESPONSE, values);
                }
            }
        }
        else if ( response == null ) {
            // Every other receive method needs a response to match against.
            throw new ProcessException(ProcessException.EXTAPP_INVALID_RESPONSE, "null");
        }
        // NO_RECEIVE matches none of these branches, so submit returns without touching any
        // variable.
        if ( receiveMethod == ExtAppReceive.RECEIVE ) {
            submitReceive(evaluator, context, response);
        }
        else if ( receiveMethod == ExtAppReceive.RECEIVE_BY_POSITION ) {
            submitReceiveByPosition(evaluator, context, response);
        }
        else if ( receiveMethod == ExtAppReceive.RECEIVE_BY_NAME ) {
            submitReceiveByName(evaluator, context, response);
        }
    }

    /**
     * For each receive, takes the first return value whose name equals the receive's name; with
     * values named a, b, b and a receive named b, the second value is used. A receive without a
     * match throws.
     */
    private void submitReceiveByName(Evaluator evaluator, StateContext context, ExtAppResponse response) throws ProcessException {
        List<ExtAppReceive> receives = iface.getReceives();
        if ( receives != null ) {
            List<NamedValue> values = response.getReturnValues();
            for ( Iterator<ExtAppReceive> recIt = receives.iterator(); recIt.hasNext(); ) {
                ExtAppReceive receive = recIt.next();
                // Rechecks the type because the interface may be any ExtAppInterface
                // implementation, not only one whose constructor already rejected mixed receives.
                if ( receive.getType() != ExtAppReceive.RECEIVE_BY_NAME ) {
                    throw new ProcessException(ProcessException.EXTAPP_INVALID_RECEIVE_TYPE, new Object[] {Integer.valueOf(receive.getType()), Integer.valueOf(ExtAppReceive.RECEIVE_BY_NAME)});
                }
                ExtAppReceiveByName receiveByName = (ExtAppReceiveByName) receive;
                String name = receiveByName.getName();
                NamedValue namedValue = null;
                // A null receive name matches nothing and so ends in the cannot-match error below.
                if ( name != null && values != null ) {
                    FIND_VALUE: for ( Iterator<NamedValue> valueIterator = values.iterator(); valueIterator.hasNext(); ) {
                        NamedValue v = valueIterator.next();
                        if ( name.equals(v.getName()) ) {
                            namedValue = v;
                            break FIND_VALUE;
                        }
                    }
                }
                if ( namedValue == null ) {
                    throw new ProcessException(ProcessException.EXTAPP_CANNOT_MATCH_RETURN_VALUE_NAME, name);
                }
                VariableRef variableRef = receive.getVariableReference();
                // Only the value is stored; the returned name served only to find it.
                evaluator.setVariableValue(context, variableRef, namedValue.getValue());
            }
        }
    }    
    
    /**
     * Assigns, for each receive, the return value at its 1-based position; with three values,
     * position 2 reads index 1 and position 4 throws with the arguments 4 and 3.
     */
    private void submitReceiveByPosition(Evaluator evaluator, StateContext context, ExtAppResponse response) throws ProcessException {
        List<ExtAppReceive> receives = iface.getReceives();
        if ( receives != null ) {
            List<NamedValue> values = response.getReturnValues();
            for ( Iterator<ExtAppReceive> recIt = receives.iterator(); recIt.hasNext(); ) {
                ExtAppReceive receive = recIt.next();

                if ( receive.getType() != ExtAppReceive.RECEIVE_BY_POSITION ) {
                    throw new ProcessException(ProcessException.EXTAPP_INVALID_RECEIVE_TYPE, new Object[] {Integer.valueOf(receive.getType()), Integer.valueOf(ExtAppReceive.RECEIVE_BY_POSITION)});
                }
                ExtAppReceiveByPosition receiveByPosition = (ExtAppReceiveByPosition) receive;
                int pos = receiveByPosition.getPosition();

                NamedValue namedValue = null;
                // Positions below 1 or past the end are rejected before indexing, so the list
                // access below cannot go out of range; a null list counts as size 0.
                if ( values == null || pos < 1 || pos > values.size() ) {
                    throw new ProcessException(ProcessException.EXTAPP_CANNOT_MATCH_RETURN_VALUE_POSITION, new Object[] {Integer.valueOf(pos), Integer.valueOf((values == null) ? 0 : values.size())});
                }
                // positions are 1-based
                namedValue = values.get(pos - 1);
                VariableRef variableRef = receive.getVariableReference();
                evaluator.setVariableValue(context, variableRef, namedValue.getValue());
            }
        }
    }    

    /**
     * Pairs receives with return values strictly in order, first with first, and requires equal
     * counts: two receives and three values throw with the arguments 3 and 2.
     */
    private void submitReceive(Evaluator evaluator, StateContext context, ExtAppResponse response) throws ProcessException {
        List<ExtAppReceive> receives = iface.getReceives();
        List<NamedValue> values = response.getReturnValues();
        int receivesSize = (receives == null) ? 0 : receives.size();
        int valuesSize = (values == null) ? 0 : values.size();
        // The count check comes first so that the value iterator below never runs out while the
        // receive loop advances.
        if ( receivesSize != valuesSize ) {
            throw new ProcessException(ProcessException.EXTAPP_WRONG_NUMBER_OF_RETURN_VALUES, new Object[] {Integer.valueOf(valuesSize), Integer.valueOf(receivesSize)});
        }
        if ( receives != null ) {
            Iterator<NamedValue> valIt = values.iterator();
            for ( Iterator<ExtAppReceive> recIt = receives.iterator(); recIt.hasNext(); ) {
                ExtAppReceive receive = recIt.next();
                NamedValue namedValue = valIt.next();

                // A receive of another type throws here, after the earlier receives have already
                // been assigned.
                if ( receive.getType() != ExtAppReceive.RECEIVE ) {
                    throw new ProcessException(ProcessException.EXTAPP_INVALID_RECEIVE_TYPE, new Object[] {Integer.valueOf(receive.getType()), Integer.valueOf(ExtAppReceive.RECEIVE)});
                }
                VariableRef variableRef = receive.getVariableReference();
                evaluator.setVariableValue(context, variableRef, namedValue.getValue());
            }
        }
    }

}
