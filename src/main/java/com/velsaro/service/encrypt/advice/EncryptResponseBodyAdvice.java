/*
 * Encrypts the return value of handler methods marked with Encrypt just before the value is
 * written. A String is encrypted as it is, and any other value is first turned into JSON with
 * fastjson. The Base64 cipher text then replaces the body and goes to the selected converter.
 */
package com.velsaro.service.encrypt.advice;

import com.alibaba.fastjson.JSON;
import com.velsaro.service.encrypt.anno.Encrypt;
import com.velsaro.service.encrypt.util.AesEncryptUtils;

import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * 标注 {@link Encrypt} 的接口返回 AES 加密后的内容
 */
@ControllerAdvice
public class EncryptResponseBodyAdvice implements ResponseBodyAdvice<Object> {

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // Only a method-level Encrypt is checked here.
        return returnType.hasMethodAnnotation(Encrypt.class);
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType,
                                  Class<? extends HttpMessageConverter<?>> selectedConverterType,
                                  ServerHttpRequest request, ServerHttpResponse response) {
        try {
            // For example the map {msg=hi} becomes {"msg":"hi"} before encryption; AesWebTest
            // reads the response back as a JSON string.
            return AesEncryptUtils.encrypt(body instanceof String ? (String) body : JSON.toJSONString(body));
        } catch (Exception e) {
            // The interface method cannot throw checked exceptions, so a failure is wrapped in an
            // unchecked one.
            throw new IllegalStateException("加密失败", e);
        }
    }
}
