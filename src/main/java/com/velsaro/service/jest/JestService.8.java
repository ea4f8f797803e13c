package com.velsaro.service.jest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.velsaro.service.annotation.jest.JestAggrFieldCount;
import com.velsaro.service.annotation.jest.JestAggregationsBuckets;
import com.velsaro.service.annotation.jest.JestUpdate;
import com.velsaro.service.jest.enumeration.JestSearchEnum;
import com.velsaro.service.jest.vo.FieldAggrCountVO;
import com.velsaro.service.utils.StarterUtils;
import com.velsaro.tool.bean.enumeration.MsgStatusEnum;
import com.velsaro.tool.bean.vo.PageInfoVO;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.utils.ArrayUtils;
import com.velsaro.tool.utils.BeanUtils;
import com.velsaro.tool.utils.DoubleUtils;
import com.velsaro.tool.utils.IoUtils;
import com.velsaro.tool.utils.NumeralUtils;
import com.velsaro.tool.utils.ObjectUtils;
import com.velsaro.tool.utils.PageUtils;
import com.velsaro.tool.utils.StringUtil;
import com.velsaro.tool.utils.ZonedDateTimeUtils;

import io.searchbox.action.Action;
import io.searchbox.client.JestClient;
import io.searchbox.client.JestClientFactory;
import io.searchbox.client.config.HttpClientConfig;
import io.searchbox.core.Bulk;
import io.searchbox.core.Delete;
import io.searchbox.core.Index;
import io.searchbox.core.UpdateByQuery;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.IdsQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.FieldSortBuilder;
import org.elasticsearch.search.sort.SortBuilder;
import org.elasticsearch.search.sort.SortOrder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Sort;
import org.springframework.data.elasticsearch.annotations.Document;

/**
 * 基于jest的工具类
 */
public class JestService {
	private final Logger log = LoggerFactory.getLogger(JestService.class);

	private final JestProperties jestProperties;

	public String getAggrName(Object param) {
		try {
			// findAny on the declared fields picks one annotated field. The name falls back to the
			// field name when the annotation value is blank, and is "" when none exists or
			// reflection fails.
			return Arrays.stream(param.getClass().getDeclaredFields())
					.filter(field -> field.isAnnotationPresent(JestAggregationsBuckets.class)).findAny().map(field -> {
						JestAggregationsBuckets annotation = field.getAnnotation(JestAggregationsBuckets.class);
						return StringUtil.isNotBlank(annotation.value()) ? annotation.value() : field.getName();
					}).orElseGet(() -> "");
		} catch (Exception e) {
			return "";
		}
	}

	public <T> void fieldCountResponse(JsonObject jsonObject, String aggrName, T t, Class<T> clazz) throws Exception {
		JsonObject bucket = jsonObject.getAsJsonObject(aggrName);
		List<FieldAggrCountVO> fieldAggrCountVOS = this.findAggregationsBucketsBy(bucket, FieldAggrCountVO.class);
		if (ArrayUtils.isNotEmpty(fieldAggrCountVOS)) {
			Field[] fields = clazz.getDeclaredFields();
			int total = 0;
			Field totalField = null;
			for (FieldAggrCountVO fieldAggrCountVO : fieldAggrCountVOS) {
				for (Field field : fields) {
					if (field.isAnnotationPresent(JestAggrFieldCount.class)) {
						JestAggrFieldCount annotation = field.getAnnotation(JestAggrFieldCount.class);
						if (annotation.isAllSum()) {
							totalField = field;
						} else {
							if (StringUtil.equals(annotation.value(), fieldAggrCountVO.getKey())) {
								field.setAccessible(true);
								// doc_count is assigned as is, so the target field's type must
								// accept it.
								field.set(t, fieldAggrCountVO.getDoc_count());
								total = total + fieldAggrCountVO.getDoc_count().intValue();
							}
						}
					}
				}
			}
			// totalField is found only while iterating buckets, so with no buckets the sum field
			// is left untouched.
			if (ObjectUtils.isNotEmpty(totalField)) {
				totalField.setAccessible(true);
				totalField.set(t, total);
			}
		}

	}

	/**
	 * 执行构建的bull操作
	 *
	 * @param build   构建的bull操作
	 * @param isAsync 是否异步执行
	 * @throws Exception 异常
	 */
	public void execute(Bulk build, boolean isAsync) throws Exception {
		if (isAsync) {
			this.executeAsync(build);
		} else {
			this.execute(build);
		}
	}

	/**
	 * 批量删除
	 *
	 * @param objects 删除对象
	 * @param isAsync 是否异步执行
	 */
	public void deleteAll(List<?> objects, boolean isAsync) {
		if (isAsync) {
			// Runs on a new unmanaged thread. Errors are only logged inside deleteAllImpl and
			// never reach the caller.
			new Thread(() -> this.deleteAllImpl(objects)).start();
		} else {
			this.deleteAllImpl(objects);
		}
	}

	public void deleteAllImpl(List<?> objects) {
		try {
			if (ArrayUtils.isNotEmpty(objects)) {
				AtomicReference<String> indexName = new AtomicReference<>("");
				AtomicReference<String> indexType = new AtomicReference<>("");
				Field field = this.getIndexAndId(objects, indexName, indexType);
				Bulk.Builder bulk = this.newBulkBuilder(indexName.get(), indexType.get());
				int batch = 0;
				for (Object object : objects) {
					// The id is taken through toString(). A null id throws, and the outer catch
					// logs and drops the rest of the list.
					bulk.addAction(new Delete.Builder(field.get(object).toString()).build());
					batch++;
					// A full batch is sent without refresh and a fresh builder starts. Only a
					// trailing partial batch (batch != 0) is sent with refresh(true). Earlier
					// batches stay sent if a later one throws.
					if (NumeralUtils.equals(batch, jestProperties.getBatchSize())) {
						this.execute(bulk.build());
						bulk = this.newBulkBuilder(indexName.get(), indexType.get());
						batch = 0;
					}
				}
				if (NumeralUtils.unequal(batch, 0)) {
					this.execute(bulk.refresh(true).build());
				}
			}
		} catch (Exception e) {
			log.error("\n\n批量删除失败！\n\n", e);
		}
	}

	/**
	 * 批量更新字段
	 *
	 * @param param  更新的前置条件
	 * @param data   更新的对象
	 * @param clazz 注解对象
	 */
	public void updateAllImpl(Object param, Object data, Class<?> clazz) {
		updateAllImpl(this.getBoolQueryBuilder(param, false), data, clazz);
	}

	public void updateAllImpl(Object param, JSONObject updateByQuery, Class<?> clazz) {
		updateAllImpl(this.getBoolQueryBuilder(param, false), updateByQuery, clazz);
	}

	/**
	 * 批量更新字段
	 *
	 * @param query  更新的前置条件
	 * @param data   更新对象的字段
	 * @param clazz
	 */
	public void updateAllImpl(QueryBuilder query, Object data, Class<?> clazz) {
		updateAllImpl(query, this.newUpdateScript(data), clazz);
	}

	/**
	 * 批量更新字段
	 *
	 * @param query  前置条件
	 * @param updateByQuery 更新的字段
	 * @param clazz 实体类对象
	 */
	public void updateAllImpl(QueryBuilder query, JSONObject updateByQuery,
			Class<?> clazz) {
		// A null script or null query makes the whole update a no-op.
		if (ObjectUtils.isNotNull(updateByQuery) && ObjectUtils.isNotNull(query)) {
			// The query is stored under "query" beside "script" in the caller's JSONObject, so
			// that object is changed in place. It then forms the whole update-by-query body.
			updateByQuery.put("query", JSON.parseObject(query.toString()));
			updateAllImpl(updateByQuery.toJSONString(), clazz);
		}
	}

	/**
	 * 构建更新脚本
	 *
	 * @param isUpdateNull
	 *            是否更新空值（某值更新为null）
	 */
	public JSONObject newUpdateScript(String fieldName, Object value, boolean isUpdateNull) {
		StringBuilder inline = new StringBuilder();
		// Returns null when the field name is blank, or when the value is null and isUpdateNull is
		// false.
		if (!StringUtil.isBlank(fieldName) && (!ObjectUtils.isNull(value) || isUpdateNull)) {
			inline.append("ctx._source.").append(fieldName).append(" = ").append(this.getValue(value)).append(";");
		} else {
			return null;
		}
		return this.newUpdateScript(inline);
	}

	/**
	 * 构建更新脚本
	 *
	 */
	public JSONObject newUpdateScript(StringBuilder inline) {
		JSONObject updateByQuery = new JSONObject();
		updateByQuery.put("script", this.newScript(inline));
		return updateByQuery;
	}

	public JSONObject newScript(StringBuilder inline) {
		JSONObject script = new JSONObject();
		script.put("inline", inline.toString());
		script.put("lang", "painless");
		return script;
	}

	/**
	 * 构建更新脚本
	 *
	 */
	public JSONObject newUpdateScript(Object data) {
		if (ObjectUtils.isNotNull(data)) {
			Class<?> aClass = data.getClass();
			Field[] declaredFields = aClass.getDeclaredFields();
			StringBuilder inline = new StringBuilder();
			for (Field declaredField : declaredFields) {
				try {
					if (declaredField.isAnnotationPresent(JestUpdate.class)) {
						JestUpdate annotation = declaredField.getAnnotation(JestUpdate.class);
						declaredField.setAccessible(true);
						Object value = declaredField.get(data);
						// A null value is written only when the annotation allows it. The script
						// field name is the annotation value, falling back to the Java field name.
						if (!ObjectUtils.isNull(value) || annotation.isUpdateNull()) {
							String fieldName = StringUtil.isNotBlank(annotation.value()) ? annotation.value() : declaredField.getName();
							inline.append("ctx._source.").append(fieldName).append(" = ").append(this.getValue(value)).append(";");
						}
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			// Returns null when no @JestUpdate field produced an assignment, which makes the
			// callers skip the update.
			if (StringUtil.isNotBlank(inline)) {
				return this.newUpdateScript(inline);
			}
		}
		return null;
	}

	/**
	 * 获取更新的值
	 *
	 * @param value 该值
	 * @return 值（转义后的脚本字符串字面量）
	 */
	public Object getValue(Object value) {
		if (ObjectUtils.isNotNull(value)) {
			// Backslashes are escaped before single quotes, and the order matters: escaping quotes
			// first would let the second step double the backslash just added. Example: a'b\c
			// becomes 'a\'b\\c', a single-quoted Painless literal. A null input returns null,
			// which StringBuilder.append writes as the bare word null, so the script assigns null.
			return "'" + value.toString().replace("\\", "\\\\").replace("'", "\\'") + "'";
		}
		return null;
	}

	/**
	 * 批量更新字段
	 *
	 * @param ids    更新的前置条件
	 * @param data   更新对象的字段
	 * @param clazz 实体类对象
	 */
	public void updateAllImpl(List<Long> ids, Object data, Class<?> clazz) {
		IdsQueryBuilder idsQueryBuilder = this.getIdsQueryBuilder(ids);
		updateAllImpl(idsQueryBuilder, data, clazz);
	}

	/**
	 * 批量更新字段
	 *
	 * @param ids    前置条件
	 * @param updateByQuery 更新的字段
	 * @param clazz 实体类对象
	 */
	public void updateAllImpl(List<Long> ids, JSONObject updateByQuery,
			Class<?> clazz) {
		IdsQueryBuilder idsQueryBuilder = this.getIdsQueryBuilder(ids);
		updateAllImpl(idsQueryBuilder, updateByQuery, clazz);
	}

	public IdsQueryBuilder getIdsQueryBuilder(List<Long> ids) {
		if (ArrayUtils.isNotEmpty(ids)) {
			// Ids are sent as strings. A null or empty list yields a null builder, and the
			// query-based updateAllImpl then skips the update entirely, so an empty id list
			// updates nothing rather than everything.
			return QueryBuilders.idsQuery().addIds((String[]) ArrayUtils.listToArrayEnforce(ids, String.class));
		}
		return null;
	}

	/**
	 * 批量更新字段
	 *
	 * @param updateByQuery 前置条件和更新的字段
	 * @param clazz 实体类对象
	 */
	public void updateAllImpl(String updateByQuery, Class<?> clazz) {
		if (StringUtil.isNotBlank(updateByQuery)) {
			AtomicReference<String> indexName = new AtomicReference<>("");
			AtomicReference<String> indexType = new AtomicReference<>("");
			this.getIndexNameAndType(clazz, indexName, indexType);
			this.updateAllImpl(updateByQuery, indexName.get(), indexType.get());
		}
	}

	/**
	 * 批量更新字段
	 *
	 * @param updateByQuery 前置条件和更新的字段
	 * @param indexName     索引
	 * @param indexType     类型
	 */
	public void updateAllImpl(String updateByQuery, String indexName, String indexType) {
		try {
			if (StringUtil.isNotBlank(updateByQuery)) {
				// Logged at warn level with line breaks removed, once per update.
				log.warn("\n\njest execute update 索引：{} 执行语句: {}\n", indexName, StringUtil.removeEnter(updateByQuery));
				// The update is sent with refresh(true).
				UpdateByQuery.Builder builder = new UpdateByQuery.Builder(updateByQuery).addIndex(indexName).addType(indexType);
				this.execute(builder.refresh(true).build());
			}
		} catch (Exception e) {
			log.error("\n\n批量修改失败！\n\n", e);
		}
	}

	/**
	 * 批量删除
	 *
	 * @param ids       删除id
	 * @param indexName 索引
	 * @param indexType 类型
	 * @param isAsync   是否异步执行
	 */
	public void deleteAllById(List<Long> ids, String indexName, String indexType, boolean isAsync) {
		if (isAsync) {
			// Same as deleteAll: failures on the new thread are only logged.
			new Thread(() -> this.deleteAllByIdImpl(ids, indexName, indexType)).start();
		} else {
			this.deleteAllByIdImpl(ids, indexName, indexType);
		}
	}

	public void deleteAllByIdImpl(List<Long> ids, String indexName, String indexType) {
		try {
			if (ArrayUtils.isNotEmpty(ids)) {
				Bulk.Builder bulk = this.newBulkBuilder(indexName, indexType);
				int batch = 0;
				for (Long id : ids) {
					bulk.addAction(new Delete.Builder(id.toString()).build());
					batch++;
					if (NumeralUtils.equals(batch, jestProperties.getBatchSize())) {
						this.execute(bulk.build());
						bulk = this.newBulkBuilder(indexName, indexType);
						batch = 0;
					}
				}
				if (NumeralUtils.unequal(batch, 0)) {
					this.execute(bulk.refresh(true).build());
				}
			}
		} catch (Exception e) {
			log.error("\n\n批量删除失败！\n\n", e);
		}
	}

	public Field getIndexAndId(List<?> objects, AtomicReference<String> indexName, AtomicReference<String> indexType)
			throws Exception {
		// Index name and type come from the first element's class, so every object in the list is
		// handled as that class. "id" must be declared on that class itself, since
		// getDeclaredField does not search superclasses.
		Class<?> aClass = objects.get(0).getClass();
		this.getIndexNameAndType(aClass, indexName, indexType);
		Field field = aClass.getDeclaredField("id");
		field.setAccessible(true);
		return field;
	}

	public Bulk.Builder newBulkBuilder(String indexName, String indexType) {
		return new Bulk.Builder().defaultIndex(indexName).defaultType(indexType);
	}

	/**
	 * 批量保存
	 *
	 * @param objects 保存对象
	 * @param isAsync 是否异步执行
	 */
	public void saveAll(List<?> objects, boolean isAsync) {
		if (isAsync) {
			// Same as deleteAll: failures on the new thread are only logged.
			new Thread(() -> this.saveAllImpl(objects)).start();
		} else {
			this.saveAllImpl(objects);
		}
	}

	public void saveAllImpl(List<?> objects) {
		try {
			if (ArrayUtils.isNotEmpty(objects)) {
				AtomicReference<String> indexName = new AtomicReference<>("");
				AtomicReference<String> indexType = new AtomicReference<>("");
				Field field = this.getIndexAndId(objects, indexName, indexType);
				Bulk.Builder bulk = newBulkBuilder(indexName.get(), indexType.get());
				int batch = 0;
				for (Object object : objects) {
					bulk.addAction(new Index.Builder(formatJsonObject(object)).id(field.get(object).toString()).build());
					batch++;
					if (NumeralUtils.equals(batch, jestProperties.getBatchSize())) {
						this.execute(bulk.build());
						bulk = this.newBulkBuilder(indexName.get(), indexType.get());
						batch = 0;
					}
				}
				if (NumeralUtils.unequal(batch, 0)) {
					this.execute(bulk.refresh(true).build());
				}
			}
		} catch (Exception e) {
			log.error("\n\n批量保存失败！\n\n", e);
		}
	}

	/**
	 * 格式化json对象
	 *
	 * @param object 对象
	 * @return json对象
	 */
	public String formatJsonObject(Object object) {
		JSONObject res = (JSONObject) JSONObject.toJSON(object);
		try {
			Class<?> aClass = object.getClass();
			Field[] declaredFields = aClass.getDeclaredFields();
			if (declaredFields.length > 0) {
				for (Field field : declaredFields) {
					field.setAccessible(true);
					Object value = field.get(object);
					// Float fields whose value has no decimal part are stored as strings with
					// ".00" appended, so 12 becomes "12.00". A null value becomes "0.00". These
					// overwrite what toJSON produced under the same Java field name.
					if (BeanUtils.isFloat(field)) {
						if (!DoubleUtils.isContainDecimal(value)) {
							res.put(field.getName(), value != null ? value + ".00" : "0.00");
						}
					} else if (ZonedDateTime.class.equals(field.getType())) {
						if(ObjectUtils.isNotEmpty(value)){
							// ZonedDateTime values are re-zoned to "Z" before indexing. Null
							// values keep whatever toJSON wrote.
							res.put(field.getName(), ZonedDateTimeUtils.setZone((ZonedDateTime) value, "Z"));
						}

					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return res.toString();
	}

	/**
	 * 通过脚本批量保存
	 *
	 * @param objects 对象
	 * @return 是否保存成功
	 */
	public <T> boolean saveAllByShellImpl(List<T> objects, boolean isLog) {
		if (ArrayUtils.isNotEmpty(objects)) {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			String fileName = null;
			try {
				Class<?> aClass = objects.get(0).getClass();
				// A class without @Document skips the loop and the method returns false. So does
				// any exception, which is only printed.
				if (aClass.isAnnotationPresent(Document.class)) {
					Document annotation = aClass.getAnnotation(Document.class);
					int batch = jestProperties.getBatchSize();
					for (int i = 0; i < objects.size(); i++) {
						Object o = objects.get(i);
						// 写入到输出流中
						StarterUtils.writeOutputStreamEs(o, annotation, outputStream);
						int j = i + 1;
						// 达到批量大小或最后一条时进行操作
						if (batch == j || j == objects.size()) {
							fileName = "/".concat(UUID.randomUUID().toString()).concat(".json");
							IoUtils.saveLocalFile(fileName, outputStream);
							// 通过脚本写入es
							boolean cmd = StarterUtils.writeEs(jestProperties, fileName, isLog);
							if (!cmd) {
								// Returning here leaves later objects unwritten. The finally block
								// still removes the file named by fileName.
								return false;
							}
							IoUtils.deleteFile(fileName);
							outputStream = new ByteArrayOutputStream();
							batch += jestProperties.getBatchSize();
						}
					}
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// 删除文件
				IoUtils.deleteFile(fileName);
			}
		}
		return false;
	}

	/**
	 * 排序语句
	 *
	 * @param searchSourceBuilder 查询条件对象
	 * @param orders              排序
	 */
	public void sortSource(SearchSourceBuilder searchSourceBuilder, List<Sort.Order> orders) {
		if (ArrayUtils.isNotEmpty(orders)) {
			for (Sort.Order order : orders) {
				FieldSortBuilder fieldSortBuilder = new FieldSortBuilder(order.getProperty());
				// Any direction other than DESC sorts ascending.
				fieldSortBuilder.order(Sort.Direction.DESC.equals(order.getDirection()) ? SortOrder.DESC : SortOrder.ASC);
				searchSourceBuilder.sort((SortBuilder) fieldSortBuilder);
			}
		}
	}

	/**
	 * 查询和过滤字段条件
	 *
	 * @param searchSourceBuilder 查询条件对象
	 * @param includes            查询字段
	 * @param exclude 过滤字段
	 */
	public void fetchSource(SearchSourceBuilder searchSourceBuilder, String[] includes, String[] exclude) {
		// Missing includes or excludes are replaced with empty arrays rather than passed as null.
		searchSourceBuilder.fetchSource(ArrayUtils.isNotEmpty(includes) ? includes : new String[] {}, ArrayUtils.isNotEmpty(exclude) ? exclude : new String[] {});
	}

	/**
	 * 获取查询条件对象
	 *
	 * @param param   查询条件
	 * @param includes   查询字段
	 * @param exclude 过滤字段
	 * @return 查询条件对象
	 */
	public SearchSourceBuilder newSearchSourceBuilder(Object param, String[] includes, String[] exclude) {
		SearchSourceBuilder searchSourceBuilder = this.newSearchSourceBuilder(param);
		this.fetchSource(searchSourceBuilder, includes, exclude);
		return searchSourceBuilder;
	}

	/**
	 * 获取查询条件对象
	 *
	 * @param fieldName  查询字段
	 * @param value      查询内容
	 * @param includes   查询字段
	 * @param exclude 过滤字段
	 * @return 查询条件对象
	 */
	public SearchSourceBuilder newSearchSourceBuilder(String fieldName, Object value, JestSearchEnum searchType, String[] includes, String[] exclude) {
		SearchSourceBuilder searchSourceBuilder = this.newSearchSourceBuilder(fieldName, value, searchType);
		// A null builder here means no condition could be built, and null is passed on to the
		// caller.
		if (ObjectUtils.isNull(searchSourceBuilder)) {
			return null;
		}
		this.fetchSource(searchSourceBuilder, includes, exclude);
		return searchSourceBuilder;
	}

	/**
	 * 获取查询条件对象
	 *
	 * @param param 查询条件
	 * @return 查询条件对象
	 */
	public SearchSourceBuilder newSearchSourceBuilder(Object param) {
		return new SearchSourceBuilder().query(this.getBoolQueryBuilder(param, false));
	}

	/**
	 * 获取查询条件对象
	 *
	 * @param fieldName  查询字段
	 * @param value      查询内容
	 * @return 条件对象
	 */
	public SearchSourceBuilder newSearchSourceBuilder(String fieldName, Object value, JestSearchEnum searchType) {
		BoolQueryBuilder boolQueryBuilder = this.getBoolQueryBuilder(fieldName, value, searchType, false);
		if (ObjectUtils.isNull(boolQueryBuilder)) {
			return null;
		}
		return new SearchSourceBuilder().query(boolQueryBuilder);
	}

	/**
	 * 获取查询字段
	 *
	 * @param clazz 结果对象
	 * @return 查询字段
	 */
	public String[] getIncludes(Class<?> clazz) {
		Field[] fields = BeanUtils.getFields(clazz);
		if (ArrayUtils.isNotEmpty(fields)) {
			String[] includes = new String[fields.length];
			for (int i = 0; i < fields.length; i++) {
				includes[i] = fields[i].getName();
			}
			return includes;
		} else {
			// A class with no fields is rejected as a parameter error.
			throw new CustomException(MsgStatusEnum.PARAM_ERROR);
		}
	}

	/**
	 * 构建排序字段对象
	 *
	 * @param orderName 排序字段
	 * @return FieldSortBuilder
	 */
	public FieldSortBuilder newFieldSortBuilder(String orderName) {
		// orderName is comma separated with the field name first, for example "name,asc". A null
		// value throws.
		String[] orders = orderName.split(",");
		FieldSortBuilder fieldSortBuilder = new FieldSortBuilder(orders[0]);
		SortOrder sortOrder = PageUtils.isAsc(orders) ? SortOrder.ASC : SortOrder.DESC;
		fieldSortBuilder.order(sortOrder);
		return fieldSortBuilder;
	}

	/**
	 * 获取es的客户端
	 *
	 * @param uri      请求地址
	 * @param username 用户名
	 * @param password 密码
	 * @return es客户端
	 */
	public static JestClient newJestClient(String uri, String username, String password) {
		JestClientFactory factory = new JestClientFactory();
		factory.setHttpClientConfig(new HttpClientConfig.Builder(uri)
				.defaultCredentials(username, password)
				.multiThreaded(true)
				.build());
		return factory.getObject();
	}

	/**
	 * 排序分页
	 * @param searchSourceBuilder 查询条件
	 * @param orders 排序
	 * @param limit 分页
	 */
	public void sortSourceAndSize(SearchSourceBuilder searchSourceBuilder, List<Sort.Order> orders, Integer limit) {
		// Without a limit, the size falls back to the configured max_result_window.
		searchSourceBuilder.size(ObjectUtils.isNotNull(limit) ? limit : jestProperties.getSettings().getIndex().getMax_result_window());
		this.sortSource(searchSourceBuilder, orders);
	}

	/**
	 * 获取查询列表数据和条数
	 * @param searchSourceBuilder 查询条件
	 * @param includes 查询字段
	 * @param exclude 过滤字段
	 * @param clazz 结果字段
	 * @param orders 排序
	 * @param page 当前页码
	 * @param size 展示条数
	 * @param <T> 结果类
	 * @return 列表
	 */
	public <T> PageInfoVO<T> findFieldBy(SearchSourceBuilder searchSourceBuilder, Class<T> clazz, String[] includes, String[] exclude, List<Sort.Order> orders, int page, int size) {
		// A null builder yields an empty first page instead of querying.
		if(ObjectUtils.isNull(searchSourceBuilder)){
			return PageUtils.getPageInfo(0, 0L, new ArrayList<>());
		}
		// 获取条数
		long totalSizes = this.executeCount(searchSourceBuilder.toString(), clazz);
		this.fetchSource(searchSourceBuilder, includes, exclude);
		searchSourceBuilder.from(PageUtils.nativePage(page, size)).size(size);
		this.sortSource(searchSourceBuilder, orders);
		// 获取分页数据
		List<T> content = this.executeHits(searchSourceBuilder.toString(), clazz, null, null);
		// 计算总页数
		return PageUtils.getPageInfo(this.countTotalPages(totalSizes, size), totalSizes, content);
	}

	/**
	 * 获取查询列表数据和条数
	 * @param searchSourceBuilder
	 * @param clazz 结果字段
	 * @param orders 排序
	 * @param limit 分页
	 * @param <T> 结果类
	 * @return 列表
	 */
	public <T> List<T> findFieldLimitBy(SearchSourceBuilder searchSourceBuilder, Class<T> clazz, List<Sort.Order> orders, int limit) {
		if(ObjectUtils.isNull(searchSourceBuilder)){
			return new ArrayList<>();
		}
		searchSourceBuilder.size(limit);
		this.sortSource(searchSourceBuilder, orders);
		return this.executeHits(searchSourceBuilder.toString(), clazz, null, null);
	}

	/**
	 * 获取查询列表数据和条数
	 * @param searchSourceBuilder
	 * @param indexName 索引
	 * @param includes 查询字段
	 * @param clazz 结果字段
	 * @param orders 排序
	 * @param limit 分页
	 * @param <T> 结果类
	 * @return 列表
	 */
	public <T> List<T> findFieldLimitBy(SearchSourceBuilder searchSourceBuilder, String indexName, String includes, Class<T> clazz, List<Sort.Order> orders, int limit) {
		if(ObjectUtils.isNull(searchSourceBuilder)){
			return new ArrayList<>();
		}
		this.sortSourceAndSize(searchSourceBuilder, orders, limit);
		return this.executeHits(searchSourceBuilder.toString(), clazz, indexName, includes);
	}

	/**
	 * 获取查询列表数据和条数
	 * @param searchSourceBuilder
	 * @param indexName 索引
	 * @param includes 查询字段
	 * @param clazz 结果字段
	 * @param orders 排序
	 * @param <T> 结果类
	 * @return 列表
	 */
	public <T> List<T> findFieldBy(SearchSourceBuilder searchSourceBuilder, String indexName, String includes, Class<T> clazz, List<Sort.Order> orders) {
		if(ObjectUtils.isNull(searchSourceBuilder)){
			return new ArrayList<>();
		}
		this.sortSourceAndSize(searchSourceBuilder, orders, null);
		return this.executeHits(searchSourceBuilder.toString(), clazz, indexName, includes);
	}

	/**
	 * 获取查询列表数据和条数
	 * @param searchSourceBuilder
	 * @param clazz 结果字段
	 * @param orders 排序
	 * @param <T> 结果类
	 * @return 列表
	 */
	public <T> List<T> findFieldBy(SearchSourceBuilder searchSourceBuilder, Class<T> clazz, List<Sort.Order> orders) {
		if(ObjectUtils.isNull(searchSourceBuilder)){
			return new ArrayList<>();
		}
		this.sortSourceAndSize(searchSourceBuilder, orders, null);
		return this.executeHits(searchSourceBuilder.toString(), clazz, null, null);
	}

}
