/*
 * Builds a paged DQL query over dmr_content rows belonging to one object. It returns either all of
 * the object's contents or, when page and format are both given, the single rendition that matches
 * them and the page modifier. The PagedQueryTemplate hooks overridden here supply the source
 * table, the filter, the default columns and the default sort.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QualificationBuilder;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 *
 * Construct DQL: SELECT &lt;properties&gt; FROM dmr_content [qualifications]
 */
public class ContentMetadataQueryTemplate extends PagedQueryTemplate {

    private final String objectId;
    private final Integer page;
    private final String format;
    private final String pageModifier;

    /**
     * Passes null page, format and modifier, which always routes qualification() to the
     * all-contents branch.
     */
    public ContentMetadataQueryTemplate(String objectId){
        this(objectId, null, null, null);
    }

    public ContentMetadataQueryTemplate(String objectId, Integer page, String format, String pageModifier) {
        this.objectId = objectId;
        this.page = page;
        this.format = format;
        this.pageModifier = pageModifier;
    }

    @Override
    protected String qualification(){
        QualificationBuilder qualification = new QualificationBuilder();
        // The narrowed branch needs both page and format non-null. An empty format string still
        // takes it, because only null is checked. Example: page 0, format "pdf", no modifier gives
        // full_format = 'pdf', parent_id and page = 0 inside ANY, and page_modifier IS NULLSTRING.
        if(page != null && format != null){
            qualification.condition("full_format = '%s'", format)
                    .and("ANY (parent_id = '%s' AND page = %s", objectId, page);

            if (StringUtils.isEmpty(pageModifier)) {
                qualification.and("page_modifier IS NULLSTRING");
            } else {
                qualification.and("page_modifier = '%s'", pageModifier);
            }
            qualification.q();
        }else{
            // Any missing page or format falls back to matching every content that lists the
            // object among its parent ids.
            qualification.condition("(ANY parent_id = '%s')", objectId);
        }
        return qualification.build();
    }


    @Override
    protected String from(){
        return "dmr_content";
    }

    @Override
    protected List<String> defaultFields(){
        return FIELDS;
    }

    @Override
    protected boolean supportRepeatingAttributeQuery() {
        // The ANY predicates above test parent_id and page, which DQL treats as repeating
        // attributes.
        return true;
    }

    @Override
    protected List<SortOrder> defaultSorts() {
        return Collections.singletonList(new SortOrder("rendition"));
    }

	/**
	 * Default columns, including the repeating parent_id and page along with size, format and
	 * timing details.
	 */
	private static final List<String> FIELDS = Arrays.asList(
            "r_object_id", "rendition", "parent_count", "content_size", "full_format", "format", "encoding",
            "set_time", "full_content_size", "is_archived", "is_offline", "resolution",  "x_range",
            "y_range",  "z_range", "parent_id", "page", "page_modifier", "i_vstamp"
	);
}
