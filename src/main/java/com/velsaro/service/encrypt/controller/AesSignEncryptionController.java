/*
 * Hands out the short keys used with AesEncryptUtils and stores them in Redisson buckets: the web
 * key under rsaPrivateKey and the app key under appRsaPrivateKey. get reuses a stored web key or
 * creates one with trySet. appGet replaces the app key on every call. set seeds either name from
 * the request body only while that name is empty.
 */
package com.velsaro.service.encrypt.controller;

import com.velsaro.service.encrypt.util.AesEncryptUtils;
import com.velsaro.service.redis.redisson.RedissonService;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: AES 签名机密控制层
 **/
@RestController
@RequestMapping("/aesSign/")
public class AesSignEncryptionController {
    @Autowired
    private RedissonService redissonService;

    /**
     * web前端设置机密秘钥
     */
    @RequestMapping("getPrivateKey")
    public String get(){
        // A key that already exists is reused, so every web client inside the 1800-second window
        // receives the same value.
        String privateKey = redissonService.getStr("rsaPrivateKey");
        if (privateKey == null) {
            privateKey = getUuid();
            // 并发首次请求只保留一个秘钥
            if (!redissonService.getRBucket("rsaPrivateKey").trySet(privateKey, 1800L, TimeUnit.SECONDS)) {
                // trySet failed because another request stored its key first. That stored key is
                // read back and returned in place of this request's UUID.
                privateKey = redissonService.getStr("rsaPrivateKey");
            }
        }
        new AesEncryptUtils().setRsaPrivateKey(privateKey);
        return privateKey;
    }

    /**
     * 安卓 设置接口秘钥
     */
    @RequestMapping("/app/getPrivateKey")
    public String appGet(){
        String privateKey = getUuid();
        // Unconditional overwrite: each call issues a new app key, and the previous one is
        // discarded.
        redissonService.setStr("appRsaPrivateKey", privateKey, 1800L);
        return privateKey;
    }

    /**
     * 安卓设置机密秘钥
     */
    @RequestMapping("setPrivateKey")
    public void set(@RequestBody Map<String, Object> params){
        // Each name is checked on its own, so one request can seed the app key, the web key, or
        // both with the same value, but never overwrites an existing key. If the body has no "key"
        // entry and a name is empty, toString throws NullPointerException.
        if (redissonService.getStr("appRsaPrivateKey")==null){
            redissonService.setStr("appRsaPrivateKey",params.get("key").toString(),30000L);
            new AesEncryptUtils().setRsaPrivateKey(params.get("key").toString());
        }
        if (redissonService.getStr("rsaPrivateKey")==null){
            redissonService.setStr("rsaPrivateKey",params.get("key").toString(),30000L);
            new AesEncryptUtils().setRsaPrivateKey(params.get("key").toString());
        }
    }

    /**
     * 生成16位key
     */
    public String getUuid() {
        // Removing the hyphens from a UUID leaves 32 hex characters. The first 16 become the key,
        // and each is one byte in ASCII.
        return UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16);
    }
}
