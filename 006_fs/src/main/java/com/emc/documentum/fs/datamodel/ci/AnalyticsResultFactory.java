package com.emc.documentum.fs.datamodel.ci;

import com.documentum.ci.ICategoryMetadata;
import com.documentum.ci.IMetadataSet;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import java.util.ArrayList;
import java.util.Vector;

public class AnalyticsResultFactory {

	/**
	 * Builds one CategoryAssign per category metadata entry. A null vector gives an empty list,
	 * never null.
	 */
	public AnalyticsResult createClassificationResult(IMetadataSet metadataSet, ObjectIdentity document){

		//Metadata type 1 -> category metadata
		Vector vectorCategories = metadataSet.getMetadata(1);

		ArrayList<CategoryAssign> categoryAssignList = new ArrayList<CategoryAssign>();

		if(vectorCategories!=null){

			for(Object cat:vectorCategories){
				// The cast is unchecked, so any entry that is not ICategoryMetadata throws
				// ClassCastException.
				ICategoryMetadata catData = (ICategoryMetadata) cat;

				// Relevance fills both the candidate threshold and the score. The path is null and
				// the on-target threshold is fixed at 100. The category is in the document's repository.
				categoryAssignList.add(new CategoryAssign(new Category(
						new ObjectIdentity<ObjectId>(new ObjectId(catData.getCategoryId()), document.getRepositoryName()),
						catData.getCategoryName(),
						null,
						catData.getRelevance(),
						100), catData.getRelevance()));
			}
		}


		return new AnalyticsResult(categoryAssignList, document);

	}

}
