/*
 * Turns the outcome of a DFC query processor into a SearchPage. adapt checks and casts the input,
 * builds a Page of RepositorySearchResult from the entries of the results set, and attaches facet
 * results only when the processor reports any. Each entry is converted by walking the query's
 * columns, and one column value may fill the attribute list, the mandatory-attribute map, and the
 * summary, id or type field of the result. Raw IDfValue values become plain Java objects through
 * the public static getPrimaryValue. When requested, the total count is read from the first query
 * source, falling back to the result size.
 */
package com.emc.documentum.rest.search.dfc;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.search.IDfQueryProcessor;
import com.documentum.fc.client.search.IDfResultEntry;
import com.documentum.fc.client.search.IDfResultsSet;
import com.documentum.fc.client.search.IDfSourceStatus;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfValue;
import com.documentum.fc.common.IDfList;
import com.documentum.fc.common.IDfTime;
import com.documentum.fc.common.IDfValue;
import com.emc.documentum.rest.format.date.DateFormatter;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.Attribute;
import com.emc.documentum.rest.model.Column;
import com.emc.documentum.rest.model.Query;
import com.emc.documentum.rest.model.RepositorySearchResult;
import com.emc.documentum.rest.model.SearchQuery;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.search.IResultAdapter;
import com.emc.documentum.rest.search.SearchAttributeList;
import com.emc.documentum.rest.search.SearchPage;
import com.emc.documentum.rest.search.error.DataServiceException;
import com.emc.documentum.rest.search.facet.results.DfcSearchFacetAdapter;
import com.emc.documentum.rest.search.results.FacetResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

/**
 * This class adapts a DFC IDfQueryProcessor object to a SearchPage.
 * 
 */
public class DfcSearchResultAdapter<R> implements IResultAdapter<R> {

	@Autowired
	private DfcSearchServiceProvider dfcSearchServiceProvider;
	private static final Logger LOGGER = Logger
			.getLogger(DfcSearchResultAdapter.class);

	/**
	 * Converts the results and facets and creates a SearchPage object
	 * 
	 * @param results
	 * @return a SearchPage object
	 */
	@Override
	public SearchPage adapt(R results, Query query, int start, int limit,
			CollectionParam collectionParam) {

		// Spring's Assert throws IllegalArgumentException unless the results are an
		// IDfQueryProcessor, so the cast below cannot fail.
		Assert.isInstanceOf(IDfQueryProcessor.class, results);
		IDfQueryProcessor queryProcessor = (IDfQueryProcessor) results;
		// collectionParam must be non-null here, since its paging parameter decides whether the
		// total count is computed.
		Page<RepositorySearchResult> page = this.adaptResults(query,
				queryProcessor, start, limit, collectionParam.getPagingParam()
						.isIncludeTotal(), collectionParam);
		SearchPage searchPage = new SearchPage();
		searchPage.setPage(page);

		// Facets are adapted only when present and non-empty; the query is then cast to
		// SearchQuery, so a query of another type that comes back with facets fails with
		// ClassCastException.
		if (null != queryProcessor.getFacets()
				&& !queryProcessor.getFacets().isEmpty()) {
			List<FacetResult> facets = this
					.adaptFacets(queryProcessor, (SearchQuery) query);
			searchPage.setFacets(facets);
		}

		return searchPage;
	}

	/**
	 * Converts the entries in results-set order and derives the page number from start and limit;
	 * limit must be non-zero because it is the divisor.
	 */
	private Page<RepositorySearchResult> adaptResults(Query query,
			IDfQueryProcessor queryProcessor, int start, int limit,
			boolean includeCount, CollectionParam collectionParam) {
		IDfResultsSet resultsSet = queryProcessor.getResults();
		List<RepositorySearchResult> results = new ArrayList<RepositorySearchResult>(
				resultsSet.size());

		// get the names of the attributes which are short list of attributes
		List<String> viewAttributes = SearchAttributeList
				.get(collectionParam.getAttributeView());

		for (int i = 0; i < resultsSet.size(); i++) {

			IDfResultEntry entry = resultsSet.getResultAt(i);
			RepositorySearchResult result = new RepositorySearchResult();

			// A new list is built for each entry, so the thumbnail_url addition goes into the
			// copy, not into the result's own list.
			List<String> mandatoryFields = initMandatoryFields(result,
					collectionParam);

			adaptResult(query, results, result, entry, viewAttributes,
					mandatoryFields);
		}
		Integer count = this.getCount(queryProcessor, includeCount);
		// One-based page index from the offset: start 20 with limit 10 gives 20/10+1 = 3, and
		// integer division makes start 25 land on page 3 too.
		int page = (start / limit) + 1;
		int itemsPerPage = limit;
		return new Page<RepositorySearchResult>(results, count, page,
				itemsPerPage);
	}

	/**
	 * Copies the result's default mandatory fields and appends thumbnail_url only when a non-null
	 * collectionParam asks for thumbnails.
	 */
	private static List<String> initMandatoryFields(
			RepositorySearchResult result, CollectionParam collectionParam) {
		List<String> mandatoryFields = new ArrayList<String>(
				result.getMandatoryFields());

		if (collectionParam != null && collectionParam.isThumbnail()) {
			mandatoryFields.add("thumbnail_url");
		}
		return mandatoryFields;
	}

	private void adaptResult(Query query,
			List<RepositorySearchResult> results,
			RepositorySearchResult result, IDfResultEntry entry,
			List<String> viewAttributes, List<String> mandatoryFields) {
		// Each query column is read from the entry by its property name; one column can feed the
		// attribute list, the mandatory map and the summary, id or type field at the same time.
		for (Column column : query.getColumns()) {
			String attrName = column.getProperty();
			IDfValue idfValue = entry.getValue(attrName);
			this.addAttribute(result, viewAttributes, mandatoryFields,
					attrName, idfValue, entry.isAttrRepeating(attrName));
			this.setSummary(result, attrName, idfValue);
			setResultId(result, attrName, idfValue);
			this.setResultType(result, attrName, idfValue);
		}

		// Score and matching terms are read from the entry itself rather than from the columns, so
		// they are set even when the query does not select them.
		this.setScore(entry, result);
		setMatchingTerms(entry, result);

		results.add(result);
	}

	private void addAttribute(RepositorySearchResult result,
			List<String> viewAttributes, List<String> mandatoryFields,
			String attrName, IDfValue idfValue, boolean isRepeating) {
		Object value = getPrimaryValue(isRepeating, idfValue);

		// An attribute can land in both places: in the visible list when the chosen view names it,
		// and in the mandatory map when it is a required field.
		if (viewAttributes.contains(attrName)) {
			result.addAttribute(new Attribute(attrName, value));
		}
		if (mandatoryFields.contains(attrName)) {
			result.addMandatoryAttribute(attrName, value);
		}
	}

	private void setSummary(RepositorySearchResult result, String attrName,
			IDfValue idfValue) {
		if ("summary".equals(attrName)) {
			String summary = idfValue.asString();
			// Blank or whitespace-only summaries are not stored on the result.
			if (!StringUtils.isBlank(summary)) {
				result.setSummary(summary);
			}
		}
	}

	private void setResultType(RepositorySearchResult result, String attrName,
			IDfValue idfValue) {
		if ("r_object_type".equals(attrName)) {
			result.setType(idfValue.asString());
		}
	}

	private static void setResultId(RepositorySearchResult result,
			String attrName, IDfValue idfValue) {
		if ("r_object_id".equals(attrName)) {
			result.setId(idfValue.asString());
		}
	}

	private static void setMatchingTerms(IDfResultEntry entry,
			RepositorySearchResult result) {
		IDfEnumeration termsEnumeration = entry.getMatchingTerms();
		// Terms are set only if at least one non-blank term exists, so an entry whose terms are
		// all blank gets no terms list.
		if (termsEnumeration.hasMoreElements()) {
			List<String> terms = new ArrayList<String>();
			while (termsEnumeration.hasMoreElements()) {
				String term = termsEnumeration.nextElement().toString();
				if (StringUtils.isBlank(term) == false) {
					terms.add(term);
				}
			}
			if (terms.isEmpty() == false) {
				result.setTerms(terms);
			}
		}
	}

	private void setScore(IDfResultEntry entry, RepositorySearchResult result) {
		if (entry.hasAttr("score")) {
			String score = entry.getString("score");
			result.setScore(score);
		}
	}

	private Integer getCount(IDfQueryProcessor queryProcessor,
			boolean includeCount) {
		Integer count = null;
		if (includeCount) {
			// Only the first source reported by the query status is consulted; hit counts of other
			// sources are not added.
			String source = (String) queryProcessor.getQueryStatus()
					.getSources().nextElement();
			IDfSourceStatus sourceStatus = queryProcessor.getQueryStatus()
					.getSourceStatus(source);
			count = sourceStatus.getHitCount();
			// A hit count of -1 means the source gave none, so the number of results held by the
			// processor is used instead.
			if (count == -1) {
				LOGGER.warn("Source:" + source
						+ " does not return the hitcount.");
				count = queryProcessor.getResultsSize();
			}
		}
		return count;
	}

	private List<FacetResult> adaptFacets(IDfQueryProcessor queryProcessor,
			SearchQuery query) {
		DfcSearchFacetAdapter facetAdapter = new DfcSearchFacetAdapter(query);
		return facetAdapter.adapt(queryProcessor.getFacets());
	}

	/*
	 * Returns the value of an attribute, as a list for repeating attributes
	 */
	public static Object getPrimaryValue(boolean attrRepeating, IDfValue dfValue) {

		// Repeating values come back as a list with null contents dropped (for example a null date
		// or an unsupported type), so it can be shorter than the source list; a single value is
		// returned as is, possibly null.
		if (attrRepeating) {
			List<Object> repeatingValues = new ArrayList<Object>();
			// Requires the concrete DfValue class, since asList is reached through this cast.
			IDfList valueList = ((DfValue) dfValue).asList();

			for (int i = 0; i < valueList.getCount(); i++) {
				IDfValue repeatingValue;
				try {
					repeatingValue = valueList.getValue(i);
				} catch (DfException e) {
					// The checked DfException is wrapped so callers only see the unchecked
					// DataServiceException.
					throw new DataServiceException(
							"Error while getting repeating value", e);
				}
				addRepeatingValue(repeatingValues, getIDfValueContent(
						repeatingValue, repeatingValue.getDataType()));
			}

			return repeatingValues;
		} else {

			int dataType = dfValue.getDataType();
			return getIDfValueContent(dfValue, dataType);
		}
	}

	private static void addRepeatingValue(List<Object> repeatingValues,
			Object valueContent) {
		// Add not null values only
		if (null != valueContent) {
			repeatingValues.add(valueContent);
		}
	}

	private static Object getIDfValueContent(IDfValue dfValue, int dataType) {
		Object value = null;
		// Each data type code yields one kind of object: a Boolean, an Integer, a string for two
		// codes, a formatted date, or a Double; any other code logs a warning and yields null.
		switch (dataType) {

		case 0:
			value = Boolean.valueOf(dfValue.asBoolean());
			break;
		case 1:
			value = Integer.valueOf(dfValue.asInteger());
			break;
		case 2:
			value = dfValue.asString();
			break;
		case 3:
			value = dfValue.asString();
			break;
		case 4:
			IDfTime dfTime = dfValue.asTime();
			// A missing or null date gives null instead of a formatted string, which the
			// repeating-value list then skips.
			if (null != dfTime && !dfTime.isNullDate()) {
				value = DateFormatter.print(dfTime.getDate());
			}
			break;
		case 5:
			value = Double.valueOf(dfValue.asDouble());
			break;
		default:
			LOGGER.warn("IDfValue type is not supported:" + dfValue + ','
					+ dataType);
		}
		return value;
	}

}
