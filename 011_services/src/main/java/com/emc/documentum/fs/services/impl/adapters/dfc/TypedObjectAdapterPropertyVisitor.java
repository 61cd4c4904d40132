package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.IDfPersistentObject;
import com.documentum.fc.client.IDfSysObject;
import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.IDfTypedObject;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.DfValue;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfValue;
import com.documentum.services.richtext.IRichText;
import com.documentum.services.richtext.IRichTextFilter;
import com.documentum.services.richtext.IRichTextManager;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.RichText;
import com.emc.documentum.fs.datamodel.core.properties.ArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.BooleanArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.BooleanProperty;
import com.emc.documentum.fs.datamodel.core.properties.DateArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.DateProperty;
import com.emc.documentum.fs.datamodel.core.properties.IPropertyVisitor;
import com.emc.documentum.fs.datamodel.core.properties.NumberArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.NumberProperty;
import com.emc.documentum.fs.datamodel.core.properties.ObjectIdArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.ObjectIdProperty;
import com.emc.documentum.fs.datamodel.core.properties.RichTextProperty;
import com.emc.documentum.fs.datamodel.core.properties.StringArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.StringProperty;
import com.emc.documentum.fs.datamodel.core.properties.ValueAction;
import com.emc.documentum.fs.datamodel.core.properties.ValueActionType;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.richtext.RichTextInputFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Copies DFS property values onto m_typedObject. When m_dbaseObject is present, a value equal to
 * the stored one is not written. When it is null, every value is written.
 */
public class TypedObjectAdapterPropertyVisitor implements IPropertyVisitor
{
    private final IDfTypedObject m_typedObject;
    private final IDfTypedObject m_dbaseObject;
    private static final IDfsLogger LOG = DfsLogger.getLogger(TypedObjectAdapterPropertyVisitor.class);

    /**
     * docbaseObject may be null, which turns off the unchanged-value checks.
     */
    public TypedObjectAdapterPropertyVisitor(IDfTypedObject typedObject, IDfPersistentObject docbaseObject)
    {
        m_typedObject = typedObject;
        m_dbaseObject = docbaseObject;

    }

    @Override
    public void visit(StringProperty property)
    {
        try
        {
            String propValue = null;
            if (m_dbaseObject != null)
            {
                // An attribute the stored object lacks leaves propValue null. A null incoming
                // value is then skipped, and any non-null value is written.
                int attrIndex = m_dbaseObject.findAttrIndex(property.getName());
                if (attrIndex != -1)
                {
                    propValue = m_dbaseObject.getString(property.getName());
                }
            }
            if (m_dbaseObject == null || !StringUtils.equals(propValue, (String)property.getValueAsObject()))
            {
                m_typedObject.setString(property.getName(), (String)property.getValueAsObject());
            }
        }
        catch (DfException e)
        {
            LOG.debug("visit: exception", e);
            // visit declares no checked exception, so DfException is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void visit(DateArrayProperty property)
    {
        List<Date> dates = property.getValuesAsList();
        List<IDfValue> values = new ArrayList<IDfValue>();

        for (Date date : dates)
        {
            values.add(new DfValue(new DfTime(date)));
        }

        try
        {
            processRepeatingAttr(property, values);
        }
        catch (DfException e)
        {
            LOG.debug("visit: exception", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void visit(BooleanProperty property)
    {
        try
        {
            if (m_dbaseObject == null || !new EqualsBuilder().append(m_dbaseObject.getBoolean(property.getName()), property.getValueAsObject()).isEquals())
            {
                m_typedObject.setBoolean(property.getName(), (Boolean)property.getValueAsObject());
            }
        }
        catch (DfException e)
        {
            LOG.debug("visit: exception", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void visit(NumberProperty property)
    {
        Number number = property.getValue();
        // Only Float and Double are written as DF_DOUBLE. Every other Number is written as
        // DF_INTEGER and compared by longValue. For example, a BigDecimal 2.5 compares as 2.
        boolean isSetDouble = number instanceof Double || number instanceof Float;
        try
        {
            if (isSetDouble)
            {
                if (m_dbaseObject == null
                        || !new EqualsBuilder().append(m_dbaseObject.getDouble(property.getName()), number.doubleValue()).isEquals())
                {
                    // The value travels as its toString text. For example, 3.0f becomes "3.0".
                    m_typedObject.setValue(property.getName(), new DfValue(getString(number), IDfType.DF_DOUBLE));
                }
            }
            else
            {
                if (m_dbaseObject == null || !new EqualsBuilder().append(m_dbaseObject.getLong(property.getName()), number.longValue()).isEquals())
                {
                    m_typedObject.setValue(property.getName(), new DfValue(getString(number), IDfType.DF_INTEGER));
                }
            }
        }
        catch (DfException e)
        {
            LOG.debug("visit: exception", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void visit(DateProperty property)
    {
        try
        {
            if (m_dbaseObject == null || !new EqualsBuilder().append(m_dbaseObject.getTime(property.getName()), new DfTime(property.getValue())).isEquals())
            {
                m_typedObject.setTime(property.getName(), new DfTime(property.getValue()));
            }
        }
        catch (DfException e)
        {
            LOG.debug("visit: exception", e);
            throw new RuntimeException(e);
        }

    }

    @Override
    public void visit(ObjectIdProperty property)
    {
        try
        {
            // A null ObjectId becomes a null IDfId.
            IDfId newId = (property.getValue() != null) ? new DfId(property.getValue().getId()) : null;
            if (m_dbaseObject == null)
            {
                m_typedObject.setId(property.getName(), newId);
                return;
            }

            IDfId oldId = m_dbaseObject.getId(property.getName());

            // If both the stored and the new id are null, nothing is written.
            if (oldId == null && newId == null)
            {
                return;
            }
            else if (oldId != null && !oldId.equals(newId))
            {
                m_typedObject.setId(property.getName(), newId);
            }
        }
        catch (DfException e)
        {
            LOG.debug("visit: exception", e);
            throw new RuntimeException(e);
        }

    }

    @Override
    public void visit(RichTextProperty property)
    {
        try
        {
            IRichTextManager manager =
                    (IRichTextManager)DfClient.getInstance().newService(IRichTextManager.class.getName(), m_typedObject.getSessionManager());

            // If no rich text service is available, the property is skipped without error.
            if (manager != null)
            {
                IRichText richtext = null;

                // Only IDfSysObject is supported. Stored rich text is looked up only for objects
                // that are not new. A new object, or one with no stored rich text, gets it
                // created.
                if (m_typedObject instanceof IDfSysObject)
                {
                    if (!((IDfSysObject)m_typedObject).isNew())
                    {
                        richtext = manager.getRichText(property.getName(), m_typedObject.getObjectId());
                    }
                }
                else
                {
                    throw new RuntimeException("E_UNSUPPORTED_OPERATION");
                }

                if (richtext == null)
                {
                    richtext = manager.createRichText(property.getName(), (IDfSysObject)m_typedObject);
                }

                RichText richTextObject = (RichText)property.getValueAsObject();
                IRichTextFilter inputFilter = new RichTextInputFilter(richTextObject);

                richtext.setContentType(richTextObject.getFormat());
                richtext.setContent(richTextObject.getBodyAsString(), inputFilter);
                // re-assign object_name to its current value
                m_typedObject.setString("object_name", m_typedObject.getString("object_name"));
            }
        }
        catch (DfException e)
        {
            LOG.debug("visit: exception", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void visit(StringArrayProperty property)
    {
        List<String> strings = property.getValuesAsList();
        List<IDfValue> values = new ArrayList<IDfValue>();

        for (String string : strings)
        {
            values.add(new DfValue(string));
        }

        try
        {
            processRepeatingAttr(property, values);
        }
        catch (DfException e)
        {
            LOG.debug("visit: exception", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void visit(NumberArrayProperty property)
    {
        List<Number> numbers = property.getValuesAsList();
        List<IDfValue> values = new ArrayList<IDfValue>();

        for (Number number : numbers)
        {
            boolean isSetDouble = number instanceof Double || number instanceof Float;

            values.add(new DfValue(getString(number), isSetDouble ? IDfType.DF_DOUBLE : IDfType.DF_INTEGER));

        }

        try
        {
            processRepeatingAttr(property, values);
        }
        catch (DfException e)
        {
            LOG.debug("visit: exception", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void visit(BooleanArrayProperty property)
    {
        List<Boolean> booleans = property.getValuesAsList();
        List<IDfValue> values = new ArrayList<IDfValue>();

        for (Boolean aBoolean : booleans)
        {
            // Each Boolean is passed as "true" or "false". A null element becomes a null string.
            values.add(new DfValue(getString(aBoolean), IDfType.DF_BOOLEAN));
        }

        try
        {
            processRepeatingAttr(property, values);
        }
        catch (DfException e)
        {
            LOG.debug("visit: exception", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void visit(ObjectIdArrayProperty property)
    {
        List<ObjectId> objectIds = property.getValuesAsList();
        List<IDfValue> values = new ArrayList<IDfValue>();
        for (ObjectId objectId : objectIds)
        {
            if (objectId == null)
            {
                // A null entry still adds a value, the literal "null", so the list keeps one value
                // per position. processRepeatingAttr rejects lists whose length differs from the
                // actions.
                values.add(new DfValue("null", IDfType.DF_ID));
            }
            else
            {
                values.add(new DfValue(objectId.getId(), IDfType.DF_ID));
            }
        }

        try
        {
            processRepeatingAttr(property, values);
        }
        catch (DfException e)
        {
            LOG.debug("visit: exception", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Without value actions, the given values replace the whole attribute unless they equal the
     * stored ones. With actions there must be exactly one action per value, and action i is
     * applied using value i. DELETE ignores its value but still needs an entry.
     */
    private void processRepeatingAttr(ArrayProperty property, List<IDfValue> values) throws DfException
    {
        ValueAction[] actions = property.getValueActions();
        boolean definedActions = actions.length != 0;
        String propertyName = property.getName();

        if (definedActions && actions.length != values.size())
        {
            throw new RuntimeException(new StringBuilder("For the ").append(propertyName).append("property defined values and actions have different length")
                    .toString());
        }

        // For a full replace, the attribute is cleared first, so the loop below only appends.
        if (!definedActions)
        {
            if (checkUnmodifiedAttributes(propertyName, values))
            {
                return;
            }

            m_typedObject.removeAll(propertyName);
        }
        else if (values.size() > 0)
        {
            // This copy happens only when there are actions and at least one value, so the indexed
            // actions can address the stored values.
            copyExisitingValuesOfRepeatingAttribute(propertyName);
        }

        // Actions run in list order, and each index sees the effect of earlier ones. For example,
        // INSERT at 0 followed by SET at 1 overwrites the value that was at 0.
        for (int i = 0; i < values.size(); i++)
        {

            if (definedActions && ValueActionType.SET.equals(actions[i].getType()))
            {
                m_typedObject.setRepeatingValue(propertyName, actions[i].getIndex(), values.get(i));
            }
            else if (definedActions && ValueActionType.DELETE.equals(actions[i].getType()))
            {
                m_typedObject.remove(propertyName, actions[i].getIndex());
            }
            else if (definedActions && ValueActionType.INSERT.equals(actions[i].getType()))
            {
                m_typedObject.insertValue(propertyName, actions[i].getIndex(), values.get(i));
            }
            else
            {
                m_typedObject.appendValue(propertyName, values.get(i));
            }

        }
    }

    /**
     * Acts only for InboundPackageItemAdapter with a stored object. It appends every stored value
     * in order.
     */
    private void copyExisitingValuesOfRepeatingAttribute(String propertyName) throws DfException
    {
        if ((m_typedObject instanceof InboundPackageItemAdapter) && (m_dbaseObject != null))
        {
            for (int i = 0; i < m_dbaseObject.getValueCount(propertyName); i++)
            {
                m_typedObject.appendValue(propertyName, m_dbaseObject.getRepeatingValue(propertyName, i));
            }
        }

    }

    /**
     * Returns true only when the value counts match and every pair is equal by equals. Two empty
     * lists count as unchanged, so nothing is written.
     */
    private boolean checkUnmodifiedAttributes(String propertyName, List<IDfValue> values) throws DfException
    {
        if (m_dbaseObject != null && (values.size() == m_dbaseObject.getValueCount(propertyName)))
        {
            EqualsBuilder builder = new EqualsBuilder();
            for (int i = 0; i < values.size(); i++)
            {
                builder.append(m_dbaseObject.getRepeatingValue(propertyName, i), values.get(i));
            }

            return builder.isEquals();
        }

        return false;
    }

    /**
     * A null input gives a null string rather than "null".
     */
    private String getString(Object o)
    {
        return o != null ? o.toString() : null;
    }
}
