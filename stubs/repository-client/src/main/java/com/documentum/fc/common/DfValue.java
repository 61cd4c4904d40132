// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

/**
 * One typed value. Conversions follow the value's own type; strings convert on demand.
 */
public class DfValue implements IDfValue {
    private final Object m_value;
    private final int m_type;

    public DfValue(Object value) {
        this(value, typeOf(value));
    }

    public DfValue(Object value, int dataType) {
        m_type = dataType;
        m_value = convert(value, dataType);
    }

    private static int typeOf(Object value) {
        if (value instanceof Boolean) {
            return DF_BOOLEAN;
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short) {
            return DF_INTEGER;
        } else if (value instanceof Number) {
            return DF_DOUBLE;
        } else if (value instanceof IDfId) {
            return DF_ID;
        } else if (value instanceof IDfTime || value instanceof java.util.Date) {
            return DF_TIME;
        }
        return DF_STRING;
    }

    static Object convert(Object value, int type) {
        switch (type) {
            case DF_BOOLEAN:
                if (value instanceof Boolean) {
                    return value;
                }
                return value != null && ("true".equalsIgnoreCase(value.toString().trim()) || "T".equalsIgnoreCase(value.toString().trim())
                        || "1".equals(value.toString().trim()));
            case DF_INTEGER:
                if (value instanceof Number) {
                    return ((Number) value).intValue();
                }
                try {
                    return value == null || value.toString().trim().length() == 0 ? 0 : Integer.parseInt(value.toString().trim());
                } catch (NumberFormatException e) {
                    return (int) Double.parseDouble(value.toString().trim());
                }
            case DF_DOUBLE:
                if (value instanceof Number) {
                    return ((Number) value).doubleValue();
                }
                return value == null || value.toString().trim().length() == 0 ? 0d : Double.parseDouble(value.toString().trim());
            case DF_ID:
                if (value instanceof IDfId) {
                    return value;
                }
                return new DfId(value == null ? null : value.toString());
            case DF_TIME:
                if (value instanceof IDfTime) {
                    return value;
                }
                if (value instanceof java.util.Date) {
                    return new DfTime((java.util.Date) value);
                }
                return new DfTime(value == null ? null : value.toString());
            default:
                return value == null ? "" : value.toString();
        }
    }

    public Object asObject() {
        return m_value;
    }

    public IDfList asList() {
        DfList list = new DfList();
        list.append(m_value);
        return list;
    }

    public IDfId asId() {
        return (IDfId) convert(m_type == DF_TIME ? "" : asString(), DF_ID);
    }

    public IDfTime asTime() {
        return m_value instanceof IDfTime ? (IDfTime) m_value : (IDfTime) convert(asString(), DF_TIME);
    }

    public int getDataType() {
        return m_type;
    }

    public String asString() {
        if (m_value instanceof IDfId) {
            return ((IDfId) m_value).getId();
        }
        if (m_value instanceof IDfTime) {
            return ((IDfTime) m_value).isNullDate() ? "" : ((IDfTime) m_value).asString(DfTime.DEFAULT_PATTERN);
        }
        return m_value == null ? "" : m_value.toString();
    }

    public boolean asBoolean() {
        return (Boolean) convert(m_value, DF_BOOLEAN);
    }

    public double asDouble() {
        return m_value instanceof Boolean ? ((Boolean) m_value ? 1 : 0) : (Double) convert(asString(), DF_DOUBLE);
    }

    public int asInteger() {
        return m_value instanceof Boolean ? ((Boolean) m_value ? 1 : 0) : (Integer) convert(asString(), DF_INTEGER);
    }

    public boolean equals(Object o) {
        return o instanceof IDfValue && asString().equals(((IDfValue) o).asString());
    }

    public int hashCode() {
        return asString().hashCode();
    }

    public String toString() {
        return asString();
    }
}
