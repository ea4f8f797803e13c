package com.velsaro.service.amqp;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Amqp消费异常记录
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AmqpErrorDTO implements Serializable {

    /** 微服务名称 */
    private String serverName;
    /** 容器名称或本机IP */
    private String dockerName;
    /** 异常方法 */
    private String methods;
    /** 消息内容 */
    private String param;
    /** 异常类型 */
    private String type;
    /** 时间 */
    private LocalDateTime createTime;
    /** 异常栈 */
    private String content;
}
