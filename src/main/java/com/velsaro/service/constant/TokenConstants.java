package com.velsaro.service.constant;

/**
 * 统一管理与Token相关的全局标识和常量类
 * @description TokenConstants
 */
public class TokenConstants {

    /** 请求Token名称 */
    public static final String ACCESS_TOKEN_HEADER_NAME = "auth_token";

    /** 用户权限key */
    public static final String USER_AUTHORITIES_KEY = "user_authorities_key:%s,organization,%s";

    /** Token过期时间 */
    public static final int MILLISECOND = 1800;
}
