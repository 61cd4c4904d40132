/*
 * Copies the properties of a service-layer PropertySet into a DFC IDfProperties map, converting
 * each value to the matching DFC type. One anonymous visitor captures the output map, and each
 * property dispatches itself to the visit overload for its own class through accept. Scalar values
 * go through typed put calls. Array values are first collected into a typed DfList and then stored
 * with putList. The element type of a number or id list is chosen after scanning every value, so a
 * single odd element changes the type of the whole list.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfList;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfProperties;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.properties.BooleanArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.BooleanProperty;
import com.emc.documentum.fs.datamodel.core.properties.DateArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.DateProperty;
import com.emc.documentum.fs.datamodel.core.properties.IPropertyVisitor;
import com.emc.documentum.fs.datamodel.core.properties.NumberArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.NumberProperty;
import com.emc.documentum.fs.datamodel.core.properties.ObjectIdArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.ObjectIdProperty;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.properties.RichTextProperty;
import com.emc.documentum.fs.datamodel.core.properties.StringArrayProperty;
import com.emc.documentum.fs.datamodel.core.properties.StringProperty;

import java.util.Date;

public class OperationsUtil {
    public static void copyProperties(final PropertySet input, final IDfProperties output) {
        // The visitor has no state of its own and writes straight into the captured output, so
        // each property is copied independently of the others.
        final IPropertyVisitor visitor = new IPropertyVisitor() {
            @Override
            public void visit(final BooleanProperty property) {
                output.putBoolean(property.getName(), property.getValue());
            }

            @Override
            public void visit(final DateProperty property) {
                // The java.util.Date value is wrapped in a DfTime because IDfProperties stores
                // times only in DFC form.
                output.putTime(property.getName(), new DfTime(property.getValue()));
            }

            @Override
            public void visit(final NumberProperty property) {
                final Number number = property.getValue();
                // Only an exact Integer stays an int. Every other Number, including Long, Short
                // and BigDecimal, is stored as a double, so a Long of 5 becomes 5.0.
                if (number instanceof Integer) {
                    output.putInt(property.getName(), number.intValue());
                } else {
                    output.putDouble(property.getName(), number.doubleValue());
                }
            }

            @Override
            public void visit(final ObjectIdProperty property) {
                // ObjectIdProperty does not carry information about the kind, which type of property to create?
                final IDfId objectId = new DfId(property.getValue().getId());
                // The id is stored as a DFC id only when DfId accepts its text as an object id.
                // Otherwise the same text is stored as a plain string, so the property keeps its
                // value under a string type.
                if (objectId.isObjectId()) {
                    output.putId(property.getName(), objectId);
                } else {
                    output.putString(property.getName(), property.getValueAsString());
                }
            }

            @Override
            public void visit(final RichTextProperty property) {
                // Rich text has no DFC counterpart here, so only its string form is kept.
                output.putString(property.getName(), property.getValueAsString());
            }

            @Override
            public void visit(final StringProperty property) {
                output.putString(property.getName(), property.getValue());
            }

            @Override
            public void visit(final BooleanArrayProperty property) {
                try {
                    // The list is created with its element type before any append, so an empty
                    // input array still yields an empty, typed boolean list under the property
                    // name.
                    final IDfList list = new DfList(IDfValue.DF_BOOLEAN);
                    for (final Boolean value : property.getValues()) {
                        list.appendBoolean(value);
                    }
                    output.putList(property.getName(), list);
                } catch (final DfException e) {
                    throw new RuntimeException("DfList should never throw this exception", e);
                }
            }

            @Override
            public void visit(final DateArrayProperty property) {
                try {
                    final IDfList list = new DfList(IDfValue.DF_TIME);
                    for (final Date value : property.getValues()) {
                        list.appendTime(new DfTime(value));
                    }
                    output.putList(property.getName(), list);
                } catch (final DfException e) {
                    throw new RuntimeException("DfList should never throw this exception", e);
                }
            }

            @Override
            public void visit(final NumberArrayProperty property) {
                // The type starts as integer and drops to double as soon as any element is not an
                // Integer. For example, values 1 and 2.5 give a double list 1.0, 2.5. An empty
                // array keeps the integer type.
                int valueType = IDfValue.DF_INTEGER;
                for (final Number value : property.getValues()) {
                    if (!(value instanceof Integer)) {
                        valueType = IDfValue.DF_DOUBLE;
                    }
                }

                try {
                    final IDfList list = new DfList(valueType);
                    // The values are read a second time, now with the chosen type, so every
                    // element of a list is appended with the same typed call.
                    if (valueType == IDfValue.DF_INTEGER) {
                        for (final Number value : property.getValues()) {
                            list.appendInt(value.intValue());
                        }
                    } else {
                        for (final Number value : property.getValues()) {
                            list.appendDouble(value.doubleValue());
                        }
                    }
                    output.putList(property.getName(), list);
                } catch (final DfException e) {
                    throw new RuntimeException("DfList should never throw this exception", e);
                }
            }

            @Override
            public void visit(final ObjectIdArrayProperty property) {
                // Same rule as for numbers: one id that DfId rejects turns the whole list into
                // strings. For example, one valid id plus one arbitrary text gives a two-string
                // list. An empty array stays typed as ids.
                int valueType = IDfValue.DF_ID;
                for (final ObjectId value : property.getValues()) {
                    if (!DfId.isObjectId(value.getId())) {
                        valueType = IDfValue.DF_STRING;
                    }
                }

                try {
                    final IDfList list = new DfList(valueType);
                    if (valueType == IDfValue.DF_ID) {
                        for (final ObjectId value : property.getValues()) {
                            list.appendId(new DfId(value.getId()));
                        }
                    } else {
                        for (final ObjectId value : property.getValues()) {
                            list.appendString(value.getId());
                        }
                    }
                    output.putList(property.getName(), list);
                } catch (final DfException e) {
                    throw new RuntimeException("DfList should never throw this exception", e);
                }
            }

            @Override
            public void visit(final StringArrayProperty property) {
                try {
                    // Strings need no conversion and are appended as they are, in array order.
                    final IDfList list = new DfList(IDfValue.DF_STRING);
                    for (final String value : property.getValues()) {
                        list.appendString(value);
                    }
                    output.putList(property.getName(), list);
                } catch (final DfException e) {
                    throw new RuntimeException("DfList should never throw this exception", e);
                }
            }
        };

        // Properties are visited in the set's iteration order, each one writing a single entry
        // named after the property.
        for (final Property property : input) {
            property.accept(visitor);
        }
    }
}
