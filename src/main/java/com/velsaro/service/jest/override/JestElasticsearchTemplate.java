/*
 * Extends the vanroy Jest template so that criteria queries, counts and deletes are built by
 * CriteriaQueryProcessor instead of the parent's own builder. Each criteria call becomes a native
 * query that holds the processed query plus the original paging, sort, indices and types, and goes
 * to the parent's native method. newProperty is the static hook that swaps a field name for its
 * keyword variant when the field's DataEs annotation enables that operation.
 */
package com.velsaro.service.jest.override;

import com.velsaro.service.annotation.jest.DataEs;
import com.velsaro.service.annotation.jest.DataEsType;
import com.velsaro.service.constant.StarterConstants;
import com.velsaro.service.jest.JestProperties;
import com.velsaro.tool.utils.BeanUtils;

import io.searchbox.client.JestClient;

import java.lang.reflect.Field;

import org.springframework.data.domain.Page;
import org.springframework.data.elasticsearch.core.query.Criteria;
import org.springframework.data.elasticsearch.core.query.CriteriaQuery;
import org.springframework.data.elasticsearch.core.query.DeleteQuery;
import org.springframework.data.elasticsearch.core.query.NativeSearchQuery;

/**
 * Criteria 查询由 {@link CriteriaQueryProcessor} 生成，使 {@link DataEs} 生效
 */
public class JestElasticsearchTemplate extends com.github.vanroy.springdata.jest.JestElasticsearchTemplate {

	private final CriteriaQueryProcessor criteriaQueryProcessor;

	public JestElasticsearchTemplate(JestClient client, JestProperties jestProperties) {
		super(client);
		// One processor per template, built from the same JestProperties the template receives.
		this.criteriaQueryProcessor = new CriteriaQueryProcessor(jestProperties);
	}

	/**
	 * queryForList 与 queryForObject 的 CriteriaQuery 形式也经过这里
	 */
	@Override
	public <T> Page<T> queryForPage(CriteriaQuery criteriaQuery, Class<T> clazz) {
		return super.queryForPage(searchQuery(criteriaQuery, clazz), clazz);
	}

	@Override
	public <T> long count(CriteriaQuery criteriaQuery, Class<T> clazz) {
		return super.count(searchQuery(criteriaQuery, clazz), clazz);
	}

	@Override
	public <T> void delete(CriteriaQuery criteriaQuery, Class<T> clazz) {
		DeleteQuery deleteQuery = new DeleteQuery();
		// Only the criteria become the delete query.
		deleteQuery.setQuery(criteriaQueryProcessor.createQueryFromCriteria(criteriaQuery.getCriteria(), clazz));
		super.delete(deleteQuery, clazz);
	}

	/**
	 * Builds the native query from scratch, so paging, sort, indices and types must be copied over
	 * or they would be lost.
	 */
	private <T> NativeSearchQuery searchQuery(CriteriaQuery criteriaQuery, Class<T> clazz) {
		NativeSearchQuery searchQuery = new NativeSearchQuery(criteriaQueryProcessor.createQueryFromCriteria(criteriaQuery.getCriteria(), clazz));
		searchQuery.setPageable(criteriaQuery.getPageable());
		searchQuery.addSort(criteriaQuery.getSort());
		// Converted to arrays because these add methods take varargs; an empty list adds nothing.
		searchQuery.addIndices(criteriaQuery.getIndices().toArray(new String[0]));
		searchQuery.addTypes(criteriaQuery.getTypes().toArray(new String[0]));
		return searchQuery;
	}

	/**
	 * 属性标注 {@link DataEs} 且启用了该操作类型时，查询 keyword 精确匹配字段
	 */
	public static <T> String newProperty(String fieldName, Class<T> clazz, Criteria.OperationKey key) {
		// When no field of that name is found, or it has no DataEs, the name is returned as given.
		Field field = BeanUtils.getField(clazz, fieldName);
		if (field != null && field.isAnnotationPresent(DataEs.class)) {
			for (DataEsType dataEsType : field.getAnnotation(DataEs.class).value()) {
				// Both the flag and the operation must match: a DataEsType with value true and
				// type EQUALS adds the keyword suffix for EQUALS criteria but leaves the name
				// unchanged for any other operation; the first match wins.
				if (dataEsType.value() && dataEsType.type() == key) {
					return fieldName + StarterConstants.ES_PRECISE_MATCH_KEYWORD;
				}
			}
		}
		return fieldName;
	}
}
