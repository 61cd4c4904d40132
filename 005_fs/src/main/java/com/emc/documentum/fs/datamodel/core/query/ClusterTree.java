package com.emc.documentum.fs.datamodel.core.query;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * This class groups the given search results in clusters
 *
 */
@XmlType(name = "ClusterTree", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso(value = {ClusteringStrategy.class, Cluster.class })
public class ClusterTree extends GroupingTree {

    /** List of the clusters returned */
    @XmlElement(name = "Clusters")
    private List<Cluster> clusters;

    /** The clustering stragegy used to get the cluster */
    @XmlElement(name = "Strategy")
    private ClusteringStrategy strategy;

    /**
     * Default Constructor for ClusterTree
     */
    public ClusterTree() {
        // Clusters stay null here until getClusters() or addCluster() is called. The strategy
        // stays null until a setter or the other constructor assigns it.
        super();
    }

    /**
     * Constructor to set the clustering strategy to the ClusterTree
     * @param clusteringStrategy the clustering strategy
     */
    public ClusterTree(ClusteringStrategy clusteringStrategy) {
        // The clusters list is not created here either. It is built on first access through
        // getClusters().
        strategy = clusteringStrategy;
    }

    /**
     * add a cluster to the list of clusters
     *
     * @param cluster
     */
    public void addCluster(Cluster cluster) {
        // Goes through the getter, so adding works even when the field is still null, for example
        // after unmarshalling XML with no Clusters elements.
        getClusters().add(cluster);
    }

    /**
     * @return the clusters
     */
    public List<Cluster> getClusters() {
        // Lazy creation means this getter never returns null. It also replaces a null that was
        // passed to setClusters().
        if (clusters == null) {
            clusters = new ArrayList<Cluster>();
        }
        return clusters;
    }

    /**
     * @param clusters the clusters to set
     */
    public void setClusters(List<Cluster> clusters) {
        this.clusters = clusters;
    }


    /**
     * @return the strategy
     */
    public ClusteringStrategy getStrategy() {
        return strategy;
    }


    /**
     * @param clusteringStrategy the strategy to set
     */
    public void setStrategy(ClusteringStrategy clusteringStrategy) {
        strategy = clusteringStrategy;
    }
}
