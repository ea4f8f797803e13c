// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.bean.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 列表排序条件：属性名称，是否倒序
 */
@Data
@AllArgsConstructor
public class ListSortDTO {
    private String name;
    private boolean desc;
}
