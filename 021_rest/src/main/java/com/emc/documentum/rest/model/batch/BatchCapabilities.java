/*
 * Describes what the batch feature supports. It holds the transaction, sequencing and on-error
 * modes as plain strings that start as "both", and lists of resource names that can or cannot be
 * batched. Links come from AbstractLinkable. equals and hashCode look only at the fields declared
 * here.
 */
package com.emc.documentum.rest.model.batch;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.model.AbstractLinkable;
import com.google.common.base.Objects;

import java.util.List;

@SerializableType(value = "batch-capabilities",
                  fieldOrder = { "transactions", "sequence", "on-error",
                                 "batchable-resources", "non-batchable-resources", "links" },
                  xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class BatchCapabilities extends AbstractLinkable {

    // Starts as "both" and stays that way unless setTransactions replaces it; sequence and onError
    // follow the same default.
    private String transactions = "both";
    private String sequence     = "both";
    @SerializableField("on-error")
    private String onError      = "both";
    // Null until setBatchable is called; an empty list and null are different values for equals.
    @SerializableField(value = "batchable-resources", xmlListItemName = "batchable-resource")
    private List<String> batchable;
    @SerializableField(value = "non-batchable-resources", xmlListItemName = "non-batchable-resource")
    private List<String> nonBatchable;

    public String getTransactions() {
        return transactions;
    }

    public void setTransactions(String transactions) {
        this.transactions = transactions;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getOnError() {
        return onError;
    }

    public void setOnError(String onError) {
        this.onError = onError;
    }

    public List<String> getBatchable() {
        return batchable;
    }

    public void setBatchable(List<String> batchable) {
        this.batchable = batchable;
    }

    public List<String> getNonBatchable() {
        return nonBatchable;
    }

    public void setNonBatchable(List<String> nonBatchable) {
        this.nonBatchable = nonBatchable;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof BatchCapabilities) {
            BatchCapabilities that = (BatchCapabilities) obj;
            // Links inherited from AbstractLinkable are not compared, so two capabilities with
            // different links but the same modes and lists are equal.
            return Objects.equal(transactions, that.transactions) &&
                    Objects.equal(sequence, that.sequence) &&
                    Objects.equal(onError, that.onError) &&
                    Objects.equal(batchable, that.batchable) &&
                    Objects.equal(nonBatchable, that.nonBatchable);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Leaves both lists out of the hash. This stays consistent with equals, because equal
        // objects always have equal mode strings.
        return Objects.hashCode(transactions, sequence, onError);
    }

}
