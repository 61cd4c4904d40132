/*
 * Supplies the pieces PagedQueryTemplate turns into DQL for listing the objects of one version
 * series, found by chronicle ID, optionally narrowed to given version labels and to the latest
 * version only. It queries dm_sysobject (ALL) so that non-current versions are included. It
 * reports repeating-attribute support, so its paged queries also sort by i_position.
 */
package com.emc.documentum.rest.dfc.impl.query;

import com.emc.documentum.rest.common.AttributeList;
import com.emc.documentum.rest.dfc.query.PagedQueryTemplate;
import com.emc.documentum.rest.dfc.query.QualificationBuilder;
import com.emc.documentum.rest.model.SysObject;
import com.emc.documentum.rest.sort.SortOrder;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

public class VersionSeriesQueryTemplate extends PagedQueryTemplate {

   /**
    * Base sysobject fields plus the lock and version label attributes, combined through
    * AttributeList.merge.
    */
   private final static List<String> DEFAULT_FIELDS = AttributeList.merge(AttributeList.merge(SysObject.DEFAULT_FIELDS, SysObject.MANDATORY_FIELDS), Arrays.asList("r_lock_owner",
         "r_lock_date", "r_lock_machine", "r_version_label"));

   private final List<String> versionLabels;
   private final String chronicleId;
   private final boolean latestVersionsOnly;

   public VersionSeriesQueryTemplate(@Nonnull String chronicleId, @Nonnull List<String> versionLabels,
         boolean latestVersionOnly) {
      assert chronicleId != null;
      assert versionLabels != null;

      this.chronicleId = chronicleId;
      this.versionLabels = versionLabels;
      this.latestVersionsOnly = latestVersionOnly;
   }

   @Override
   protected List<String> defaultFields() {
      return DEFAULT_FIELDS;
   }

   @Override
   protected String qualification() {
      QualificationBuilder qualification = new QualificationBuilder();

      qualification.condition("i_chronicle_id = '%s'", chronicleId);
      if (!versionLabels.isEmpty()) {
         // Labels ["1.0","CURRENT"] append " AND ((ANY r_version_label = '1.0') OR (ANY
         // r_version_label = 'CURRENT'))". An empty list adds no label filter. The p/q parentheses
         // keep the OR group from binding with the chronicle condition.
         qualification.and().p().or("(ANY r_version_label = '%s')", versionLabels).q();
      }

      if (latestVersionsOnly) {
         // This is appended after any label group, so every row must also match the latest flag.
         qualification.and("i_latest_flag = true");
      }

      return qualification.build();
   }

   @Override
   protected String from() {
      return "dm_sysobject (ALL)";
   }

   @Override
   protected boolean supportRepeatingAttributeQuery() {
      return true;
   }

   @Override
   protected List<SortOrder> defaultSorts() {
      return Arrays.asList(new SortOrder("i_latest_flag", false), new SortOrder("r_creation_date", false));
   }

}
