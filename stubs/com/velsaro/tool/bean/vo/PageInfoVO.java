// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.bean.vo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分页结果
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageInfoVO<T> {
    /** 总页数 */
    private int totalPages;
    /** 总条数 */
    private long totalSizes;
    /** 当前页数据 */
    private List<T> content;
}
