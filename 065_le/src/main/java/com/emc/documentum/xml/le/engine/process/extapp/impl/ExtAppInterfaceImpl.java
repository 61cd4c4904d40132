/*
 * Defines an external application interface and turns it into invocations. The constructor stores
 * the parameter and receive lists and derives a single receive method from the receives, throwing
 * if they mix types, so a built instance has a consistent method. newInvocation walks the declared
 * parameters in order. It resolves string literals directly and variable references through the
 * Evaluator against the given StateContext. It then wraps the resulting named values in an
 * ExtAppInvocationImpl, which keeps a reference back to this interface for later response
 * matching.
 */
package com.emc.documentum.xml.le.engine.process.extapp.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.val.NamedValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.val.ValueFactory;
import com.emc.documentum.xml.le.engine.process.extapp.ExtApp;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppParameter;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceive;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppStringParameter;
import com.emc.documentum.xml.le.engine.process.extapp.ExtAppVariableRefParameter;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;
import com.emc.documentum.xml.le.util.impl.TypeUtil;

import java.util.List;

public final class ExtAppInterfaceImpl implements ExtAppInterface
{

    private final String id;
    private final ExtApp application;
    private final String text;
    private final int receiveMethod;
    private final List<ExtAppParameter> parameters;
    private final List<ExtAppReceive> receives;
    
    public ExtAppInterfaceImpl(String id, ExtApp application, String text) throws ProcessException
    {
        // Delegates with null parameter and receive lists, so the receive method becomes
        // NO_RECEIVE.
        this(id, application, text, null, null);
    }

    public ExtAppInterfaceImpl(String id, ExtApp application, String text, List<ExtAppParameter> parameters,
                               List<ExtAppReceive> receives) throws ProcessException
    {
        this.id = id;
        this.application = application;
        this.text = text;
        this.parameters = CollectionUtil.immutableList(parameters);
        this.receives = CollectionUtil.immutableList(receives);
        // Computed from the argument rather than the stored list; a mix of receive types makes the
        // constructor throw, so no instance exists with mixed receives.
        this.receiveMethod = getReceiveMethod(receives);
    }

    public String getId()
    {
        return id;
    }

    /**
     * Returns NO_RECEIVE for a null or empty list; otherwise the first receive fixes the method
     * and each later one must match it, e.g. types 2, 2, 1 set the method to 2 and then throw on
     * the 1.
     */
    private int getReceiveMethod(List<ExtAppReceive> extAppReceives) throws ProcessException
    {
    	int method = ExtAppReceive.NO_RECEIVE;
        if (extAppReceives != null) {
            for (ExtAppReceive receive : extAppReceives) {
                if (method == ExtAppReceive.NO_RECEIVE) {
                    method = receive.getType();
                } else if (method != receive.getType()) {
                    throw new ProcessException(ProcessException.EXTAPP_INVALID_RECEIVE_TYPE, new Object[] {TypeUtil.getExtAppReceiveTypeName(receive.getType()),
                                                                  TypeUtil.getExtAppReceiveTypeName(method)});
                }
            }
        }
        return method;
    }

    public List<ExtAppReceive> getReceives()
    {
        return this.receives;
    }
    
    public int getReceiveMethod()
    {
        return this.receiveMethod;
    }

    public ExtApp getApplication()
    {
        return application;
    }

    public List<ExtAppParameter> getParameters()
    {
        return this.parameters;
    }

    public String getText()
    {
        return text;
    }

    public ExtAppInvocation newInvocation(Evaluator evaluator, StateContext context) throws ProcessException
    {
        // A null parameter list yields an invocation that carries no parameters.
        if ( parameters == null ) { return new ExtAppInvocationImpl(this); }
        // Stays null when the list is empty, so an empty list and a null list both produce an
        // invocation without parameters.
        List<NamedValue> namedValues = null;
        for ( ExtAppParameter param : parameters ) {
            String name = param.getName();
            Value value = null;
            // Any type other than STRING_PARAMETER is handled as a variable reference and cast to
            // that interface.
            if ( param.getType() == ExtAppParameter.STRING_PARAMETER ) {
                ExtAppStringParameter stringParam = (ExtAppStringParameter) param;
                String strValue = stringParam.getValue();
                // A null literal becomes Value.NOVALUE instead of a string value.
                if ( strValue == null ) {
                    value = Value.NOVALUE;
                }
                else {
                    value = ValueFactory.newInstance().newStringValue(strValue);
                }
            }
            else {
                ExtAppVariableRefParameter varRefParam = (ExtAppVariableRefParameter) param;
                VariableRef variableRef = varRefParam.getVariableRef();
                // The variable is read now, while the invocation is being built, from the given
                // state context.
                Value varValue = evaluator.getVariableValue(context, variableRef);
                value = varValue;
            }
            NamedValue namedValue = ValueFactory.newInstance().newNamedValue(name, value);
            if ( namedValues == null ) {
                namedValues = CollectionUtil.list();
            }
            namedValues.add(namedValue);
        }
        return new ExtAppInvocationImpl(this, namedValues);
    }
    
}
