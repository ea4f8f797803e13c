package com.velsaro.service.jest.override;

import com.velsaro.service.annotation.jest.DataEs;
import com.velsaro.service.annotation.jest.DataEsType;
import com.velsaro.service.constant.StarterConstants;
import com.velsaro.tool.utils.BeanUtils;

import java.lang.reflect.Field;

import org.springframework.data.elasticsearch.core.query.Criteria;

public class JestElasticsearchTemplate {

	/**
	 * 属性标注 {@link DataEs} 且启用了该操作类型时，查询 keyword 精确匹配字段
	 */
	public static <T> String newProperty(String fieldName, Class<T> clazz, Criteria.OperationKey key) {
		Field field = BeanUtils.getField(clazz, fieldName);
		if (field != null && field.isAnnotationPresent(DataEs.class)) {
			for (DataEsType dataEsType : field.getAnnotation(DataEs.class).value()) {
				if (dataEsType.value() && dataEsType.type() == key) {
					return fieldName + StarterConstants.ES_PRECISE_MATCH_KEYWORD;
				}
			}
		}
		return fieldName;
	}
}
