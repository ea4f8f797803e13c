/*
 * Decrypts the request body before Spring MVC converts it, for handler methods marked with
 * Decrypt. supports picks those methods. beforeBodyRead then reads the whole body as UTF-8 text
 * and decrypts it with the key AesEncryptUtils holds at that moment. It hands the converter a new
 * message whose body is the plain bytes and whose headers are the original ones.
 */
package com.velsaro.service.encrypt.advice;

import com.velsaro.service.encrypt.anno.Decrypt;
import com.velsaro.service.encrypt.util.AesEncryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.springframework.core.MethodParameter;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.RequestBodyAdviceAdapter;

/**
 * 标注 {@link Decrypt} 的接口先将 AES 加密的请求体解密
 */
@ControllerAdvice
public class DecryptRequestBodyAdvice extends RequestBodyAdviceAdapter {

    @Override
    public boolean supports(MethodParameter methodParameter, Type targetType, Class<? extends HttpMessageConverter<?>> converterType) {
        // Looks at the handler method, not the parameter, so each body argument of a Decrypt
        // method is decrypted.
        return methodParameter.hasMethodAnnotation(Decrypt.class);
    }

    @Override
    public HttpInputMessage beforeBodyRead(HttpInputMessage inputMessage, MethodParameter parameter, Type targetType,
                                           Class<? extends HttpMessageConverter<?>> converterType) throws IOException {
        byte[] body;
        try {
            // The body must be Base64 text of the cipher bytes; decrypt trims surrounding
            // whitespace before decoding, so a trailing newline is accepted.
            body = AesEncryptUtils.decrypt(StreamUtils.copyToString(inputMessage.getBody(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any decoding, padding or key failure becomes HttpMessageNotReadableException, which
            // Spring MVC answers with 400; AesWebTest checks this with text encrypted under
            // another key.
            throw new HttpMessageNotReadableException("解密失败", e, inputMessage);
        }
        return new HttpInputMessage() {
            @Override
            public InputStream getBody() {
                // A fresh stream per call lets the body be read again from the start.
                return new ByteArrayInputStream(body);
            }

            @Override
            public HttpHeaders getHeaders() {
                // Content-Type still comes from the client, so the plain body is parsed with the
                // declared media type.
                return inputMessage.getHeaders();
            }
        };
    }
}
