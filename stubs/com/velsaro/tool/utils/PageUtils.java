// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.utils;

import com.velsaro.tool.bean.vo.PageInfoVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.domain.Sort;

/**
 * 分页工具，页码从1开始
 */
public class PageUtils {

    /** 默认排序：id 倒序 */
    public static List<Sort.Order> getDefaultOrder() {
        return getDefaultOrder(false);
    }

    /** 默认排序：id */
    public static List<Sort.Order> getDefaultOrder(boolean isAsc) {
        List<Sort.Order> orders = new ArrayList<>();
        orders.add(isAsc ? Sort.Order.asc("id") : Sort.Order.desc("id"));
        return orders;
    }

    /** 页码、条数转为起始位置 */
    public static int nativePage(int page, int size) {
        return Math.max(page - 1, 0) * size;
    }

    /** "属性,asc|desc"：缺省为升序 */
    public static boolean isAsc(String[] orders) {
        return orders == null || orders.length < 2 || !"desc".equalsIgnoreCase(orders[1].trim());
    }

    public static <T> PageInfoVO<T> getPageInfo(int pages, long total, List<T> content) {
        return new PageInfoVO<>(pages, total, content);
    }
}
