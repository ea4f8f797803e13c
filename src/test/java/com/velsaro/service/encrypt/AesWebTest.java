/*
 * Web tests for the key endpoints under /aesSign, the request wrapper and the Encrypt and Decrypt
 * advices, run through MockMvc, with the keys stored through RedissonService. The test controller
 * has three routes: one reads the body twice, one returns a map that is encrypted, and one echoes
 * a decrypted JSON body. Each test starts with both stored keys deleted, so a key call creates or
 * reads them afresh.
 */
package com.velsaro.service.encrypt;

import com.alibaba.fastjson.JSON;
import com.velsaro.service.encrypt.anno.Decrypt;
import com.velsaro.service.encrypt.anno.Encrypt;
import com.velsaro.service.encrypt.util.AesEncryptUtils;
import com.velsaro.service.redis.RedisTestSupport;
import com.velsaro.service.redis.redisson.RedissonService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/** The key endpoints, the request wrapper, and @Encrypt/@Decrypt of the tests' controller. */
@SpringBootTest(classes = {RedisTestSupport.Application.class, AesWebTest.EchoController.class}, properties = {
        "jhipster.cache.redis.server=redis://127.0.0.1:6379", "spring.cache.type=simple"})
@AutoConfigureMockMvc
class AesWebTest {

    @Autowired
    MockMvc mockMvc;

    @Autowired
    RedissonService redissonService;

    @RestController
    public static class EchoController {
        @PostMapping("/test/twice")
        public String twice(HttpServletRequest request) throws IOException {
            // Reads the input stream twice; the second read gets the body only because the wrapper
            // gives a fresh stream.
            String first = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
            return first + "|" + StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
        }

        @Encrypt
        @GetMapping("/test/secret")
        public Map<String, Object> secret() {
            return Collections.singletonMap("msg", "hi");
        }

        @Decrypt
        @PostMapping("/test/plain")
        public Map<String, Object> plain(@RequestBody Map<String, Object> body) {
            return body;
        }
    }

    @BeforeEach
    void noKeys() {
        // Removes both stored keys so each test decides which key exists.
        redissonService.deleteKeys("rsaPrivateKey", "appRsaPrivateKey");
    }

    private String call(String path) throws Exception {
        // Fails unless the status is 200, and returns the body as text.
        return mockMvc.perform(get(path)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    @Test
    void webKeyIsKeptForHalfAnHour() throws Exception {
        String key = call("/aesSign/getPrivateKey");
        // A web key has 16 characters, matching the 16 bytes AES needs for its key.
        assertThat(key).hasSize(16);
        // A second call returns the stored key instead of making a new one.
        assertThat(call("/aesSign/getPrivateKey")).isEqualTo(key);
        assertThat(redissonService.getStr("rsaPrivateKey")).isEqualTo(key);
        // 1800000 ms is 30 minutes; the lower bound allows for the time since the key was stored.
        assertThat(redissonService.getRBucketTtl("rsaPrivateKey")).isBetween(1790_000L, 1800_000L);
        // The endpoint also installs the key in AesEncryptUtils, so a round trip works.
        assertThat(AesEncryptUtils.decrypt(AesEncryptUtils.encrypt("x"))).isEqualTo("x");
    }

    @Test
    void keptKeyReachesTheCipher() throws Exception {
        redissonService.setStr("rsaPrivateKey", "0123456789abcdef", 100L);
        // Clearing the cipher's key shows that the endpoint installs a key it finds in the store,
        // not only one it creates.
        new AesEncryptUtils().setRsaPrivateKey(null);
        assertThat(call("/aesSign/getPrivateKey")).isEqualTo("0123456789abcdef");
        // The encrypted answer comes as a JSON string; unquoting it and decrypting gives the
        // controller's map as JSON.
        assertThat(AesEncryptUtils.decrypt(JSON.parseObject(call("/test/secret"), String.class))).isEqualTo("{\"msg\":\"hi\"}");
    }

    @Test
    void appKeyIsNewEachTime() throws Exception {
        String first = call("/aesSign/app/getPrivateKey");
        String second = call("/aesSign/app/getPrivateKey");
        // Unlike the web key, each app key call makes a new key and overwrites appRsaPrivateKey.
        assertThat(first).hasSize(16).isNotEqualTo(second);
        assertThat(redissonService.getStr("appRsaPrivateKey")).isEqualTo(second);
    }

    @Test
    void setPrivateKeyStoresWhereNoneIsKept() throws Exception {
        redissonService.setStr("rsaPrivateKey", "0123456789abcdef", 100L);
        // The posted key goes to appRsaPrivateKey, and the stored web key stays as it is.
        mockMvc.perform(post("/aesSign/setPrivateKey").contentType(MediaType.APPLICATION_JSON).content("{\"key\":\"fedcba9876543210\"}"))
                .andExpect(status().isOk());
        assertThat(redissonService.getStr("appRsaPrivateKey")).isEqualTo("fedcba9876543210");
        assertThat(redissonService.getStr("rsaPrivateKey")).isEqualTo("0123456789abcdef");
    }

    @Test
    void requestBodyCanBeReadTwice() throws Exception {
        mockMvc.perform(post("/test/twice").content("body")).andExpect(content().string("body|body"));
    }

    @Test
    void encryptAndDecryptRoundTripWithTheCurrentKey() throws Exception {
        call("/aesSign/getPrivateKey");
        String answer = JSON.parseObject(call("/test/secret"), String.class);
        assertThat(AesEncryptUtils.decrypt(answer)).isEqualTo("{\"msg\":\"hi\"}");

        // The body is cipher text under the current key; after decryption it is parsed as JSON and
        // echoed back.
        mockMvc.perform(post("/test/plain").contentType(MediaType.APPLICATION_JSON).content(AesEncryptUtils.encrypt("{\"a\":1}")))
                .andExpect(status().isOk()).andExpect(content().json("{\"a\":1}"));
        // Text encrypted under a different key must fail to decrypt.
        new AesEncryptUtils().setRsaPrivateKey("0000000000000000");
        String wrong = AesEncryptUtils.encrypt("{\"a\":1}");
        // Deleting the stored web key and calling the web endpoint again puts a newly made key in
        // the cipher, so wrong no longer decrypts and the advice answers 400.
        call("/aesSign/app/getPrivateKey");
        redissonService.deleteKeys("rsaPrivateKey");
        call("/aesSign/getPrivateKey");
        mockMvc.perform(post("/test/plain").contentType(MediaType.APPLICATION_JSON).content(wrong))
                .andExpect(status().isBadRequest());
    }
}
