/*
 * Replaces each HTTP request with a wrapper that reads the whole body into memory before the rest
 * of the chain runs. Later code can then call getInputStream or getReader any number of times.
 * Each stream or reader the wrapper hands out starts again at the first byte of the same buffered
 * array.
 */
package com.velsaro.service.filter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ReadListener;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.StreamUtils;

/**
 * 包装请求，使请求体可以重复读取
 */
public class RequestWrapperFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        // Requests that are not HTTP go on unchanged.
        if (request instanceof HttpServletRequest) {
            request = new RequestWrapper((HttpServletRequest) request);
        }
        chain.doFilter(request, response);
    }

    /**
     * 缓存请求体的请求
     */
    public static class RequestWrapper extends HttpServletRequestWrapper {

        private final byte[] body;

        public RequestWrapper(HttpServletRequest request) throws IOException {
            super(request);
            // 先解析表单、上传参数，读取请求体后参数仍可获取
            request.getParameterMap();
            // The body is buffered once, for the life of the request; an empty body gives an empty
            // array.
            this.body = StreamUtils.copyToByteArray(request.getInputStream());
        }

        /**
         * Returns the buffered array itself, so a change made by a caller shows in every later
         * read.
         */
        public byte[] getBody() {
            return body;
        }

        @Override
        public ServletInputStream getInputStream() {
            // Each call wraps the same array in a new stream, which is what lets the body be read
            // again from the start.
            ByteArrayInputStream in = new ByteArrayInputStream(body);
            return new ServletInputStream() {
                @Override
                public boolean isFinished() {
                    // True once every buffered byte has been read; for an empty body it is true at
                    // once.
                    return in.available() == 0;
                }

                @Override
                public boolean isReady() {
                    // The data is already in memory, so a read never blocks.
                    return true;
                }

                @Override
                public void setReadListener(ReadListener readListener) {
                    // Asynchronous reading is not offered by this stream.
                    throw new UnsupportedOperationException();
                }

                @Override
                public int read() {
                    // Gives -1 after the last byte, as InputStream requires.
                    return in.read();
                }
            };
        }

        @Override
        public BufferedReader getReader() {
            String encoding = getCharacterEncoding();
            // Falls back to UTF-8 when the request names no encoding; an unknown name makes
            // Charset.forName throw.
            Charset charset = encoding != null ? Charset.forName(encoding) : StandardCharsets.UTF_8;
            return new BufferedReader(new InputStreamReader(getInputStream(), charset));
        }
    }
}
