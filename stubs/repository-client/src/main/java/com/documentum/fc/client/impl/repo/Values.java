// Stand-in for the repository client library: value conversions of the in-memory repository.
package com.documentum.fc.client.impl.repo;

import com.documentum.fc.common.DfId;
import com.documentum.fc.common.DfTime;
import com.documentum.fc.common.IDfId;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;
import java.util.Date;

/** Conversions between the stored values (String, Integer, Boolean, Double, IDfId, IDfTime) and types. */
public final class Values {
    private Values() {
    }

    public static String text(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof IDfId) {
            return ((IDfId) o).getId();
        }
        if (o instanceof IDfTime) {
            return ((IDfTime) o).isNullDate() ? "nulldate" : ((IDfTime) o).asString(DfTime.DEFAULT_PATTERN);
        }
        if (o instanceof IDfValue) {
            return ((IDfValue) o).asString();
        }
        if (o instanceof Boolean) {
            return (Boolean) o ? "T" : "F";
        }
        return o.toString();
    }

    /** Converts a value to the stored form of an attribute type (IDfValue.DF_*). */
    public static Object to(int type, Object o) {
        if (o instanceof IDfValue) {
            IDfValue v = (IDfValue) o;
            switch (type) {
                case IDfValue.DF_BOOLEAN:
                    return v.asBoolean();
                case IDfValue.DF_INTEGER:
                    return v.asInteger();
                case IDfValue.DF_DOUBLE:
                    return v.asDouble();
                case IDfValue.DF_ID:
                    return v.asId();
                case IDfValue.DF_TIME:
                    return v.asTime();
                default:
                    return v.asString();
            }
        }
        switch (type) {
            case IDfValue.DF_BOOLEAN:
                if (o instanceof Boolean) {
                    return o;
                }
                String b = text(o).trim();
                return "T".equalsIgnoreCase(b) || "true".equalsIgnoreCase(b) || "1".equals(b);
            case IDfValue.DF_INTEGER:
                if (o instanceof Boolean) {
                    return (Boolean) o ? 1 : 0;
                }
                if (o instanceof Number) {
                    return ((Number) o).intValue();
                }
                String i = text(o).trim();
                return i.length() == 0 ? 0 : (int) Double.parseDouble(i);
            case IDfValue.DF_DOUBLE:
                if (o instanceof Number) {
                    return ((Number) o).doubleValue();
                }
                String d = text(o).trim();
                return d.length() == 0 ? 0d : Double.parseDouble(d);
            case IDfValue.DF_ID:
                return o instanceof IDfId ? o : new DfId(o == null ? null : text(o));
            case IDfValue.DF_TIME:
                if (o instanceof IDfTime) {
                    return o;
                }
                if (o instanceof Date) {
                    return new DfTime((Date) o);
                }
                return new DfTime(o == null || "nulldate".equalsIgnoreCase(text(o)) ? null : text(o));
            default:
                return o == null ? "" : text(o);
        }
    }

    public static int typeOf(Object o) {
        if (o instanceof Boolean) {
            return IDfValue.DF_BOOLEAN;
        } else if (o instanceof Integer || o instanceof Long || o instanceof Short) {
            return IDfValue.DF_INTEGER;
        } else if (o instanceof Number) {
            return IDfValue.DF_DOUBLE;
        } else if (o instanceof IDfId) {
            return IDfValue.DF_ID;
        } else if (o instanceof IDfTime) {
            return IDfValue.DF_TIME;
        }
        return IDfValue.DF_STRING;
    }

    /** Orders two stored values of the same type; strings case-sensitively, times by instant, nulls first. */
    @SuppressWarnings("unchecked")
    public static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof IDfTime && b instanceof IDfTime) {
            Date x = ((IDfTime) a).getDate();
            Date y = ((IDfTime) b).getDate();
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        return text(a).compareTo(text(b));
    }

    public static boolean isNull(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof IDfId) {
            return ((IDfId) o).isNull();
        }
        if (o instanceof IDfTime) {
            return ((IDfTime) o).isNullDate();
        }
        return o instanceof String && ((String) o).length() == 0;
    }
}
