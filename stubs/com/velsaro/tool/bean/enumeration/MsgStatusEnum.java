// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.bean.enumeration;

/**
 * 消息状态
 */
public enum MsgStatusEnum {

    ERROR(500, "系统错误"),
    PARAM_ERROR(400, "参数错误");

    private final int status;
    private final String msg;

    MsgStatusEnum(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
