/*
 * Builds a DQL query that joins one object's sysobject row with its content rows and each
 * content's format row, returning names, sizes, timestamps and format details. The constructor
 * fixes the object id, page, format and page modifier, and only qualification() reads them. The
 * overridden fields, from, qualification and sort hooks supply the parts of the statement shown in
 * the class comment. A non-empty format narrows the result to one rendition; otherwise every
 * content of the object on that page is returned.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.dfc.query.GenericQueryTemplate;
import com.emc.documentum.rest.dfc.query.QualificationBuilder;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Construct DQL: SELECT &lt;fields&gt; FROM dm_sysobject (ALL) s, dmr_content c, dm_format f [qualifications]
 * Returns the content details of an object joined with its sysobject and format.
 * When a format is given, the result is narrowed to that format, page and page modifier.
 */
public class ContentDetailedMetadataQueryTemplate extends GenericQueryTemplate {
    /**
     * Object whose content rows are matched; it is compared with both s.r_object_id and
     * c.parent_id.
     */
    private final String objectId;
    /**
     * Primitive page number, so it is always part of the condition; an unset value arrives as 0.
     */
    private final int page;
    /**
     * Null or empty selects the unnarrowed branch in qualification().
     */
    private final String format;
    /**
     * Only read when format is non-empty; null or empty means "no modifier".
     */
    private final String pageModifier;

    public ContentDetailedMetadataQueryTemplate(String objectId, int page, String format, String pageModifier) {
        this.objectId = objectId;
        this.page = page;
        this.format = format;
        this.pageModifier = pageModifier;
    }
    @Override
    protected List<SortOrder> sort() {
        // Orders the joined rows by the content's rendition column.
        return Collections.singletonList(new SortOrder("c.rendition"));
    }

    @Override
    protected String from() {
        return FROM;
    }

    @Override
    protected String qualification() {
        QualificationBuilder qualification = new QualificationBuilder();

        // Narrowed branch, used only when format is neither null nor empty. For format "pdf" and
        // page 0 it requires c.full_format = 'pdf', the sysobject id, the format join, the parent
        // id and c.page = 0.
        if (StringUtils.isNotEmpty(format)) {
            qualification.condition("c.full_format = '%s'", format)
                    .and("s.r_object_id = '%s'", objectId)
                    .and("c.format = f.r_object_id")
                    .and("ANY (c.parent_id = '%s'", objectId)
                    .and("c.page = %s", page);

        // A null or empty modifier is not dropped: it matches only content whose page_modifier is
        // the DQL null string, so a modified rendition of the same format is never picked by
        // mistake.
        if (StringUtils.isEmpty(pageModifier)) {
            qualification.and("c.page_modifier IS NULLSTRING");
        } else {
            qualification.and("c.page_modifier = '%s'", pageModifier);
        }
        qualification.q();
        } else {
            // Without a format, every content of the object on the given page qualifies. The
            // parent id and the page are tested inside one ANY predicate.
            qualification.condition("s.r_object_id = '%s'", objectId);
            qualification.and("c.format = f.r_object_id")
                    .and("ANY (c.parent_id = '%s' AND c.page = %s)", objectId, page);
        }

        return qualification.build();
    }

    /**
     * The aliases s, c and f are the prefixes used in FIELDS and in every condition. (ALL) lets
     * the sysobject side match non-current versions too.
     */
    private static final String FROM = "dm_sysobject (ALL) s, dmr_content c, dm_format f";

    /**
     * The format's name column is aliased to format_name so it does not surface as a bare name
     * next to s.object_name.
     */
    private static final List<String> FIELDS = Arrays.asList(
        "s.object_name",
        "c.r_object_id",
        "c.rendition",
        "c.full_format",
        "c.format",
        "c.full_content_size",
        "c.set_time",
        "c.i_vstamp",
        "f.mime_type",
        "f.dos_extension",
        "f.name as format_name"
    );

    @Override
    protected List<String> fields() {
		return FIELDS;
    }
}
