/*
 * Checks two core data-model value objects as a caller would build them: a new QueryCluster keeps
 * a tree added to it, and RichText passes its format down to its body.
 */
package com.emc.documentum.fs.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.emc.documentum.fs.datamodel.core.RichText;
import com.emc.documentum.fs.datamodel.core.query.ClusterTree;
import com.emc.documentum.fs.datamodel.core.query.QueryCluster;

import org.junit.Test;

/**
 * The core data model's value objects as a service or client builds them.
 */
public class CoreDataModelTest {

    @Test
    public void clusterTreeAddedToANewQueryClusterIsKept() {
        QueryCluster cluster = new QueryCluster();
        ClusterTree tree = new ClusterTree();

        cluster.addClusterTree(tree);

        // Exactly one entry after one add, so a new cluster starts with an empty or lazily created
        // list of trees.
        assertEquals(1, cluster.getClusterTrees().size());
        assertSame(tree, cluster.getClusterTrees().get(0));
    }

    @Test
    public void richTextBodyCarriesTheFormatItIsBuiltWith() {
        // The middle constructor argument is null, and the format must still reach the body.
        RichText text = new RichText("<p>Looks good</p>", null, "html");

        assertEquals("html", text.getFormat());
        assertEquals("html", text.getBody().getFormat());
    }
}
