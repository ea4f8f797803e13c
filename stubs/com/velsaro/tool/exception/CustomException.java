// Stand-in for the maker's com.velsaro.tool library, which can't be had: only what this starter calls.
package com.velsaro.tool.exception;

import com.velsaro.tool.bean.enumeration.MsgStatusEnum;

/**
 * 业务异常
 */
public class CustomException extends RuntimeException {

    /** 状态码 */
    private final int status;

    public CustomException(String message) {
        this(MsgStatusEnum.ERROR.getStatus(), message);
    }

    public CustomException(Enum<?> status) {
        this(status instanceof MsgStatusEnum ? ((MsgStatusEnum) status).getStatus() : MsgStatusEnum.ERROR.getStatus(),
                status instanceof MsgStatusEnum ? ((MsgStatusEnum) status).getMsg() : status.name());
    }

    public CustomException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
