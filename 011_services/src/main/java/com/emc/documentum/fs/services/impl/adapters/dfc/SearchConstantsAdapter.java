/*
 * Translates between the service query model's enum constants and the integer codes used by DFC
 * search, through static lookup tables filled once when the class loads. For set operators,
 * conditions, time units and repository statuses there is a pair of maps: one is filled by hand
 * and the other is built by inverting it, so a lookup works in both directions. Event ids and
 * sub-ids only go from integer to enum, and their getters substitute a default instead of
 * returning null. All getters are stateless static reads of these maps.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.emc.documentum.fs.datamodel.core.query.Condition;
import com.emc.documentum.fs.datamodel.core.query.ExpressionSetOperator;
import com.emc.documentum.fs.datamodel.core.query.RepositoryEventId;
import com.emc.documentum.fs.datamodel.core.query.RepositoryEventSubId;
import com.emc.documentum.fs.datamodel.core.query.RepositoryStatus;
import com.emc.documentum.fs.datamodel.core.query.TimeUnit;

import java.util.HashMap;
import java.util.Map;

public class SearchConstantsAdapter {
	/**
	 * This map is created at its declaration, which runs before the static block, so the block can
	 * fill it straight away; every other map is assigned inside the block.
	 */
	private static final Map<ExpressionSetOperator, Integer> expressionSetOperatorMap = new HashMap<ExpressionSetOperator, Integer>();
	private static final Map<Integer, ExpressionSetOperator> dfcOperatorMap;

	private static final Map<Condition, Integer> searchConditionsMap;
	private static final Map<Integer, Condition> searchOpMap;
	private static final Map<TimeUnit, Integer> timeUnitMap;
	private static final Map<Integer, TimeUnit> dfctimeUnitMap;
	private static final Map<RepositoryStatus, Integer> m_statusInfoMap;
	private static final Map<Integer, RepositoryStatus> dfcStatusInfoMap;
	private static final Map<Integer, RepositoryEventId> repositoryEventIds;
	private static final Map<Integer, RepositoryEventSubId> repositoryEventSubIds;
    
	static {
		// DFC numeric codes for the set operators
		expressionSetOperatorMap.put(ExpressionSetOperator.AND, 0);
		expressionSetOperatorMap.put(ExpressionSetOperator.OR, 1);

		// Each reverse map is built only after its forward map is complete; a loop moved above the
		// puts would leave entries out. The inversion loses nothing only because every code in the
		// forward map is distinct, since a repeated code would keep just one key, picked by
		// HashMap iteration order.
		dfcOperatorMap = new HashMap<Integer, ExpressionSetOperator>();
		for (Map.Entry<ExpressionSetOperator, Integer> entry : expressionSetOperatorMap.entrySet()) {
			dfcOperatorMap.put(entry.getValue(), entry.getKey());
		}

		// Capacity 24 with 16 entries stays under the default load-factor threshold of 18, so the
		// map never resizes while it is filled.
		searchConditionsMap = new HashMap<Condition, Integer>(24);
		searchConditionsMap.put(Condition.EQUAL, 1);
		searchConditionsMap.put(Condition.NOT_EQUAL, 2);
		searchConditionsMap.put(Condition.CONTAINS, 8);
		searchConditionsMap.put(Condition.DOES_NOT_CONTAIN, 9);
		searchConditionsMap.put(Condition.GREATER_THAN, 3);
		searchConditionsMap.put(Condition.LESS_THAN, 4);
		searchConditionsMap.put(Condition.GREATER_EQUAL, 5);
		searchConditionsMap.put(Condition.LESS_EQUAL, 6);
		searchConditionsMap.put(Condition.BEGINS_WITH, 7);
		searchConditionsMap.put(Condition.ENDS_WITH, 10);
		searchConditionsMap.put(Condition.IS_NULL, 14);
		searchConditionsMap.put(Condition.IS_NOT_NULL, 15);
		searchConditionsMap.put(Condition.IN, 11);
		searchConditionsMap.put(Condition.NOT_IN, 12);
		searchConditionsMap.put(Condition.BETWEEN, 13);
		// Because UNDEFINED is mapped to 0, getSearchCondition(0) returns UNDEFINED rather than
		// null.
		searchConditionsMap.put(Condition.UNDEFINED, 0);

		searchOpMap = new HashMap<Integer, Condition>(24);
		for (Map.Entry<Condition, Integer> entry : searchConditionsMap.entrySet()) {
			searchOpMap.put(entry.getValue(), entry.getKey());
		}

		timeUnitMap = new HashMap<TimeUnit, Integer>();
		timeUnitMap.put(TimeUnit.MILLISECOND, 14);
		timeUnitMap.put(TimeUnit.SECOND, 13);
		timeUnitMap.put(TimeUnit.MINUTE, 12);
		timeUnitMap.put(TimeUnit.HOUR, 10);
		timeUnitMap.put(TimeUnit.DAY, 5);
		timeUnitMap.put(TimeUnit.WEEK, 4);
		timeUnitMap.put(TimeUnit.MONTH, 2);
		timeUnitMap.put(TimeUnit.YEAR, 1);
		timeUnitMap.put(TimeUnit.ERA, 0);

		dfctimeUnitMap = new HashMap<Integer, TimeUnit>();
		for (Map.Entry<TimeUnit, Integer> entry : timeUnitMap.entrySet()) {
			dfctimeUnitMap.put(entry.getValue(), entry.getKey());
		}

		// Unlike the other pairs, the statuses are filled from integer to enum and m_statusInfoMap
		// is derived from them. The 18 codes name 18 distinct statuses, so the derived map has all
		// 18 entries.
		dfcStatusInfoMap = new HashMap<Integer, RepositoryStatus>();
		dfcStatusInfoMap.put(50, RepositoryStatus.TRUNCATED);
		dfcStatusInfoMap.put(60, RepositoryStatus.INTERNAL_FAILURE);
		dfcStatusInfoMap.put(61, RepositoryStatus.NOT_CONSTRAINED);
		dfcStatusInfoMap.put(62, RepositoryStatus.UNREACHABLE);
		dfcStatusInfoMap.put(63, RepositoryStatus.LOGIN_FAILED);
		dfcStatusInfoMap.put(64, RepositoryStatus.COULD_NOT_FETCH);
		dfcStatusInfoMap.put(65, RepositoryStatus.EXT_SOURCE_UNAVAILABLE);
		dfcStatusInfoMap.put(66, RepositoryStatus.UNAVAILABLE);
		dfcStatusInfoMap.put(67, RepositoryStatus.QUERY_SCOPE_UNREACHABLE);
		dfcStatusInfoMap.put(68, RepositoryStatus.WAS_STOPPED);
		dfcStatusInfoMap.put(69, RepositoryStatus.EXPIRED);
		dfcStatusInfoMap.put(70, RepositoryStatus.TYPE_NOT_SUPPORTED);
		dfcStatusInfoMap.put(701, RepositoryStatus.OVERLOADED);
		dfcStatusInfoMap.put(702, RepositoryStatus.TOO_MANY_RESULTS);
		dfcStatusInfoMap.put(704, RepositoryStatus.QUERY_SYNTAX_NOT_VALID);
		dfcStatusInfoMap.put(705, RepositoryStatus.WILDCARD_SYNTAX_ERROR);
		dfcStatusInfoMap.put(706, RepositoryStatus.UNSUPPORTED_ATTRIBUTE_ERROR);
		dfcStatusInfoMap.put(707, RepositoryStatus.FACET_DEFINITION_ERROR);

		m_statusInfoMap = new HashMap<RepositoryStatus, Integer>();
		for (Map.Entry<Integer, RepositoryStatus> entry : dfcStatusInfoMap.entrySet()) {
			m_statusInfoMap.put(entry.getValue(), entry.getKey());
		}

		// Event ids 1 to 14 have no reverse map; ids outside this table are handled by the
		// fallback in getEventId.
		repositoryEventIds = new HashMap<Integer, RepositoryEventId>();
		repositoryEventIds.put(1, RepositoryEventId.ACTION);
		repositoryEventIds.put(2, RepositoryEventId.CALL);
		repositoryEventIds.put(3, RepositoryEventId.FETCH);
		repositoryEventIds.put(4, RepositoryEventId.PARSE);
		repositoryEventIds.put(5, RepositoryEventId.FOUND);
		repositoryEventIds.put(6, RepositoryEventId.DONE);
		repositoryEventIds.put(7, RepositoryEventId.ERROR);
		repositoryEventIds.put(8, RepositoryEventId.TRANSLATION);
		repositoryEventIds.put(9, RepositoryEventId.FILTERED);
		repositoryEventIds.put(10, RepositoryEventId.INTERNAL);
		repositoryEventIds.put(11, RepositoryEventId.TRUNCATED);
		repositoryEventIds.put(12, RepositoryEventId.HIT_COUNT);
		repositoryEventIds.put(13, RepositoryEventId.FACETS_RESULTS_TRUNCATED);
		repositoryEventIds.put(14, RepositoryEventId.FACET_RETRIEVED);
		
		// Sub-id 0 maps to DEFAULT, which is also the fallback in getEventSubId, so after
		// translation 0 cannot be told apart from an unmapped sub-id.
		repositoryEventSubIds = new HashMap<Integer, RepositoryEventSubId>();
		repositoryEventSubIds.put(707, RepositoryEventSubId.FACET_DEFINITION_ERROR);
		repositoryEventSubIds.put(0, RepositoryEventSubId.DEFAULT);
		repositoryEventSubIds.put(60, RepositoryEventSubId.COMPLETE);
		repositoryEventSubIds.put(61, RepositoryEventSubId.STOPPED);
		repositoryEventSubIds.put(70, RepositoryEventSubId.NOTCONSTRAINED);
		repositoryEventSubIds.put(71, RepositoryEventSubId.BROKENADAPTER);
		repositoryEventSubIds.put(72, RepositoryEventSubId.UNREACHABLE);
		repositoryEventSubIds.put(73, RepositoryEventSubId.LOGINFAILED);
		repositoryEventSubIds.put(74, RepositoryEventSubId.UNKNOWN);
		repositoryEventSubIds.put(75, RepositoryEventSubId.EXPIRY);
		repositoryEventSubIds.put(76, RepositoryEventSubId.EXT_SOURCE_UNAVAILABLE);
		repositoryEventSubIds.put(77, RepositoryEventSubId.UNAVAILABLE);
		repositoryEventSubIds.put(78, RepositoryEventSubId.QUERY_SCOPE_UNREACHABLE);
		repositoryEventSubIds.put(79, RepositoryEventSubId.TYPE_NOT_SUPPORTED);
		repositoryEventSubIds.put(701, RepositoryEventSubId.OVERLOADED);
		repositoryEventSubIds.put(702, RepositoryEventSubId.TOOMANYRESULTS);
		repositoryEventSubIds.put(703, RepositoryEventSubId.FULLTEXT_ISSUE);
		repositoryEventSubIds.put(704, RepositoryEventSubId.QUERY_SYNTAX_NOT_VALID);
		repositoryEventSubIds.put(705, RepositoryEventSubId.WILDCARD_SYNTAX_ERROR);
		repositoryEventSubIds.put(706, RepositoryEventSubId.UNSUPPORTED_ATTRIBUTE_ERROR);
		repositoryEventSubIds.put(707, RepositoryEventSubId.FACET_DEFINITION_ERROR);
		repositoryEventSubIds.put(90, RepositoryEventSubId.DISCARDED);
		repositoryEventSubIds.put(100, RepositoryEventSubId.RECOVERY);
		repositoryEventSubIds.put(101, RepositoryEventSubId.NATIVEQUERY);		
	}
    
    /**
     * A null or unmapped operator gives null, so a caller that unboxes the result to int would
     * throw NullPointerException; AND gives 0 and OR gives 1.
     */
    public static Integer getDFCExpressionSetOperator(ExpressionSetOperator operator) {
        return expressionSetOperatorMap.get(operator);
    }
    
    public static ExpressionSetOperator getExpressionSetOperator(Integer operator){
    	return dfcOperatorMap.get(operator);
    }

    /**
     * Round trip example: CONTAINS gives 8, and getSearchCondition(8) gives CONTAINS back; a code
     * outside 0 to 15 gives null.
     */
    public static Integer getDFCSearchOp(Condition op) {
        return searchConditionsMap.get(op);
    }

    public static Condition getSearchCondition(Integer operator) {
        return searchOpMap.get(operator);
    }
    
    /**
     * Only the nine units put into the table translate; any other TimeUnit constant, or null,
     * gives null.
     */
    public static Integer getDFCTimeUnit(TimeUnit unit) {
    	return timeUnitMap.get(unit);
    }

    public static TimeUnit getTimeUnit(Integer unit) {
    	return dfctimeUnitMap.get(unit);
    }

    /**
     * Example: TRUNCATED gives 50, and getRepositoryStatus(702) gives TOO_MANY_RESULTS; a code not
     * in the table, such as 71, gives null.
     */
    public static Integer getDFCStatusInfo(RepositoryStatus repoStatus) {
    	return m_statusInfoMap.get(repoStatus);
    }
    
    public static RepositoryStatus getRepositoryStatus(Integer status) {
    	return dfcStatusInfoMap.get(status);
    }

    
	/**
	 * Never returns null: the int argument is boxed for the lookup, and a miss falls back to
	 * INTERNAL, so 6 gives DONE while 0 or 15 give INTERNAL.
	 */
	public static RepositoryEventId getEventId(int id) {
		RepositoryEventId repositoryEventId = repositoryEventIds.get(id);
		if (repositoryEventId == null) {
			repositoryEventId = RepositoryEventId.INTERNAL;
		}
		return repositoryEventId;
	}
    
	/**
	 * Never returns null: 61 gives STOPPED, and a miss such as 999 falls back to DEFAULT.
	 */
	public static RepositoryEventSubId getEventSubId(int id) {
		RepositoryEventSubId repositoryEventSubId = repositoryEventSubIds.get(id);
		if (repositoryEventSubId == null) {
			repositoryEventSubId = RepositoryEventSubId.DEFAULT;
		}

		return repositoryEventSubId;
	}
    
    
}
