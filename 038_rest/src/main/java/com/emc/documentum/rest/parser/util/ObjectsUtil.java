package com.emc.documentum.rest.parser.util;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.format.date.DateFormatter;

import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Contains utility functions for manipulating objects in the domain model.
 */
@SuppressWarnings("rawtypes")
public class ObjectsUtil {
    /**
     * Keys tell which primitive types are supported; the values are used to detect wrapper
     * classes.
     */
    private static final Map<Class, Class> primitiveToWrapperMap;

    static {
        primitiveToWrapperMap = new HashMap<Class, Class>();
        primitiveToWrapperMap.put(byte.class, Byte.class);
        primitiveToWrapperMap.put(short.class, Short.class);
        primitiveToWrapperMap.put(int.class, Integer.class);
        primitiveToWrapperMap.put(long.class, Long.class);
        primitiveToWrapperMap.put(float.class, Float.class);
        primitiveToWrapperMap.put(double.class, Double.class);
        primitiveToWrapperMap.put(boolean.class, Boolean.class);
        primitiveToWrapperMap.put(char.class, Character.class);
    }

    /**
     * Checks the given Object visually (not logically) for NULL.  This method will return {@code true} if the given
     * object is either an actual NULL instance or an empty list.
     *
     * @param object
     * @return
     */
    public static boolean isNull(final Object object) {
        // An empty list counts as null; empty arrays and empty strings do not.
        return object == null || (object instanceof List && ((List) object).isEmpty());
    }

    /**
     * Checks whether the given Object is a list or not.
     *
     * @param object
     * @return boolean.
     */
    public static boolean isList(final Object object) {
        // Arrays count as lists here as well as List implementations; null is never a list.
        return (object != null && (object.getClass().isArray() || List.class.isAssignableFrom(object.getClass())));
    }

    /**
     * Checks whether the given Object is simple data type or not.
     *
     * @param object
     * @return boolean.
     */
    public static boolean isSimpleDataType(final Object object) {
        return object != null && isSimpleDataTypeClass(object.getClass());
    }

    /**
     * Checks whether the given Object is simple data type list or not.
     *
     * @param object
     * @return boolean.
     */
    public static boolean isSimpleListDataType(final Object object) {
        if (!isList(object)) {
            return false;
        }
        // An empty list counts as a simple list; otherwise only the first element decides.
        List list = asList(object);
        return list.isEmpty() || isSimpleDataType(list.get(0));
    }

    /**
     * Similar to {@link String#valueOf(Object)} except handles date conversions via {@link DateFormatter}.
     *
     * @param v the value to convert
     * @return
     */
    public static String toStringValue(final Object v) {
        // Dates go through DateFormatter, characters are rejected, and null becomes the string
        // "null".
        if (v instanceof Date) {
            return DateFormatter.print((Date) v);
        } else if (v instanceof Character) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
                    "E_CHARACTER_NOT_SUPPORTED_FOR_MARSHALLING", v));
        } else {
            return String.valueOf(v);
        }
    }

    /**
     * Gets the item class of the given parameterized list type.
     *
     * @param type
     * @return Class.
     */
    public static Class getListItemDataType(final ParameterizedType type) {
        // Only the first type argument is used: List<String> gives String, List<List<X>> gives
        // List, and a wildcard, type variable or null type throws.
        Type actualTypeArgument = type == null ? null : type.getActualTypeArguments()[0];
        if (actualTypeArgument instanceof Class) {
            return (Class) actualTypeArgument;
        } else if (actualTypeArgument instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) actualTypeArgument).getRawType();
        } // else not explicitly defined, unknown yet.

        throw new IllegalArgumentException(type == null ? "null" : type.toString());
    }

    /**
     * Get a list for the object.
     *
     * @param value
     * @return List for the object.
     */
    public static List asList(final Object value) {
        // Null passes through; an existing List is returned itself, not copied.
        if (value == null) {
            return null;
        } else if (List.class.isAssignableFrom(value.getClass())) {
            return (List) value;
        } else if (value.getClass().isArray()) {
            // Primitive arrays need their own path because casting an int[] to Object[] fails.
            if (value.getClass().getComponentType() != null && value.getClass().getComponentType().isPrimitive()) {
                return primitiveArrayToList(value, value.getClass().getComponentType());
            } else {
                // The result is backed by the array and has a fixed size.
                return Arrays.asList((Object[]) value);
            }
        } else {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_UNSUPPORTED_VALUE_TO_MARSHAL",
                    value, List.class.getName()));
        }
    }

    private static <T> List primitiveArrayToList(final Object value, final Class<T> clazz) {
        if (primitiveToWrapperMap.containsKey(clazz)) {
            int length = Array.getLength(value);
            Object[] array = new Object[length];
            for (int i = 0; i < length; i++) {
                // Array.get boxes each element, so int[]{1, 2} becomes a list of Integer 1 and 2.
                array[i] = Array.get(value, i);
            }
            return Arrays.asList(array);
        } else {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_UNSUPPORTED_VALUE_TO_MARSHAL",
                    value, List.class.getName() + "of primitive data type"));
        }

    }

    /**
     * Get an array for the list.
     *
     * @param itemDataType
     * @param list
     * @return an array for the list.
     */
    public static <T> Object listToArray(final Class<? extends T> itemDataType, final List list) {
        Object array;
        // toArray cannot fill a primitive array, so primitives are copied element by element.
        if (itemDataType.isPrimitive()) {
            array = listToPrimitiveArray(list, itemDataType);
        } else {
            // The array is typed by the item class, e.g. String.class gives a String[] of the
            // list's size.
            array = list.toArray((Object[]) Array.newInstance(itemDataType, list.size()));
        }
        return array;
    }

    private static <T> Object listToPrimitiveArray(final List value, final Class<T> clazz) {
        Object primitiveArray = null;
        // A null list yields null instead of an empty array.
        if (value != null && primitiveToWrapperMap.containsKey(clazz)) {
            primitiveArray = Array.newInstance(clazz, value.size());
            for (int i = 0; i < value.size(); i++) {
                // Array.set unboxes each element, so a null or mismatched wrapper element makes it
                // throw.
                Array.set(primitiveArray, i, value.get(i));
            }
        }
        return primitiveArray;
    }

    /**
     * Wrapper method for org.apache.commons.lang.StringUtils.isNotBlank.
     * <p/>
     * Checks if a String is not empty (""), not null and not whitespace only.
     *
     * @param characters the String to test
     * @return {@code false} if String is null, empty or whitespace only
     */
    public static boolean isNotBlank(final String characters) {
        return StringUtils.isNotBlank(characters);
    }

    /**
     * Checks whether the given class is a simple data type or not.
     *
     * @param clazz
     * @return boolean.
     */
    public static boolean isSimpleDataTypeClass(final Class clazz) {
        // Any Number subclass, primitive or enum counts; Date must match exactly, so Date
        // subclasses do not count.
        return String.class.equals(clazz) || Boolean.class.equals(clazz)
                || Number.class.isAssignableFrom(clazz) || Character.class.equals(clazz)
                || Date.class.equals(clazz) || clazz.isPrimitive() || clazz.isEnum();
    }

    /**
     * Converts the given value for marshalling: dates and enums become strings, lists become arrays.
     *
     * @param v the given Object.
     * @return the Object.
     */
    public static Object box(final Object v) {
        // Uses instanceof, so Date subclasses are formatted here even though isSimpleDataTypeClass
        // excludes them.
        if (v instanceof Date) {
            return DateFormatter.print((Date) v);
        } else if (v instanceof List) {
            // The first element decides: a list starting with a Date becomes a String[] of
            // formatted dates; any other list, including an empty one, becomes an Object[].
            return dateList((List) v) ? dateArray((List) v) : ((List) v).toArray(new Object[0]);
        } else if (v instanceof Enum) {
            // Uses name(), not toString(), so boxStringToEnum can read it back.
            return ((Enum) v).name();
        }
        if (v instanceof Character) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
                    "E_CHARACTER_NOT_SUPPORTED_FOR_MARSHALLING", v));
        } else {
            // Everything else, including null, is returned unchanged.
            return v;
        }
    }

    /**
     * Box the given Object's string value into given class.
     *
     * @param clazz
     * @param origin
     * @return the boxed object.
     */
    public static <T> T box(final Class<T> clazz, final Object origin) {
        if (origin instanceof String) {
            // Number subclasses other than the wrappers and Number itself, such as BigDecimal,
            // reach the unsupported-value error in processPrimitiveAndWrapper.
            if (clazz.isPrimitive() || primitiveToWrapperMap.containsValue(clazz)
                    || Number.class.isAssignableFrom(clazz)) {
                return processPrimitiveAndWrapper(clazz, (String) origin);
            } else if (Date.class.equals(clazz)) {
                return (T) DateFormatter.parse((String) origin);
            } else if (clazz.isEnum()) { // also matches enum names case-insensitively
                return boxStringToEnum(clazz, origin);
            } else {
                return (T) origin;
            }
        } else if (String.class.isAssignableFrom(clazz)) {
            // A non-string origin is stringified, so a null origin becomes "null".
            return (T) String.valueOf(origin);
        } else if (clazz.isPrimitive() || primitiveToWrapperMap.containsValue(clazz)) {
            // Converts through the string form, e.g. Integer 5 to long gives Long 5, but Double
            // 1.5 to int fails in Integer.parseInt.
            return processPrimitiveAndWrapper(clazz, origin.toString());
        } else {
            // Throws ClassCastException when origin is not an instance of clazz; null passes
            // through.
            return clazz.cast(origin);
        }
    }

    private static <T> T boxStringToEnum(final Class<T> clazz, final Object origin) {
        try {
            // Case-insensitive fallback: "red" matches RED only after the exact match fails, and
            // no match rethrows the original exception.
            return (T) Enum.valueOf((Class) clazz, (String) origin); // exact match first.
        } catch (IllegalArgumentException e) {
            // fall back to a case-insensitive match on the constant names.
            for (T t : clazz.getEnumConstants()) {
                if (t instanceof Enum && ((Enum) t).name().equalsIgnoreCase((String) origin)) {
                    return t;
                }
            }
            throw e;
        }
    }

    private static <T> boolean dateList(final List<T> list) {
        // Only the first element is inspected; null or empty lists are not date lists.
        return (list != null && list.size() > 0) && list.get(0) instanceof Date;
    }

    private static String[] dateArray(final List<Date> list) {
        String[] dates = new String[list.size()];
        for (int k = 0; k < list.size(); k++) {
            dates[k] = DateFormatter.print(list.get(k));
        }
        return dates;
    }

    private static <T> T processPrimitiveAndWrapper(final Class<T> clazz, final String origin) {
        // Integer parses do not trim, so " 5" throws NumberFormatException.
        if (isByte(clazz)) {
            return (T) Byte.valueOf(Byte.parseByte(origin));
        } else if (isShort(clazz)) {
            return (T) Short.valueOf(Short.parseShort(origin));
        } else if (isInt(clazz)) {
            return (T) Integer.valueOf(Integer.parseInt(origin));
        } else if (isLong(clazz)) {
            return (T) Long.valueOf(Long.parseLong(origin));
        } else if (isFloat(clazz)) {
            return (T) Float.valueOf(Float.parseFloat(origin));
        } else if (isDouble(clazz)) {
            return (T) Double.valueOf(Double.parseDouble(origin));
        } else if (isBoolean(clazz)) {
            // Never throws: any text other than "true" in any case gives false.
            return (T) Boolean.valueOf(Boolean.parseBoolean(origin));
        } else if (Number.class.equals(clazz)) {
            // Only the abstract Number type itself is delegated; concrete wrappers are handled
            // above.
            return processNumber(origin);
        } else if (Character.class.equals(clazz) || char.class.equals(clazz)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get(
                    "E_CHARACTER_NOT_SUPPORTED_FOR_MARSHALLING", origin));
        } else {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_UNSUPPORTED_VALUE_TO_MARSHAL",
                    origin, clazz));
        }
    }

    private static <T> boolean isByte(final Class<T> clazz) {
        return Byte.class.equals(clazz) || byte.class.equals(clazz);
    }

    private static <T> boolean isDouble(final Class<T> clazz) {
        return Double.class.equals(clazz) || double.class.equals(clazz);
    }

    private static <T> boolean isFloat(final Class<T> clazz) {
        return Float.class.equals(clazz) || float.class.equals(clazz);
    }

    private static boolean isLong(final Class clazz) {
        return Long.class.equals(clazz) || long.class.equals(clazz);
    }

    private static <T> boolean isInt(final Class<T> clazz) {
        return Integer.class.equals(clazz) || int.class.equals(clazz);
    }

    private static <T> boolean isShort(final Class<T> clazz) {
        return Short.class.equals(clazz) || short.class.equals(clazz);
    }

    private static <T> boolean isBoolean(final Class<T> clazz) {
        return Boolean.class.equals(clazz) || boolean.class.equals(clazz);
    }

    static <T> T processNumber(final String origin) {
        return PrimitiveParserUtil.processNumber(origin);
    }

}
