package com.velsaro.service.jest;
import com.velsaro.service.jest.enumeration.JestSearchEnum;
import com.velsaro.tool.bean.vo.PageInfoVO;
import com.velsaro.tool.utils.ArrayUtils;
import com.velsaro.tool.utils.PageUtils;
import java.util.List;
import java.util.Optional;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.springframework.data.domain.Sort;

/**
 * Elasticsearch 操作工具类
 *
 */
public class JestService {

	/* *********************get********************* */

	/**
	 * 针对单字段: 查询指定字段的值, 取第一个需要的字段
	 */
	public <T> Optional<T> findFieldOptionalByIncludes(String fieldName, Object fieldValue, Class<T> resultClazz, String[] includes) {
		// A null searchEnum is forwarded unchanged. Each field overload without one passes null
		// down, and the final builder decides how the match is made.
		return findFieldOptionalByIncludes(fieldName, fieldValue, null, resultClazz, includes);
	}
	/**
	 * The Includes family always passes a null exclude, and the Exclude family passes null
	 * includes. Only one of the two filters is set through these names.
	 */
	public <T> Optional<T> findFieldOptionalByIncludes(String fieldName, Object fieldValue, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes) {
		return findFieldOptionalBy(fieldName, fieldValue, searchEnum, resultClazz, includes, null);
	}
	/**
	 * The parameter object goes to newSearchSourceBuilder as it is. Which of its values become
	 * query conditions is decided there.
	 */
	public <T> Optional<T> findFieldOptionalByIncludes(Object param, Class<T> resultClazz, String[] includes, List<Sort.Order> orders) {
		return findFieldOptionalBy(param, resultClazz, includes, null, orders);
	}

	public <T> Optional<T> findFieldOptionalByIncludes(String fieldName, Object fieldValue, Class<T> resultClazz, String[] includes, List<Sort.Order> orders) {
		return findFieldOptionalByIncludes(fieldName, fieldValue, null, resultClazz, includes, orders);
	}
	public <T> Optional<T> findFieldOptionalByIncludes(String fieldName, Object fieldValue, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, List<Sort.Order> orders) {
		return findFieldOptionalBy(fieldName, fieldValue, searchEnum, resultClazz, includes, null, orders);
	}

	/**
	 * Parameter-object form with exclusion only: includes is null, so every field not listed in
	 * exclude is fetched.
	 */
	public <T> Optional<T> findFieldOptionalByExclude(Object param, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders) {
		return findFieldOptionalBy(param, resultClazz, null, exclude, orders);
	}
	public <T> Optional<T> findFieldOptionalByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders) {
		return findFieldOptionalByExclude(fieldName, value, null, resultClazz, exclude, orders);
	}
	public <T> Optional<T> findFieldOptionalByExclude(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders) {
		return findFieldOptionalBy(fieldName, value, searchEnum, resultClazz, null, exclude, orders);
	}
	public <T> Optional<T> findFieldOptionalByExclude(Object param, Class<T> resultClazz, String[] exclude) {
		return findFieldOptionalBy(param, resultClazz, null, exclude);
	}
	public <T> Optional<T> findFieldOptionalByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude) {
		return findFieldOptionalByExclude(fieldName, value, null, resultClazz, exclude);
	}
	public <T> Optional<T> findFieldOptionalByExclude(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] exclude) {
		return findFieldOptionalBy(fieldName, value, searchEnum, resultClazz, null, exclude);
	}

	public <T> Optional<T> findFieldOptionalBy(Object param, Class<T> resultClazz) {
		// When only the result class is given, the fields to fetch come from
		// getIncludes(resultClazz), nothing is excluded and the no-arg default order applies.
		// Every overload that omits includes uses these same defaults.
		return findFieldOptionalBy(param, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder());
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, Class<T> resultClazz) {
		// A null searchEnum flows down to the seven-argument overload, which adds the
		// class-derived includes and default order.
		return findFieldOptionalBy(fieldName, value, null, resultClazz);
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz) {
		return findFieldOptionalBy(fieldName, value, searchEnum, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder());
	}
	public <T> Optional<T> findFieldOptionalBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude) {
		return findFieldOptionalBy(param, resultClazz, includes, exclude, PageUtils.getDefaultOrder());
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, Class<T> resultClazz, String[] includes, String[] exclude) {
		return findFieldOptionalBy(fieldName, value, null, resultClazz, includes, exclude);
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, String[] exclude) {
		return findFieldOptionalBy(fieldName, value, searchEnum, resultClazz, includes, exclude, PageUtils.getDefaultOrder());
	}
	public <T> Optional<T> findFieldOptionalBy(Object param, Class<T> resultClazz, List<Sort.Order> orders) {
		return findFieldOptionalBy(param, resultClazz, getIncludes(resultClazz), null, orders);
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, Class<T> resultClazz, List<Sort.Order> orders) {
		return findFieldOptionalBy(fieldName, value, null, resultClazz, orders);
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, List<Sort.Order> orders) {
		return findFieldOptionalBy(fieldName, value, searchEnum, resultClazz, getIncludes(resultClazz), null, orders);
	}
	public <T> Optional<T> findFieldOptionalBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders) {
		// Asks for at most one hit, so the value returned is the first one under the given orders.
		List<T> fieldByLimit = findFieldLimitBy(param, resultClazz, includes, exclude, orders, 1);
		// get(0) runs only after isNotEmpty passes, so no hits gives Optional.empty instead of an
		// index error. A null first element also ends as empty through ofNullable.
		T t = ArrayUtils.isNotEmpty(fieldByLimit) ? fieldByLimit.get(0) : null;
		return Optional.ofNullable(t);
	}

	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders) {
		return findFieldOptionalBy(fieldName, value, null, resultClazz, includes, exclude, orders);
	}
	public <T> Optional<T> findFieldOptionalBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders) {
		// Limit of one, as in the parameter variant, so only the top hit under orders is fetched.
		List<T> fieldByLimit = findFieldLimitBy(fieldName, value, searchEnum, resultClazz, includes, exclude, orders, 1);
		// Same guard as the parameter variant: an empty list never reaches get(0).
		T t = ArrayUtils.isNotEmpty(fieldByLimit) ? fieldByLimit.get(0) : null;
		return Optional.ofNullable(t);
	}

	/**
	 * 查询部分字段: limit size
	 */
	public <T> List<T> findFieldLimitByIncludes(Object param, Class<T> resultClazz, String[] includes, List<Sort.Order> orders, int size) {
		// size is forwarded without checks here. Any rule for zero or negative values is left to
		// the final limit call.
		return findFieldLimitBy(param, resultClazz, includes, null, orders, size);
	}

	public <T> List<T> findFieldLimitByIncludes(String fieldName, Object value, Class<T> resultClazz, String[] includes, List<Sort.Order> orders, int size) {
		return findFieldLimitByIncludes(fieldName, value, null, resultClazz, includes, orders, size);
	}
	public <T> List<T> findFieldLimitByIncludes(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, includes, null, orders, size);
	}
	public <T> List<T> findFieldLimitByIncludes(Object param, Class<T> resultClazz, String[] includes, int size) {
		// When orders are omitted, limit overloads fall back to PageUtils.getDefaultOrder(), the
		// same default as the Optional overloads.
		return findFieldLimitBy(param, resultClazz, includes, null, PageUtils.getDefaultOrder(), size);
	}

	public <T> List<T> findFieldLimitByIncludes(String fieldName, Object value, Class<T> resultClazz, String[] includes, int size) {
		return findFieldLimitByIncludes(fieldName, value, null, resultClazz, includes, size);
	}
	public <T> List<T> findFieldLimitByIncludes(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, includes, null, PageUtils.getDefaultOrder(), size);
	}

	public <T> List<T> findFieldLimitByExclude(Object param, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(param, resultClazz, null, exclude, orders, size);
	}

	public <T> List<T> findFieldLimitByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders, int size) {
		return findFieldLimitByExclude(fieldName, value, null, resultClazz, exclude, orders, size);
	}
	public <T> List<T> findFieldLimitByExclude(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, null, exclude, orders, size);
	}
	public <T> List<T> findFieldLimitByExclude(Object param, Class<T> resultClazz, String[] exclude, int size) {
		return findFieldLimitBy(param, resultClazz, null, exclude, PageUtils.getDefaultOrder(), size);
	}

	public <T> List<T> findFieldLimitByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude, int size) {
		return findFieldLimitByExclude(fieldName, value, null, resultClazz, exclude, size);
	}
	public <T> List<T> findFieldLimitByExclude(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] exclude, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, null, exclude, PageUtils.getDefaultOrder(), size);
	}

	public <T> List<T> findFieldLimitBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude, int size) {
		return findFieldLimitBy(param, resultClazz, includes, exclude, PageUtils.getDefaultOrder(), size);
	}

	public <T> List<T> findFieldLimitBy(String fieldName, Object value, Class<T> resultClazz, String[] includes, String[] exclude, int size) {
		return findFieldLimitBy(fieldName, value, null, resultClazz, includes, exclude, size);
	}
	public <T> List<T> findFieldLimitBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, String[] exclude, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, includes, exclude, PageUtils.getDefaultOrder(), size);
	}

	/**
	 * 查询limit size
	 */
	public <T> List<T> findFieldLimitBy(Object param, Class<T> resultClazz, int size) {
		// With only a size, this is a limit query with includes derived from the result class and
		// the no-arg default order.
		return findFieldLimitBy(param, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder(), size);
	}

	public <T> List<T> findFieldLimitBy(String fieldName, Object value, Class<T> resultClazz, int size) {
		return findFieldLimitBy(fieldName, value, null, resultClazz, size);
	}
	public <T> List<T> findFieldLimitBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder(), size);
	}

	public <T> List<T> findFieldLimitBy(Object param, Class<T> resultClazz, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(param, resultClazz, getIncludes(resultClazz), null, orders, size);
	}

	public <T> List<T> findFieldLimitBy(String fieldName, Object value, Class<T> resultClazz, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(fieldName, value, null, resultClazz, orders, size);
	}
	/**
	 * Field-based limit with caller orders. Includes still come from getIncludes(resultClazz), and
	 * exclude stays null.
	 */
	public <T> List<T> findFieldLimitBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(fieldName, value, searchEnum, resultClazz, getIncludes(resultClazz), null, orders, size);
	}


	/**
	 * 查询limit size
	 */
	public <T> List<T> findFieldLimitBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders, int size) {
		// Includes and exclude are set in the builder here, so the final limit call receives only
		// orders and size.
		SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(param, includes, exclude);
		return findFieldLimitBy(searchSourceBuilder, resultClazz, orders, size);
	}

	public <T> List<T> findFieldLimitBy(String fieldName, Object fieldValue, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders, int size) {
		return findFieldLimitBy(fieldName, fieldValue, null, resultClazz, includes, exclude, orders, size);
	}
	public <T> List<T> findFieldLimitBy(String fieldName, Object fieldValue, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders, int size) {
		// Field-based twin of the parameter variant. Source filtering is fixed in the builder
		// before orders and size are applied.
		SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(fieldName, fieldValue, searchEnum, includes, exclude);
		return findFieldLimitBy(searchSourceBuilder, resultClazz, orders, size);
	}

	/**
	 * page and size are forwarded without checks. Whether page numbering starts at zero or one is
	 * decided by the final paged call.
	 */
	public <T> PageInfoVO<T> findFieldByIncludes(Object param, Class<T> resultClazz, String[] includes, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(param, resultClazz, includes, null, orders, page, size);
	}

	public <T> PageInfoVO<T> findFieldByIncludes(String fieldName, Object value, Class<T> resultClazz, String[] includes, List<Sort.Order> orders, int page, int size) {
		return findFieldByIncludes(fieldName, value, null, resultClazz, includes, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldByIncludes(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(fieldName, value, searchEnum, resultClazz, includes, null, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldByIncludes(Object param, Class<T> resultClazz, String[] includes, int page, int size) {
		return findFieldBy(param, resultClazz, includes, null, page, size);
	}

	public <T> PageInfoVO<T> findFieldByIncludes(String fieldName, Object value, Class<T> resultClazz, String[] includes, int page, int size) {
		return findFieldByIncludes(fieldName, value, null, resultClazz, includes, page, size);
	}
	public <T> PageInfoVO<T> findFieldByIncludes(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, int page, int size) {
		return findFieldBy(fieldName, value, searchEnum, resultClazz, includes, null, page, size);
	}

	public <T> PageInfoVO<T> findFieldByExclude(Object param, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(param, resultClazz, null, exclude, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders, int page, int size) {
		return findFieldByExclude(fieldName, value, null, resultClazz, exclude, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldByExclude(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] exclude, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(fieldName, value, searchEnum, resultClazz, null, exclude, orders, page, size);
	}

	public <T> PageInfoVO<T> findFieldByExclude(Object param, Class<T> resultClazz, String[] exclude, int page, int size) {
		return findFieldBy(param, resultClazz, null, exclude, page, size);
	}
	public <T> PageInfoVO<T> findFieldByExclude(String fieldName, Object value, Class<T> resultClazz, String[] exclude, int page, int size) {
		return findFieldByExclude(fieldName, value, null, resultClazz, exclude, page, size);
	}
	public <T> PageInfoVO<T> findFieldByExclude(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] exclude, int page, int size) {
		return findFieldBy(fieldName, value, searchEnum, resultClazz, null, exclude, page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(Object param, Class<T> resultClazz, int page, int size) {
		// Paged overloads default to PageUtils.getDefaultOrder(false), while the limit and
		// Optional overloads use getDefaultOrder(). These are separate calls, so changing one
		// default does not change the other.
		return findFieldBy(param, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder(false), page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, Class<T> resultClazz, int page, int size) {
		return findFieldBy(fieldName, value, null, resultClazz, page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, int page, int size) {
		// Field-based paged default: it uses the same getDefaultOrder(false) as the parameter
		// variant, not the no-arg form used by the limit overloads.
		return findFieldBy(fieldName, value, searchEnum, resultClazz, getIncludes(resultClazz), null, PageUtils.getDefaultOrder(false), page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude, int page, int size) {
		return findFieldBy(param, resultClazz, includes, exclude, PageUtils.getDefaultOrder(false), page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, Class<T> resultClazz, String[] includes, String[] exclude, int page, int size) {
		return findFieldBy(fieldName, value, null, resultClazz, includes, exclude, page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, String[] exclude, int page, int size) {
		return findFieldBy(fieldName, value, searchEnum, resultClazz, includes, exclude, PageUtils.getDefaultOrder(false), page, size);
	}

	public <T> PageInfoVO<T> findFieldBy(Object param, Class<T> resultClazz, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(param, resultClazz, getIncludes(resultClazz), null, orders, page, size);
	}

	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, Class<T> resultClazz, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(fieldName, value, null, resultClazz, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, List<Sort.Order> orders, int page, int size) {
		// Paged query with caller orders. Includes come from the result class, and exclude stays
		// null.
		return findFieldBy(fieldName, value, searchEnum, resultClazz, getIncludes(resultClazz), null, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(Object param, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders, int page, int size) {
		// Unlike the limit variant, this builder is made from the parameter alone. Includes and
		// exclude travel separately with page and size, so a change to source filtering on one
		// path does not reach the other.
		SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(param);
		return findFieldBy(searchSourceBuilder, resultClazz, includes, exclude, orders, page, size);
	}

	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders, int page, int size) {
		return findFieldBy(fieldName, value, null, resultClazz, includes, exclude, orders, page, size);
	}
	public <T> PageInfoVO<T> findFieldBy(String fieldName, Object value, JestSearchEnum searchEnum, Class<T> resultClazz, String[] includes, String[] exclude, List<Sort.Order> orders, int page, int size) {
		// Same split as the parameter-object variant. The query comes from field, value and
		// searchEnum only, and source filtering is left to the paged call.
		SearchSourceBuilder searchSourceBuilder = newSearchSourceBuilder(fieldName, value, searchEnum);
		return findFieldBy(searchSourceBuilder, resultClazz, includes, exclude, orders, page, size);
	}

	/**
	 * 查询聚合结果
	 */
	public <T> T findAggregationsBy(Object param, Class<T> resultClazz) {
		// Aggregations use the query string from getSearchSourceBuilder with false, not
		// newSearchSourceBuilder. No includes, exclude, orders or size are applied on this path.
		String query = getSearchSourceBuilder(param, false);
		return findAggregationsBy(query, resultClazz);
	}
}
