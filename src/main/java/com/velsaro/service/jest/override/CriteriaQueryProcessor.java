/*
 * Translates a spring-data-elasticsearch Criteria chain into one Elasticsearch bool query.
 * createQueryFromCriteria walks the chain and asks createQueryFragmentForCriteria for each link's
 * fragment. That method builds one clause per criteria entry through processCriteriaEntry and
 * termOrTermsQuery, then applies the link's boost. Plain links land in must or must-not lists and
 * OR links are grouped into should lists. All of these are then ANDed into the result, with the
 * first fragment placed last because its group depends on the link after it.
 */
package com.velsaro.service.jest.override;

import com.velsaro.service.jest.JestProperties;
import com.velsaro.service.jest.JestService;
import com.velsaro.tool.utils.ObjectUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.springframework.data.elasticsearch.core.query.Criteria;
import org.springframework.data.elasticsearch.core.query.Criteria.CriteriaEntry;
import org.springframework.util.Assert;

import static com.velsaro.service.jest.enumeration.JestSearchEnum.ALL;
import static com.velsaro.service.jest.enumeration.JestSearchEnum.FIRST;
import static com.velsaro.service.jest.enumeration.JestSearchEnum.LAST;
import static com.velsaro.tool.utils.ArrayUtils.isNotEmpty;
import static org.elasticsearch.index.query.QueryBuilders.boolQuery;
import static org.elasticsearch.index.query.QueryBuilders.existsQuery;
import static org.elasticsearch.index.query.QueryBuilders.rangeQuery;
import static org.elasticsearch.index.query.QueryBuilders.termQuery;
import static org.elasticsearch.index.query.QueryBuilders.wildcardQuery;

/**
 * 将 spring-data-elasticsearch 的 Criteria 转换为 jest 使用的查询条件
 */
class CriteriaQueryProcessor {

	/**
	 * Read only for its wildcard size, which caps the text put into CONTAINS, STARTS_WITH and
	 * ENDS_WITH patterns.
	 */
	private final JestProperties jestProperties;
	/**
	 * Pulls a fragment back out of the must and must-not lists when an OR link moves it into a
	 * should group; removeIf drops every entry equal to it, from both lists.
	 */
	private void removePreviousQuery(QueryBuilder previousQuery, List<QueryBuilder> mustNotQueryBuilderList,
									 List<QueryBuilder> mustQueryBuilderList) {

		mustNotQueryBuilderList.removeIf(queryBuilder -> queryBuilder.equals(previousQuery));

		mustQueryBuilderList.removeIf(queryBuilder -> queryBuilder.equals(previousQuery));
	}
	<T> QueryBuilder createQueryFromCriteria(Criteria criteria, Class<T> clazz) {

		// A null criteria yields null, as does a chain whose links all produce no fragment.
		if (criteria == null) return null;

		// Each inner list becomes one nested bool of should clauses, added as a must clause, so
		// separate OR groups are ANDed with each other and with the plain links.
		List<List<QueryBuilder>> shouldQueryBuilderLists = new LinkedList<>();
		List<QueryBuilder> shouldQueryBuilderList = new LinkedList<>();
		// must not
		List<QueryBuilder> mustNotQueryBuilderList = new LinkedList<>();
		// must
		List<QueryBuilder> mustQueryBuilderList = new LinkedList<>();
		ListIterator<Criteria> chainIterator = criteria.getCriteriaChain().listIterator();

		QueryBuilder firstQuery = null;
		boolean negateFirstQuery = false;
		boolean firstOr = false;
		// previousQuery is the last fragment placed in must or must-not, and previousNot records
		// which list; both are cleared after an OR so that fragment is pulled into a should group
		// at most once.
		QueryBuilder previousQuery = null;
		boolean previousNot = false;
		int i = 0;
		while (chainIterator.hasNext()) {
			Criteria chainedCriteria = chainIterator.next();
			QueryBuilder queryFragmentForCriteria = createQueryFragmentForCriteria(chainedCriteria, clazz);
			if (queryFragmentForCriteria != null) {
				i++;
				// The first fragment is held back, since only the next fragment's OR flag tells
				// whether it joins a should group.
				if (firstQuery == null) {
					firstQuery = queryFragmentForCriteria;
					negateFirstQuery = chainedCriteria.isNegating();
				} else if (chainedCriteria.isOr()) {
					// i counts only links that produced a fragment, so firstOr is set when the
					// second fragment is an OR. That is the only time the initial should list gets
					// members, so it is registered here.
					if (i == 2) {
						firstOr = true;
						shouldQueryBuilderLists.add(shouldQueryBuilderList);
					}
					// Example: for links A, B or, C, D or, A is held, B joins the initial group, C
					// goes to must, then D's OR opens a new group holding C and D and removes C
					// from must; after the loop A goes in front of B, giving must(should(A,B)) and
					// must(should(C,D)).
					if (previousQuery != null) {
						// start a new should scope
						shouldQueryBuilderList = new LinkedList<>();
						shouldQueryBuilderLists.add(shouldQueryBuilderList);
						shouldQueryBuilderList
								.add(previousNot ? boolQuery().mustNot(previousQuery) : previousQuery);
						// remove from must / must not lists
						removePreviousQuery(previousQuery, mustNotQueryBuilderList, mustQueryBuilderList);
					}
					shouldQueryBuilderList
							.add(chainedCriteria.isNegating() ? boolQuery().mustNot(queryFragmentForCriteria)
									: queryFragmentForCriteria);
					previousQuery = null;
					previousNot = false;
				} else if (chainedCriteria.isNegating()) {
					mustNotQueryBuilderList.add(queryFragmentForCriteria);
					previousQuery = queryFragmentForCriteria;
					previousNot = true;
				} else {
					mustQueryBuilderList.add(queryFragmentForCriteria);
					previousQuery = queryFragmentForCriteria;
					previousNot = false;
				}
			}
		}
		if (firstQuery != null) {
			if (firstOr) {
				// Index 0 puts the held-back first fragment ahead of the other members of the
				// first should group, the one its OR opened.
				shouldQueryBuilderLists.get(0).add(0, firstQuery);
			} else {
				// negateFirstQuery is consulted only here; on the OR path the first fragment
				// enters its group as it was built.
				if (negateFirstQuery) {
					mustNotQueryBuilderList.add(0, firstQuery);
				} else {
					mustQueryBuilderList.add(0, firstQuery);
				}
			}
		}
		BoolQueryBuilder query = null;
		// With every list empty the method returns null instead of an empty bool query.
		if (isNotEmpty(shouldQueryBuilderLists) || isNotEmpty(mustNotQueryBuilderList)
				|| isNotEmpty(mustQueryBuilderList)) {
			query = boolQuery();
			for (QueryBuilder qb : mustNotQueryBuilderList) {
				query.mustNot(qb);
			}
			for (QueryBuilder qb : mustQueryBuilderList) {
				query.must(qb);
			}
			for (List<QueryBuilder> queryBuilderList : shouldQueryBuilderLists) {
				BoolQueryBuilder should = boolQuery();
				for (QueryBuilder qb : queryBuilderList) {
					should.should(qb);
				}
				if (should.hasClauses()) {
					query.must(should);
				}

			}
		}

		return query;
	}
	private <T> QueryBuilder createQueryFragmentForCriteria(Criteria chainedCriteria,Class<T>clazz) {

		// A link with no entries gives null, which the caller skips without counting it.
		if (chainedCriteria.getQueryCriteriaEntries().isEmpty()) {
			return null;
		}

		Iterator<CriteriaEntry> it = chainedCriteria.getQueryCriteriaEntries().iterator();
		boolean singleEntryCriteria = (chainedCriteria.getQueryCriteriaEntries().size() == 1);
		String fieldName = chainedCriteria.getField().getName();
		// A null field name makes Assert throw IllegalArgumentException with the message Unknown
		// field.
		Assert.notNull(fieldName, "Unknown field");
		QueryBuilder query;

		if (singleEntryCriteria) {
			CriteriaEntry entry = it.next();
			query = processCriteriaEntry(entry, fieldName,clazz);
		} else {
			// Several entries on one field are ANDed; entries that give null are left out, so the
			// bool may end up with no clauses.
			query = boolQuery();
			while (it.hasNext()) {
				CriteriaEntry entry = it.next();
				QueryBuilder entryQuery = processCriteriaEntry(entry, fieldName,clazz);
				if (entryQuery != null) {
					((BoolQueryBuilder) query).must(entryQuery);
				}
			}
		}
		if (query != null) {
			addBoost(query, chainedCriteria.getBoost());
		}
		return query;
	}


	private <T> QueryBuilder processCriteriaEntry(Criteria.CriteriaEntry entry, String fieldName, Class<T> clazz) {
		Object value = entry.getValue();
		Criteria.OperationKey key = entry.getKey();

		// Null values produce no clause, except for IS_NULL and IS_NOT_NULL, which are matched by
		// name and need no value.
		if (value == null && !"IS_NULL".equals(key.name()) && !"IS_NOT_NULL".equals(key.name())) {
			return null;
		}
		QueryBuilder query = null;
		// From here on the field name is whatever JestElasticsearchTemplate.newProperty returns
		// for this class and operation.
		fieldName = JestElasticsearchTemplate.newProperty(fieldName, clazz, key);
		switch (key) {
			case EQUALS:
				query = termOrTermsQuery(fieldName, value);
				break;
			case CONTAINS:
				// The value's string form is shortened by JestService.subWildcardLength to the
				// configured wildcard size before being formatted into the ALL, LAST or FIRST
				// pattern.
				query = wildcardQuery(fieldName, String.format(ALL.getValue(), JestService.subWildcardLength(ObjectUtils.toString(value), jestProperties.getWildcardSize())));
				break;
			case STARTS_WITH:
				query = wildcardQuery(fieldName, String.format(LAST.getValue(), JestService.subWildcardLength(ObjectUtils.toString(value), jestProperties.getWildcardSize())));
				break;
			case ENDS_WITH:
				query = wildcardQuery(fieldName, String.format(FIRST.getValue(), JestService.subWildcardLength(ObjectUtils.toString(value), jestProperties.getWildcardSize())));
				break;
			case EXPRESSION:
				// The value is passed as a String, so termOrTermsQuery always builds a single term
				// query here.
				query = termOrTermsQuery(fieldName, ObjectUtils.toString(value));
				break;
			case LESS_EQUAL:
				query = rangeQuery(fieldName).lte(value);
				break;
			case GREATER_EQUAL:
				query = rangeQuery(fieldName).gte(value);
				break;
			case BETWEEN:
				// value must be an Object array; its first two elements become the lower and upper
				// bounds.
				Object[] ranges = (Object[])value;
				query = rangeQuery(fieldName).from(ranges[0]).to(ranges[1]);
				break;
			case LESS:
				query = rangeQuery(fieldName).lt(value);
				break;
			case GREATER:
				query = rangeQuery(fieldName).gt(value);
				break;
			case FUZZY:
				query = QueryBuilders.fuzzyQuery(fieldName,ObjectUtils.toString(value));
				break;
			case IN:
				query = JestService.newTermsQuery(fieldName, value);
				break;
			case NOT_IN:
				// When the terms query is empty, control falls through to default, which leaves query
				// null for NOT_IN, so no clause is produced.
				QueryBuilder queryBuilder = JestService.newTermsQuery(fieldName, value);
				if(ObjectUtils.isNotEmpty(queryBuilder)){
					query = boolQuery().mustNot(queryBuilder);
					break;
				}
			default:
				if ("IS_NULL".equals(key.name())) {
					query = boolQuery().mustNot(existsQuery(fieldName));
				} else if ("IS_NOT_NULL".equals(key.name())) {
					query = existsQuery(fieldName);
				}
				break;
		}
		return query;
	}

	/**
	 * List and Set values become a terms query; anything else, arrays included, becomes a term
	 * query on the value's string form.
	 */
	private QueryBuilder termOrTermsQuery(String fieldName, Object value) {
		if((value instanceof List)||(value instanceof Set)){
			return JestService.newTermsQuery(fieldName, value);
		}
		return termQuery(fieldName, ObjectUtils.toString(value));
	}
	private void addBoost(QueryBuilder query, float boost) {

		// NaN means no boost was set, leaving the query's own boost untouched.
		if (Float.isNaN(boost)) {
			return;
		}
		query.boost(boost);
	}

	public CriteriaQueryProcessor(JestProperties jestProperties) {
		this.jestProperties = jestProperties;
	}
}
