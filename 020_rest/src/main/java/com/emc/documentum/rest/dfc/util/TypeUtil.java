package com.emc.documentum.rest.dfc.util;

import com.emc.documentum.rest.dfc.ObjectType;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A utility class for data type operations.
 *
 */
public class TypeUtil {
    /**
     * A group of several types that includes one of these yields no common ancestor. On its own,
     * such a type is still resolved.
     */
    private static List<String> EXCLUDED_TYPES = Arrays.asList(new String[] {"dm_network_location_map"});

    /**
     * Finds the most adjacent common ancestor of the object types.
     *
     * @param types
     * @return <ul>
     *         <li> null, if it is null or empty </li>
     *         <li> null, if there is more than one type and one of them is in {@link #EXCLUDED_TYPES}
     *         <li> null or a valid common ancestor, otherwise.</li>
     *         </ul>
     */
    public static String getMostAdjacentAncestorType(Collection<String> types) {
        if (types == null || types.isEmpty()) {
            return null;
        }

        if (types.size() > 1 && hasExceptionType(types)) {
            return null;
        }

        List<List<String>> ancestors = new ArrayList<List<String>>(types.size());
        for (String dqlType : types) {
            List<String> ancestor = new ObjectType(dqlType).findTypeAncestors(null);
            ancestors.add(ancestor);
        }

        return findMostAdjacentAncestor(ancestors);
    }

    /*
	 * Finds the deepest element shared by all branches, comparing them
	 * from their last element (the root) towards their first.
	 */
    private static String findMostAdjacentAncestor(List<List<String>> branches) {
        if (branches == null || branches.size() == 0)
            return null;

        int[] posIndex = new int[branches.size()];
        for (int k = 0; k < posIndex.length; k++) {
            List<String> branch = branches.get(k);
            if (branch == null || branch.size() == 0)
                return null;

            // Comparison starts at each branch's last element, the root.
            posIndex[k] = branch.size() - 1;
        }

        boolean found = false;
        String lastRoot = null;
        // Stops at the first mismatch or when the first branch is exhausted. For example, [a, b,
        // r] and [c, b, r] match r, then b, then differ at a/c, giving b. With no shared root the
        // result is null; a single branch gives its first element.
        while (!found && posIndex[0] >= 0) {
            Map.Entry<Boolean, String> findNext = findNextRoot(posIndex, branches);
            found = findNext.getKey();
            if (!found)
                // still shared by all branches
                lastRoot = findNext.getValue();
        }

        return lastRoot;
    }

    /*
	 * Compares the element at the current position of every branch with the one of the first branch
	 * and moves each compared position one step towards the leaf.
	 * The key is true if a branch is exhausted or differs; the value is the first branch's element.
	 */
    private static Map.Entry<Boolean, String> findNextRoot(int[] posIndex, List<List<String>> branches) {
        String currentRoot = branches.get(0).get(posIndex[0]);
        boolean found = false;
        for (int k = 0; k < branches.size(); k++) {
            // A shorter branch running out ends the search even if the others still match.
            if (posIndex[k] < 0) {
                found = true;
                break;
            } else {
                String branchRoot = branches.get(k).get(posIndex[k]);
                // Each compared position moves one step toward the leaf. This includes the first
                // branch, which always matches itself.
                posIndex[k]--;
                if (!branchRoot.equals(currentRoot)) {
                    found = true;
                    break;
                }
            }
        }

        // Positions after a mismatching branch stay unmoved. This is harmless because the caller
        // stops at the first mismatch.
        return Maps.immutableEntry(found, currentRoot);
    }

    private static boolean hasExceptionType(Collection<String> types) {
        boolean exception = false;
        for (String type : types) {
            if (EXCLUDED_TYPES.contains(type)) {
                exception = true;
                break;
            }
        }

        return exception;
    }
}
