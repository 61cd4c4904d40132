/*
 * Breaks a Java type signature string into the plain type names it mentions:
 * "java.util.Map<java.lang.String,com.acme.Item[]>" gives "java.util.Map", "java.lang.String" and
 * "com.acme.Item". typeParser recurses through generic arguments and array suffixes. It adds each
 * leaf name except "void" to a static list, which getTypes replaces before each parse and then
 * returns. Unbalanced brackets, empty generic arguments, spaces inside a name and more than one
 * pair of array brackets are rejected with E_SC_INCORRECT_COMPLEX_TYPE.
 */
package com.emc.documentum.fs.tools.impl.artifact;

import com.emc.documentum.fs.tools.ServiceCreationException;

import java.util.ArrayList;
import java.util.List;

class ComplexTypeParser {
    /**
     * Simple names are checked first, then generics, then arrays. "List<Item>[]" is therefore
     * handled as a generic, and its trailing brackets never reach getArrayType; the result is List
     * and Item.
     */
    private static void typeParser(String type) throws ServiceCreationException {
        if (type == null) {
            throw new ServiceCreationException("E_SC_COMPLEX_TYPE_IS_NULL");
        }
        if (isSimpleType(type)) {
            String type2add = type.trim();
            // After trimming, any remaining space means two words, e.g. "final Item", and the type
            // is rejected.
            if (type2add.indexOf(SPACE_ELEMENT) > 0) {                
                throw new ServiceCreationException("E_SC_INCORRECT_COMPLEX_TYPE", type2add);
            }
            
            // A void return type contributes nothing.
            if (!type2add.equals(VOID_TYPE)) {
                s_complexTypeList.add(type2add);
            }
        } else if (haveGenericType(type)) {
            typeParser(getMainType(type));
            for (String argument : splitGenericArguments(getGenericType(type))) {
                typeParser(argument);
            }
        } else if (haveArrayType(type)) {
            typeParser(getArrayType(type));
        } 
    }

    /**
     * Takes everything between the first '<' and the last '>': "Map<String,List<Item>>" gives
     * "String,List<Item>".
     */
    private static String getGenericType(String type) throws ServiceCreationException {
        int startIndex = type.indexOf(GENERIC_ELEMENT_START);
        int endIndex = type.lastIndexOf(GENERIC_ELEMENT_END);
        if (endIndex - startIndex < 2) { // rejects an empty "<>"
            throw new ServiceCreationException("E_SC_INCORRECT_COMPLEX_TYPE", type);
        }
        return type.substring(startIndex + 1, endIndex);
    }

    /**
     * Splits only on commas at nesting depth zero, so "String,Map<K,V>" yields "String" and
     * "Map<K,V>". Each piece keeps its spaces for typeParser to trim, and the result always has at
     * least one element.
     */
    private static List<String> splitGenericArguments(String arguments) {
        List<String> result = new ArrayList<String>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < arguments.length(); i++) {
            char c = arguments.charAt(i);
            if (c == '<') {
                depth++;
            } else if (c == '>') {
                depth--;
            } else if (c == ',' && depth == 0) {
                result.add(arguments.substring(start, i));
                start = i + 1;
            }
        }
        result.add(arguments.substring(start));
        return result;
    }
    
    private static String getMainType (String type) throws ServiceCreationException {
        int startPossition = type.indexOf(GENERIC_ELEMENT_START);
        // A type that starts with '<' has no main type and is rejected.
        if (startPossition == 0) {
            throw new ServiceCreationException("E_SC_INCORRECT_COMPLEX_TYPE", type);
        }
        return type.substring(0, startPossition);
    }
    
    /**
     * The first pass finds the first '[' and the second pass finds the last ']'. The text between
     * them must be blank, so "Item[]" gives "Item", while "Item[][]" leaves "][" between them and
     * is rejected.
     */
    private static String getArrayType(String type) throws ServiceCreationException {
        int fromPossition = 0;
        int toPossition = 0;
        for(String arrayElementsIdentifier : ARRAY_ELEMENTS_IDENTIFIERS) {
            if (fromPossition == 0) {
                fromPossition = type.indexOf(arrayElementsIdentifier);
            } else {
                toPossition = type.lastIndexOf(arrayElementsIdentifier);
            }
        }
        String arrayBody = type.substring(fromPossition+1, toPossition).trim();
        if((toPossition - fromPossition>0) && (arrayBody.equals(""))) {
            return type.substring(0, fromPossition);
        }
        throw new ServiceCreationException("E_SC_INCORRECT_COMPLEX_TYPE", type);
    }

    /**
     * Each identifier present flips correctSignature, so a pair is valid when both or neither
     * appear; exactly one, as in "List<Item", throws. The method returns whether either identifier
     * appeared.
     */
    private static boolean verifyGenericType(String type, String[] testList) throws ServiceCreationException {
        boolean correctSignature = true;
        boolean containElement = false;
        for (String genericElementsIdentifier: testList) {
            if (type.contains(genericElementsIdentifier)) {
                containElement = true;
                correctSignature = !correctSignature;
            }
        }
        if (!correctSignature) {
            throw new ServiceCreationException("E_SC_INCORRECT_COMPLEX_TYPE", type);    
        }
        return containElement;
    }
        
    private static boolean haveGenericType(String type) throws ServiceCreationException {
        return verifyGenericType(type, GENERIC_ELEMENTS_IDENTIFIERS);
    }

    private static boolean haveArrayType(String type) throws ServiceCreationException {
        return verifyGenericType(type, ARRAY_ELEMENTS_IDENTIFIERS);
    }

    /**
     * Each call starts a new list, so lists returned by earlier calls are not changed by later
     * ones.
     */
    public static List<String> getTypes(String type) throws ServiceCreationException {
        s_complexTypeList = new ArrayList<String>();
        typeParser(type);
        return s_complexTypeList;
    }

    /**
     * A type is simple when it contains none of '<', '>', '[' or ']'.
     */
    private static boolean isSimpleType(String type) {
        for (String complexElementsIdentifier: COMPLEX_ELEMENTS_IDENTIFIERS) {            
            if (type.contains(complexElementsIdentifier)) {
                return false;
            }
        }
        return true;
    }
    
    private static List<String> s_complexTypeList;

    private static final String GENERIC_ELEMENT_START = "<";
    private static final String GENERIC_ELEMENT_END = ">";
    private static final String ARRAY_ELEMENT_START = "[";
    private static final String ARRAY_ELEMENT_END = "]";
    
    private static final String[] COMPLEX_ELEMENTS_IDENTIFIERS = {
            GENERIC_ELEMENT_START,
            GENERIC_ELEMENT_END,
            ARRAY_ELEMENT_START,
            ARRAY_ELEMENT_END
    };
    
    private static final String[] GENERIC_ELEMENTS_IDENTIFIERS = {
        GENERIC_ELEMENT_START,
        GENERIC_ELEMENT_END
    };
    
    private static final String[] ARRAY_ELEMENTS_IDENTIFIERS = {
        ARRAY_ELEMENT_START,
        ARRAY_ELEMENT_END
    };
    
    private static final String VOID_TYPE = "void";
    private static final String SPACE_ELEMENT = " ";
}
