package com.emc.documentum.fs.tools.impl.artifact.jaxws;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Lists the class names in a type signature, leaving out primitives and JDK types. Every List
 * method delegates to the computed list.
 */
class SignatureToClassListAdapter implements List<String> {

    public SignatureToClassListAdapter(String input) {
        // Blank input gives an immutable empty list, so mutators then throw
        // UnsupportedOperationException.
        if (StringUtils.isBlank(input)) {
            this.classList = Collections.emptyList();
        } else {
            List<String> result = new ArrayList<String>();
            for (String candidate : getCandidates(input)) {
                if (!isPrimitive(candidate) && !isPartOfJdk(candidate)) {
                    result.add(candidate);
                }
            }
            this.classList = result;
        }
    }

    private static boolean isPrimitive(String input) {
        return "boolean".equals(input) ||
               "byte".equals(input) ||
               "int".equals(input) ||
               "long".equals(input) ||
               "float".equals(input) ||
               "double".equals(input);
    }

    private static boolean isPartOfJdk(String input) {
        // Case-insensitive prefix test, so javax names and any name starting with "java" count as
        // JDK.
        return input.toLowerCase().startsWith("java");
    }


    private static List<String> getCandidates(String input) {
        List<String> result = new ArrayList<String>();
        Matcher matcher = PATTERN.matcher(input);
        while (matcher.find()) {
            result.add(matcher.group());
        }
        return result;
    }

    /**
     * Tokens are runs between commas, angle brackets, square brackets and whitespace, e.g.
     * "java.util.Map<a.K, b.V[]>" gives java.util.Map, a.K and b.V.
     */
    private static final Pattern PATTERN = Pattern.compile("[^,<>\\[\\]\\s]+");

    private final List<String> classList;

    @Override
    public int size() {
        return classList.size();
    }

    @Override
    public boolean isEmpty() {
        return classList.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return classList.contains(o);
    }

    @Override
    public Iterator<String> iterator() {
        return classList.iterator();
    }

    @Override
    public Object[] toArray() {
        return classList.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return classList.toArray(a);
    }

    @Override
    public boolean add(String o) {
        return classList.add(o);
    }

    @Override
    public boolean remove(Object o) {
        return classList.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return classList.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends String> c) {
        return classList.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends String> c) {
        return classList.addAll(index, c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return classList.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return classList.retainAll(c);
    }

    @Override
    public void clear() {
        classList.clear();
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the backing list, so it equals any List with the same elements in the same
        // order.
        return classList.equals(o);
    }

    @Override
    public int hashCode() {
        return classList.hashCode();
    }

    @Override
    public String get(int index) {
        return classList.get(index);
    }

    @Override
    public String set(int index, String element) {
        return classList.set(index, element);
    }

    @Override
    public void add(int index, String element) {
        classList.add(index, element);
    }

    @Override
    public String remove(int index) {
        return classList.remove(index);
    }

    @Override
    public int indexOf(Object o) {
        return classList.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return classList.lastIndexOf(o);
    }

    @Override
    public ListIterator<String> listIterator() {
        return classList.listIterator();
    }

    @Override
    public ListIterator<String> listIterator(int index) {
        return classList.listIterator(index);
    }

    @Override
    public List<String> subList(int fromIndex, int toIndex) {
        return classList.subList(fromIndex, toIndex);
    }
}
