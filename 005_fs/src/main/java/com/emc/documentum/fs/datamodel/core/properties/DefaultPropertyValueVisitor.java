/*
 * Turns a plain Java value into the matching Property subtype under one property name. Callers
 * pass the value to visit(Object), which uses reflection to look up the public visit overload
 * whose parameter type is exactly the value's runtime class, and invokes it. That overload stores
 * a new property in m_result, which getResult reads back. Boxed numbers become NumberProperty,
 * arrays of primitives are boxed with ArrayUtils before array properties are built, and wrapper
 * arrays are routed through the Number[] or boolean[] overloads. Any lookup or invocation failure
 * comes out as ServiceInvocationRuntimeException with code E_INVALID_PROPERTY_VALUE.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.RichText;
import com.emc.documentum.fs.rt.ServiceInvocationRuntimeException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;

public class DefaultPropertyValueVisitor implements IPropertyValueVisitor<Property> {
    /**
     * Overwritten by every visit, so getResult reflects only the last value visited and is null
     * before any visit.
     */
    Property m_result;
    /**
     * Empty by default, so the no-argument constructor produces properties with an empty name.
     */
    String m_propertyName = "";

    DefaultPropertyValueVisitor() {
    }

    DefaultPropertyValueVisitor(String propertyName) {
        m_propertyName = propertyName;
    }

    // Dispatches to the visit overload matching the runtime type; null is treated as a String
    public void visit(Object paramToVisit) {
        // getMethod finds only public methods and matches parameter types exactly. An Integer
        // selects visit(Integer), and the primitive overloads are never chosen here because invoke
        // always receives boxed values. A class with no overload of its own, such as a Number
        // subclass without one, fails even though visit(Number) exists.
        Class clazz = paramToVisit != null ? paramToVisit.getClass() : String.class;

        try {
            Method m = this.getClass().getMethod("visit", clazz);
            m.invoke(this, paramToVisit);
        }
        catch(NoSuchMethodException e) {
            // Every failure carries the class name that was looked up as the message argument.
            throw new ServiceInvocationRuntimeException(
                        "E_INVALID_PROPERTY_VALUE",
                    e,
                    new Object[]{clazz.getName()});
        } catch (IllegalAccessException e) {
            throw new ServiceInvocationRuntimeException(
                    "E_INVALID_PROPERTY_VALUE",
                    e,
                    new Object[]{clazz.getName()});
        } catch (InvocationTargetException e) {
            // Also wraps exceptions thrown inside the chosen overload, not just lookup failures.
            throw new ServiceInvocationRuntimeException(
                    "E_INVALID_PROPERTY_VALUE",
                    e,
                    new Object[]{clazz.getName()});
        }
    }


    public void visit(String propertyValue) {
        m_result = new StringProperty(m_propertyName, propertyValue);
    }

    public void visit(boolean propertyValue) {
        m_result = new BooleanProperty(m_propertyName, propertyValue);
    }

    public void visit(Boolean propertyValue) {
        // BooleanUtils.toBoolean maps null to false, so a null Boolean produces a false property.
        m_result = new BooleanProperty(m_propertyName, BooleanUtils.toBoolean(propertyValue));
    }

    public void visit(byte propertyValue) {
        m_result = new NumberProperty(m_propertyName, Byte.valueOf(propertyValue));
    }

    public void visit(Byte propertyValue) {
        m_result = new NumberProperty(m_propertyName, propertyValue);
    }

    public void visit(short propertyValue) {
        m_result = new NumberProperty(m_propertyName, Short.valueOf(propertyValue));
    }

    public void visit(Short propertyValue) {
        m_result = new NumberProperty(m_propertyName, propertyValue);
    }

    public void visit(int propertyValue) {
        m_result = new NumberProperty(m_propertyName, Integer.valueOf(propertyValue));
    }

    public void visit(Integer propertyValue) {
        m_result = new NumberProperty(m_propertyName, propertyValue);
    }

    public void visit(long propertyValue) {
        m_result = new NumberProperty(m_propertyName, Long.valueOf(propertyValue));
    }

    public void visit(Long propertyValue) {
        m_result = new NumberProperty(m_propertyName, propertyValue);
    }

    public void visit(float propertyValue) {
        m_result = new NumberProperty(m_propertyName, Float.valueOf(propertyValue));
    }

    public void visit(Float propertyValue) {
        m_result = new NumberProperty(m_propertyName, propertyValue);
    }

    public void visit(double propertyValue) {
        m_result = new NumberProperty(m_propertyName, Double.valueOf(propertyValue));
    }

    public void visit(Double propertyValue) {
        m_result = new NumberProperty(m_propertyName, propertyValue);
    }

    /**
     * Reached by direct calls. Reflective dispatch lands here only for a value whose runtime class
     * is exactly Number, never for a subclass.
     */
    public void visit(Number propertyValue) {
        m_result = new NumberProperty(m_propertyName, propertyValue);
    }

    public void visit(Date propertyValue) {
        m_result = new DateProperty(m_propertyName, propertyValue);
    }

    public void visit(ObjectId propertyValue) {
        m_result = new ObjectIdProperty(m_propertyName, propertyValue);
    }

    public void visit(RichText propertyValue) {
        m_result = new RichTextProperty(m_propertyName, propertyValue);
    }

    public void visit(String[] propertyValue) {
        m_result = new StringArrayProperty(m_propertyName, propertyValue);
    }

    public void visit(short[] propertyValue) {
        // ArrayUtils.toObject boxes each element in order and returns null for a null array.
        m_result = new NumberArrayProperty(m_propertyName, ArrayUtils.toObject(propertyValue));
    }

    public void visit(int[] propertyValue) {
        m_result = new NumberArrayProperty(m_propertyName, ArrayUtils.toObject(propertyValue));
    }

    public void visit(long[] propertyValue) {
        m_result = new NumberArrayProperty(m_propertyName, ArrayUtils.toObject(propertyValue));
    }

    public void visit(double[] propertyValue) {
        m_result = new NumberArrayProperty(m_propertyName, ArrayUtils.toObject(propertyValue));
    }

    public void visit(Number[] propertyValue) {
        m_result = new NumberArrayProperty(m_propertyName, propertyValue);
    }

    public void visit(boolean[] propertyValue) {
        m_result = new BooleanArrayProperty(m_propertyName, ArrayUtils.toObject(propertyValue));
    }

    public void visit(Short[] propertyValue) {
        // Array covariance lets a Short[] be passed on as Number[] without copying, which produces
        // a NumberArrayProperty; the Integer[], Long[] and Double[] overloads do the same.
        visit((Number[]) propertyValue);
    }

    public void visit(Integer[] propertyValue) {
        visit((Number[]) propertyValue);
    }

    public void visit(Long[] propertyValue) {
        visit((Number[]) propertyValue);
    }

    public void visit(Double[] propertyValue) {
        visit((Number[]) propertyValue);
    }

    public void visit(Boolean[] propertyValue) {
        // Unboxes here and boxes again in visit(boolean[]). ArrayUtils.toPrimitive throws
        // NullPointerException when an element is null.
        visit(ArrayUtils.toPrimitive(propertyValue));
    }

    public void visit(Date[] propertyValue) {
        m_result = new DateArrayProperty(m_propertyName, propertyValue);
    }

    public void visit(ObjectId[] propertyValue) {
        m_result = new ObjectIdArrayProperty(m_propertyName, propertyValue);
    }
    
    /**
     * Returns null if no visit has completed.
     */
    public Property getResult() {
        return m_result;
    }
}
