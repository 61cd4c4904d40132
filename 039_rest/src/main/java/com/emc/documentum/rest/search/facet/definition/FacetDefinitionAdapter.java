/*
 * Turns a REST Facet and its chain of nested facets into DfFacetDefinition objects. At each level,
 * a handler picked by the attribute's data type first writes default values into the Facet itself.
 * createDefaultFacetDefinition then copies the id, attributes, group-by, sort, properties and max
 * into a new definition. Nested facets are built depth first and attached with
 * setSubFacetDefinition, so the definition returned by build heads the whole chain.
 */
package com.emc.documentum.rest.search.facet.definition;

import com.documentum.fc.client.search.DfFacetDefinition;
import com.documentum.fc.client.search.IDfSearchTypeAssistant;
import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.search.dfc.DfcEnumMapper;
import com.emc.documentum.rest.search.utils.FacetValueHandlerUtils;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * <p/>
 * Build DfFacetDefinition(s) from a given Facet.
 * It ensures a default DfFacetDefinition which corresponds to the given Facet will be built.
 * Also takes care of the nested facet.
 * <p/>
 *
 */
public class FacetDefinitionAdapter {
    private static final Logger LOGGER = Logger.getLogger(FacetDefinitionAdapter.class);
    private FacetDefinitionHandlerFactory handlerFactory = new FacetDefinitionHandlerFactory();
    /**
     * May be null. The factory then treats the attribute as data type 2 and uses its name as the
     * label.
     */
    private final IDfSearchTypeAssistant typeAssistant;

    public FacetDefinitionAdapter(IDfSearchTypeAssistant typeAssistant) {
        this.typeAssistant = typeAssistant;
    }

    public DfFacetDefinition build(Facet facet) {
        DfFacetDefinition facetDefinition = buildDfFacetDefinition(facet);
        buildSubFacet(facet, facetDefinition);
        return facetDefinition;
    }

    private void buildSubFacet(Facet facet, DfFacetDefinition facetDefinition) {
        Facet subFacet = facet.getNestedFacet();
        if (subFacet != null) {
            DfFacetDefinition subDefinition = buildDfFacetDefinition(subFacet);
            // Recurses before attaching, so each sub-definition already holds its own nested
            // chain. The recursion stops at the first facet whose getNestedFacet is null.
            buildSubFacet(subFacet, subDefinition);
            facetDefinition.setSubFacetDefinition(subDefinition);
        }
    }

    private DfFacetDefinition buildDfFacetDefinition(Facet facet) {
        IFacetDefinitionHandler handler = getFacetDefinitionHandler(facet);
        // Has to run before the definition is created, because creation reads the id, group-by,
        // sort, max and properties that the handler fills in.
        handler.loadDefaultDefinition(facet);
        return createDefaultFacetDefinition(facet);
    }

    private IFacetDefinitionHandler getFacetDefinitionHandler(Facet facet) {
        return handlerFactory.getHandler(typeAssistant, FacetValueHandlerUtils.getFacetAttribute(facet));
    }

    private DfFacetDefinition createDefaultFacetDefinition(Facet facet) {
        String id = facet.getId();
        // Fallback for a blank id. It uses the plain attribute name with no prefix and also writes
        // it back onto the Facet.
        if (StringUtils.isBlank(id)) {
            id = FacetValueHandlerUtils.getFacetAttribute(facet);
            facet.setId(id);
        }
        DfFacetDefinition facetDefinition = new DfFacetDefinition(id);

        // When the Facet has no attributes, one property derived from its id is added to the
        // Facet's own list first.
        facetDefinition.setAttributes(addFacetAttributes(facet));

        facetDefinition.setGroupBy(facet.getGroupby());
        // An order is mapped only when a sort is set. String facets get FREQUENCY by default,
        // while date facets have no default sort, so no order is set for them.
        if (null != facet.getSort()) {
            facetDefinition.setOrderBy(DfcEnumMapper.getFacetOrder(facet.getSort()));
        }

        addFacetProperties(facet, facetDefinition);

        setMaxFacetValues(facet, facetDefinition);

        return facetDefinition;
    }

    private List<String> addFacetAttributes(Facet facet) {
        if (facet.getAttributes().isEmpty()) {
            facet.getAttributes().add(FacetValueHandlerUtils.getFacetProperty(facet.getId()));
        }
        return facet.getAttributes();
    }

    private void setMaxFacetValues(Facet facet, DfFacetDefinition facetDefinition) {
        if (null != facet.getMaxValues()) {
            // A null maxValues, for example from a date facet, is sent as -1.
            facetDefinition.setMax(facet.getMaxValues());
        } else {
            // we should always compute max possible
            facetDefinition.setMax(-1);
        }
    }

    private void addFacetProperties(Facet facet, DfFacetDefinition facetDefinition) {
        for (Map.Entry<String, String> entry : facet.getProperties().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // A property with a blank value, such as "  ", is skipped and logged instead of being
            // passed to DFC.
            if (StringUtils.isBlank(value)) {
                LOGGER.warn("facet property " + key + " has been ignored because the value is empty");
            } else {
                facetDefinition.setProperty(key, value);
            }
        }

    }
}
