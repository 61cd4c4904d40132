package com.emc.documentum.rest.dfc;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.cache.ParentTypeCache;
import com.emc.documentum.rest.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ObjectType exposes functions regarding repository object type operations
 */
public class ObjectType {

    private final static Log logger = LogFactory.getLog(ObjectType.class);

    private final String type;

    public ObjectType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Tells if current object type is descendent type of dedicated ancestor
     *
     * @param ancestorType is the one to be tested against
     * @return true if current type is descendent type of {@code ancestorType}
     */
    public boolean isDescendantTypeOf(String ancestorType) {
        // The list includes the type itself, so a type counts as a descendant of itself.
        List<String> ancestorTypes = findTypeAncestors(null);

        return ancestorTypes.contains(ancestorType);
    }

    /**
     * Get a list of type names (with current type) with the specified root type
     *
     * @param rootAncestoryType is the type to stop the chain look-up
     * @return a list of type name (with current object type) of ancestors
     */
    public List<String> findTypeAncestors(String rootAncestoryType) {
        List<String> ancestors = new ArrayList<>();
        // Parent lookups are scoped to the repository of the current context.
        String repositoryName = RepositoryContextHolder.getRepositoryName();
        String currentType = this.type;

        try {
            // The walk ends when the parent cache returns an empty or null parent, meaning the top
            // of the hierarchy.
            while (StringUtils.isNotEmpty(currentType)) {
                ancestors.add(currentType);

                // The root is included before stopping, so the result ends with rootAncestoryType
                // when it is reached.
                if (currentType.equals(rootAncestoryType)) {
                    break;
                }

                currentType = ParentTypeCache.INSTANCE.getParent(repositoryName, currentType);
            }
        } catch (DfException e) {
            LogHelper.warnWithCode(logger, e, "L_DFC_ERROR_IN_FINDTYPEANCESTORS_METHOD");
            // Wrapped unchecked so callers such as BasicType.ofType need no throws clause. The
            // error is logged first.
            throw new IllegalStateException(e);
        }

        return ancestors;
    }
}
