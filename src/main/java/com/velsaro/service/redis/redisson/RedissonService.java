/*
 * Wraps a RedissonClient in helpers for Redis strings, per-entry-expiring maps, sets, sorted sets,
 * lists, queues, deques, atomic counters, topics and key scans. Most structures are opened with
 * StringCodec, so values travel as plain text; objects are turned into JSON text with fastjson on
 * write and parsed back on read. Write helpers come in three kinds: plain ones read the current
 * time-to-live first and reapply it after writing, Cover ones write without reading it, and ones
 * taking outTime (seconds unless a TimeUnit is given) set a new expiry. The client is the only
 * state; every call opens a fresh handle by name.
 */
package com.velsaro.service.redis.redisson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velsaro.tool.utils.ArrayUtils;
import com.velsaro.tool.utils.BeanUtils;
import com.velsaro.tool.utils.IterableUtils;
import com.velsaro.tool.utils.NumeralUtils;
import com.velsaro.tool.utils.ObjectUtils;
import com.velsaro.tool.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.Data;

import org.redisson.api.RAtomicLong;
import org.redisson.api.RBucket;
import org.redisson.api.RDeque;
import org.redisson.api.RKeys;
import org.redisson.api.RList;
import org.redisson.api.RMap;
import org.redisson.api.RMapCache;
import org.redisson.api.RQueue;
import org.redisson.api.RSet;
import org.redisson.api.RSortedSet;
import org.redisson.api.RTopic;
import org.redisson.api.RedissonClient;
import org.redisson.client.codec.StringCodec;

/**
 * 使用RedissonClient来操作redis，支持多种数据结构操作
 *
 * @ClassName RedissonService
 */
public class RedissonService {
    /**
     * Every helper opens its Redis object by name from this client, so no handle is kept between
     * calls and the methods share nothing but this connection.
     */
    private final RedissonClient redissonClient;

    public RedissonService(RedissonClient redissonClient) {
        this.redissonClient = redissonClient;
    }

    /**
     * Opens a string bucket with StringCodec, so the value is written and read as plain text; all
     * string and JSON-object helpers go through it, and text written with another codec may fail
     * to parse, which getObj and getObjForList recover from.
     */
    public RBucket getRBucket(String name) {
        return this.redissonClient.getBucket(name, StringCodec.INSTANCE);
    }

    /**
     * 不指定编解码器，使用客户端默认Codec
     *
     * @param name
     * @return
     */
    public RBucket getRBucketNotCodec(String name) {
        // Uses the client's configured default codec instead of StringCodec; the NotCodec readers
        // use it to recover values that the string path cannot parse.
        return this.redissonClient.getBucket(name);
    }

    /**
     * 获取Ttl
     *
     * @param name
     * @return
     */
    public long getRBucketTtl(String name) {
        // Redisson reports the remaining time in milliseconds, -1 when the key has no expiry and
        // -2 when the key does not exist; verifyTtl rejects exactly those two values.
        return getRBucket(name).remainTimeToLive();
    }

    /**
     * 删除
     *
     * @param name
     */
    public void deleteRBucket(String name) {
        RBucket<Object> rBucket = getRBucket(name);
        if (ObjectUtils.isNotEmpty(rBucket)) {
            rBucket.delete();
        }
    }

    /**
     * 设置字符串类型
     *
     * @param name
     * @param value
     */
    public void setStr(String name, String value, long outTime, TimeUnit timeUnit) {
        // Writes the value with a fresh expiry, replacing whatever expiry the key had before.
        RBucket<String> rBucket = getRBucket(name);
        rBucket.set(value, outTime, timeUnit);
    }

    /**
     * 设置字符串类型
     *
     * @param name
     * @param value
     */
    public void setStr(String name, String value, long outTime) {
        // Same as the four-argument form with the time counted in seconds, so setStr("k", "v", 60)
        // keeps the value for one minute.
        this.setStr(name, value, outTime, TimeUnit.SECONDS);
    }

    /**
     * 设置字符串类型
     *
     * @param name
     * @param value
     */
    public void setStr(String name, String value) {
        RBucket<String> rBucket = getRBucket(name);
        // The TTL is read before the write because a plain set stores the value without expiry; if
        // 30000 ms remained, the new value is written with 30000 ms and so still expires at about
        // the same moment.
        long remainTimeToLive = rBucket.remainTimeToLive();
        if (verifyTtl(remainTimeToLive)) {
            rBucket.set(value, Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
        } else {
            // Reached for -1 (no expiry) and -2 (missing key), so a new key or a key without
            // expiry ends up with no expiry.
            rBucket.set(value);
        }
    }

    /**
     * 设置字符串类型 覆盖
     *
     * @param name
     * @param value
     */
    public void setStrCover(String name, String value) {
        RBucket<String> rBucket = getRBucket(name);
        // No TTL is read here, so an expiry the key had is dropped and the new value lives until
        // deleted.
        rBucket.set(value);
    }

    /**
     * 获取字符串
     *
     * @param name
     * @return
     */
    public String getStr(String name) {
        RBucket<String> rBucket = getRBucket(name);
        if (ObjectUtils.isNotEmpty(rBucket)) {
            // Returns the stored text, or null when the key holds no value.
            return rBucket.get();
        }
        return null;
    }

    /**
     * 获取name+xx所有
     *
     * @param name
     * @return
     */
    public List<String> getStrAll(String name) {
        // The name is used as a glob pattern, so a prefix needs a trailing star: with "order:*"
        // the result holds the values of keys such as "order:1" and "order:2".
        Map<String, Object> map = getStrAllToMap(name);
        return ArrayUtils.collectionToList(map.values(), String.class);
    }

    /**
     * 获取name+xx所有
     *
     * @param name
     * @return
     */
    public Map<String, Object> getStrAllToMap(String name) {
        // Matching keys are collected by a pattern scan first and then fetched in one multi-get
        // through StringCodec; the multi-get only runs when at least one key matched, otherwise an
        // empty mutable map is returned.
        String[] keys = getKeysToArray(name);
        if (ArrayUtils.isNotEmpty(keys)) {
            return this.redissonClient.getBuckets(StringCodec.INSTANCE).get(keys);
        }
        return new HashMap<String, Object>();
    }

    /**
     * 设置对象(存为JSON字符串)
     *
     * @param name
     * @param value
     */
    public void setObj(String name, Object value, long outTime, TimeUnit timeUnit) {
        RBucket rBucket = getRBucket(name);
        // The value is serialized with fastjson before storage, so even a String argument is
        // stored as a JSON string literal with quotes, and objects as JSON text.
        rBucket.set(JSON.toJSONString(value), outTime, timeUnit);
    }

    /**
     * 设置对象(存为JSON字符串)
     *
     * @param name
     * @param value
     */
    public void setObj(String name, Object value, long outTime) {
        // Delegates with the time counted in seconds.
        this.setObj(name, value, outTime, TimeUnit.SECONDS);
    }

    private boolean verifyTtl(long remainTimeToLive) {
        // True only for a real remaining time: 4500 passes and is reapplied by the callers, while
        // -1 and -2 make them write without expiry.
        return NumeralUtils.unequal(remainTimeToLive, -1L) && NumeralUtils.unequal(remainTimeToLive, -2L);
    }

    /**
     * 设置对象(存为JSON字符串)
     *
     * @param name
     * @param value
     */
    public void setObj(String name, Object value) {
        RBucket rBucket = getRBucket(name);
        // Reads the remaining TTL first so the JSON write keeps the key's expiry, the same rule as
        // the two-argument setStr.
        long remainTimeToLive = rBucket.remainTimeToLive();
        if (verifyTtl(remainTimeToLive)) {
            rBucket.set(JSON.toJSONString(value), Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
        } else {
            rBucket.set(JSON.toJSONString(value));
        }
    }

    /**
     * 设置对象(存为JSON字符串) 覆盖
     *
     * @param name
     * @param value
     */
    public void setObjCover(String name, Object value) {
        RBucket rBucket = getRBucket(name);
        // Overwrites the value as JSON text without reading the TTL, so any expiry on the key is
        // dropped.
        rBucket.set(JSON.toJSONString(value));
    }

    /**
     * 获取对象
     * 这里如果报错，说明redis存一个不是obj,json->obj
     * 需要进行转换
     *
     * @param name
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T getObj(String name, Class<T> clazz) {
        RBucket<String> rBucket = getRBucket(name);
        if (ObjectUtils.isNotEmpty(rBucket)) {
            String res = rBucket.get();
            // The text is parsed into clazz; a JSONException means the stored text is not valid
            // JSON for that type, which sends the read to the default-codec path below.
            try {
                return JSONObject.parseObject(res, clazz);
            } catch (JSONException e) {
                // Re-reads the same key through the client's default codec; if that yields a
                // value, it is written back as JSON text with setObj, keeping the expiry, so later
                // reads succeed on the string path. Exceptions thrown by this fallback are not
                // caught here.
                T objNotCodec = this.getObjNotCodec(name, clazz);
                if (ObjectUtils.isNotEmpty(objNotCodec)) {
                    this.setObj(name, objNotCodec);
                    return objNotCodec;
                }
            }
        }
        // Reached when the handle check fails or when the parse failed and the fallback produced
        // nothing.
        return null;
    }

    /**
     * 获取单个source,字符串->对象
     *
     * @param name
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T getObjNotCodec(String name, Class<T> clazz) {
        RBucket<String> rBucket = getRBucketNotCodec(name);
        if (ObjectUtils.isNotEmpty(rBucket)) {
            String res = rBucket.get();
            // Reads through the default codec and parses the result as JSON into clazz; no
            // exception is caught, so a parse failure reaches the caller.
            return JSONObject.parseObject(res, clazz);
        }
        return null;
    }

    /**
     * 获取所有对象
     *
     * @param name
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> List<T> getObjAll(String name, Class<T> clazz) {
        Map<String, Object> map = getStrAllToMap(name);
        // Loads every value whose key matches the pattern and converts each into clazz through the
        // collection helper.
        return ArrayUtils.collectionObjToList(map.values(), clazz);
    }

    /**
     * 获取list对象
     *
     * @param name
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> List<T> getObjForList(String name, Class<T> clazz) {
        RBucket<String> rBucket = getRBucket(name);
        if (ObjectUtils.isNotEmpty(rBucket)) {
            String res = rBucket.get();
            try {
                // Parses the stored text as a JSON array of clazz; on a JSONException the value is
                // re-read through the default codec and, when that gives a non-empty list, stored
                // back as JSON text with its expiry kept.
                return JSONArray.parseArray(res, clazz);
            } catch (JSONException e) {
                List<T> objForListNotCodec = this.getObjForListNotCodec(name, clazz);
                if (ArrayUtils.isNotEmpty(objForListNotCodec)) {
                    this.setObj(name, objForListNotCodec);
                    return objForListNotCodec;
                }
            }
        }
        // Returns a new empty list, not null, when the handle check fails or both reads fail to
        // give a non-empty list.
        return new ArrayList<T>();
    }

    /**
     * 获取单个source,字符串->list
     *
     * @param name
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> List<T> getObjForListNotCodec(String name, Class<T> clazz) {
        RBucket<String> rBucket = getRBucketNotCodec(name);
        if (ObjectUtils.isNotEmpty(rBucket)) {
            String res = rBucket.get();
            // Default-codec read parsed as a JSON array; parse failures are not caught here.
            return JSONArray.parseArray(res, clazz);
        }
        return new ArrayList<T>();
    }

    /**
     * 获取所有list对象
     *
     * @param name
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> List<List<T>> getObjForListAll(String name, Class<T> clazz) {
        Map<String, Object> map = getStrAllToMap(name);
        // Each value of a key matching the pattern is converted into its own list of clazz, giving
        // one list per matched key.
        return ArrayUtils.collectionListToList(map.values(), clazz);
    }

    /**
     * 获取Set<>对象
     *
     * @param name
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Set<T> getObjForSet(String name, Class<T> clazz) {
        // Goes through getObjForList, so the same JSON parse and default-codec recovery apply
        // before the list becomes a set.
        List<T> objForList = getObjForList(name, clazz);
        return ArrayUtils.listToSet(objForList);
    }

    /**
     * 获取所有Set<>对象
     *
     * @param name
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> Set<List<T>> getObjForSetAll(String name, Class<T> clazz) {
        Map<String, Object> map = getStrAllToMap(name);
        // Same pattern lookup as getObjForListAll, with each value converted into a set-shaped
        // result by the collection helper.
        return ArrayUtils.collectionListToSet(map.values(), clazz);
    }

    public RMap getRMap(String name) {
        // Plain Redis hash opened with StringCodec; its entries have no TTL of their own, and the
        // put and value-read helpers below all go through getRMapCache instead.
        return this.redissonClient.getMap(name, StringCodec.INSTANCE);
    }

    /**
     * 获取Ttl
     *
     * @param name
     * @return
     */
    public long getRMapTtl(String name) {
        // Whole-map TTL in milliseconds, with the same -1 and -2 meanings as for buckets.
        return getRMap(name).remainTimeToLive();
    }

    /**
     * 删除
     *
     * @param name
     */
    public void deleteRMap(String name) {
        RMap<Object, Object> rMap = getRMap(name);
        if (ObjectUtils.isNotEmpty(rMap)) {
            rMap.delete();
        }
    }

    public RMapCache getRMapCache(String name) {
        // RMapCache is Redisson's map that can give each entry its own expiry, which the per-key
        // TTL helpers below rely on.
        return this.redissonClient.getMapCache(name, StringCodec.INSTANCE);
    }

    /**
     * 获取Ttl
     *
     * @param name
     * @return
     */
    public long getRMapCacheTtl(String name) {
        // TTL of the whole map object, not of any single entry.
        return getRMapCache(name).remainTimeToLive();
    }

    /**
     * 获取Ttl
     *
     * @param name
     * @return
     */
    public long getRMapCacheTtl(String name, String k) {
        // TTL of one entry in milliseconds, read by key; the single-key putMap and putMapObj read
        // this to keep an entry's expiry when overwriting it.
        return getRMapCache(name).remainTimeToLive(k);
    }

    /**
     * 删除
     *
     * @param name
     */
    public void deleteRMapCache(String name) {
        RMapCache<Object, Object> rMapCache = getRMapCache(name);
        if (ObjectUtils.isNotEmpty(rMapCache)) {
            rMapCache.delete();
        }
    }

    /**
     * 删除
     *
     * @param name
     */
    public void deleteRMapCache(String name, String... keys) {
        // Wraps the varargs in a list and reuses the list overload.
        this.deleteRMapCache(name, Arrays.asList(keys));
    }

    /**
     * 删除
     *
     * @param name
     */
    public void deleteRMapCache(String name, List<String> keys) {
        RMapCache<Object, Object> rMapCache = getRMapCache(name);
        if (ObjectUtils.isNotEmpty(rMapCache)) {
            // Removes the keys one call at a time, so n keys cost n round trips; keys not present
            // are simply skipped by the map.
            for (String key : keys) {
                rMapCache.remove(key);
            }
        }
    }

    /**
     * RMapCache 数据结构
     */
    @Data
    public static class MapDTO<K, V> {
        private K k;
        private V v;
        /**
         * Expiry in seconds; left null by the two-argument constructor, in which case putMap
         * stores the entry without its own expiry.
         */
        private Long outTime;

        public MapDTO(K k, V v) {
            this.k = k;
            this.v = v;
        }

        public MapDTO(K k, V v, Long outTime) {
            this.k = k;
            this.v = v;
            this.outTime = outTime;
        }

    }

    /**
     * 存入map键值对
     *
     * @param name
     * @param mapParams
     */
    public void putMap(String name, MapDTO... mapParams) {
        RMapCache mapCache = getRMapCache(name);
        for (MapDTO mapParam : mapParams) {
            // Each entry decides its own expiry: MapDTO("a", "1", 60L) expires 60 seconds after
            // the put, while MapDTO("b", "2") has none; the fields are read directly since the
            // nested class is in scope.
            if (ObjectUtils.isNotEmpty(mapParam.getOutTime())) {
                mapCache.put(mapParam.k, mapParam.v, mapParam.getOutTime(), TimeUnit.SECONDS);
            } else {
                mapCache.put(mapParam.k, mapParam.v);
            }
        }
    }

    /**
     * 存入单个map
     *
     * @param name
     */
    public void putMap(String name, String key, Object value) {
        RMapCache mapCache = getRMapCache(name);
        // Reads this entry's own TTL so an overwrite keeps it: an entry with 5000 ms left is
        // rewritten with 5000 ms, while a new entry or one without expiry is stored without.
        long remainTimeToLive = mapCache.remainTimeToLive(key);
        if (verifyTtl(remainTimeToLive)) {
            mapCache.put(key, value, Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
        } else {
            mapCache.put(key, value);
        }
    }

    /**
     * 存入单个map 覆盖
     *
     * @param name
     */
    public void putMapCover(String name, String key, Object value) {
        RMapCache mapCache = getRMapCache(name);
        // Overwrites the entry without reading its TTL.
        mapCache.put(key, value);
    }

    /**
     * 存入单个map 转存
     *
     * @param name
     */
    public void putMap(String name, String key, Object value, long outTime) {
        RMapCache mapCache = getRMapCache(name);
        // Sets a new per-entry expiry in seconds, replacing any the entry had.
        mapCache.put(key, value, outTime, TimeUnit.SECONDS);
    }

    /**
     * 存入单个map 转存
     *
     * @param name
     */
    public void putMap(String name, String key, Object value, long outTime, TimeUnit timeUnit) {
        RMapCache mapCache = getRMapCache(name);
        // Same as the seconds overload with the caller's time unit.
        mapCache.put(key, value, outTime, timeUnit);
    }

    /**
     * 存入多个map
     *
     * @param name
     */
    public void putMap(String name, List<Map<String, Object>> maps) {
        RMapCache mapCache = getRMapCache(name);
        // Maps are applied in list order, so a key present in two maps ends with the later value;
        // each entry costs a TTL read and a put.
        for (Map<String, Object> map : maps) {
            map.forEach((key, value) -> {
                long remainTimeToLive = mapCache.remainTimeToLive(key);
                if (verifyTtl(remainTimeToLive)) {
                    mapCache.put(key, value, Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
                } else {
                    mapCache.put(key, value);
                }
            });
        }
    }

    /**
     * 存入多个map 覆盖
     *
     * @param name
     */
    public void putMapCover(String name, List<Map<String, Object>> maps) {
        RMapCache mapCache = getRMapCache(name);
        for (Map<String, Object> map : maps) {
            // Overwrites each entry without any expiry, dropping the one it had.
            map.forEach((key, value) -> {
                mapCache.put(key, value);
            });
        }
    }

    /**
     * 存入多个map 转存
     *
     * @param name
     */
    public void putMapCover(String name, List<Map<String, Object>> maps, long outTime) {
        RMapCache mapCache = getRMapCache(name);
        for (Map<String, Object> map : maps) {
            map.forEach((key, value) -> {
                // Every entry gets the same fresh expiry in seconds, regardless of any it had
                // before.
                mapCache.put(key, value, outTime, TimeUnit.SECONDS);
            });
        }
    }

    /**
     * 存入多个map 转存
     *
     * @param name
     */
    public void putMapCover(String name, List<Map<String, Object>> maps, long outTime, TimeUnit timeUnit) {
        RMapCache mapCache = getRMapCache(name);
        for (Map<String, Object> map : maps) {
            map.forEach((key, value) -> {
                // Same as the seconds overload with the caller's time unit.
                mapCache.put(key, value, outTime, timeUnit);
            });
        }
    }

    /**
     * 存入单个map
     *
     * @param name
     */
    public void putMapObj(String name, String key, Object value) {
        RMapCache mapCache = getRMapCache(name);
        // Same TTL-preserving rule as putMap, but the value is stored as JSON text so getMapValue
        // can parse it back into a type.
        long remainTimeToLive = mapCache.remainTimeToLive(key);
        if (verifyTtl(remainTimeToLive)) {
            mapCache.put(key, JSON.toJSONString(value), Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
        } else {
            mapCache.put(key, JSON.toJSONString(value));
        }
    }

    /**
     * 存入单个map
     *
     * @param name
     */
    public void putMapObjCover(String name, String key, Object value) {
        RMapCache mapCache = getRMapCache(name);
        // Stores JSON text without reading the entry's TTL.
        mapCache.put(key, JSON.toJSONString(value));
    }

    /**
     * 存入单个map
     *
     * @param name
     */
    public void putMapObj(String name, String key, Object value, long outTime) {
        RMapCache mapCache = getRMapCache(name);
        // JSON text with a new expiry in seconds for this entry.
        mapCache.put(key, JSON.toJSONString(value), outTime, TimeUnit.SECONDS);
    }

    /**
     * 存入单个map
     *
     * @param name
     */
    public void putMapObj(String name, String key, Object value, long outTime, TimeUnit timeUnit) {
        RMapCache mapCache = getRMapCache(name);
        // JSON text with a new expiry in the caller's time unit.
        mapCache.put(key, JSON.toJSONString(value), outTime, timeUnit);
    }

    /**
     * 存入多个map
     *
     * @param name
     */
    public void putMapObj(String name, List<Map<String, Object>> maps) {
        RMapCache mapCache = getRMapCache(name);
        for (Map<String, Object> map : maps) {
            map.forEach((key, value) -> {
                // Per-key TTL read and reapplied for each entry, values converted to JSON text;
                // later maps in the list win on duplicate keys.
                long remainTimeToLive = mapCache.remainTimeToLive(key);
                if (verifyTtl(remainTimeToLive)) {
                    mapCache.put(key, JSON.toJSONString(value), Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
                } else {
                    mapCache.put(key, JSON.toJSONString(value));
                }
            });
        }
    }

    /**
     * 存入多个map 覆盖
     *
     * @param name
     */
    public void putMapObjCover(String name, List<Map<String, Object>> maps) {
        RMapCache mapCache = getRMapCache(name);
        for (Map<String, Object> map : maps) {
            map.forEach((key, value) -> {
                // Writes each entry as JSON text without reading its TTL.
                mapCache.put(key, JSON.toJSONString(value));
            });
        }
    }

    /**
     * 存入多个map 转存
     *
     * @param name
     */
    public void putMapObjCover(String name, List<Map<String, Object>> maps, long outTime) {
        RMapCache mapCache = getRMapCache(name);
        for (Map<String, Object> map : maps) {
            map.forEach((key, value) -> {
                // Every entry becomes JSON text with the same fresh expiry in seconds.
                mapCache.put(key, JSON.toJSONString(value), outTime, TimeUnit.SECONDS);
            });
        }
    }

    /**
     * 存入多个map 转存
     *
     * @param name
     */
    public void putMapObjCover(String name, List<Map<String, Object>> maps, long outTime, TimeUnit timeUnit) {
        RMapCache mapCache = getRMapCache(name);
        for (Map<String, Object> map : maps) {
            map.forEach((key, value) -> {
                // Same as the seconds overload with the caller's time unit.
                mapCache.put(key, JSON.toJSONString(value), outTime, timeUnit);
            });
        }
    }

    public <K, V> V getMapValue(String name, Object k, Class<V> clazz) {
        RMapCache rMapCache = this.getRMapCache(name);
        if (ObjectUtils.isNotEmpty(rMapCache)) {
            Object obj = rMapCache.get(k);
            if (ObjectUtils.isNotEmpty(obj)) {
                // Through StringCodec the value comes back as a String, so with clazz String.class
                // it is returned as is; the comparison is on the exact class, so subclasses do not
                // match.
                if (clazz == obj.getClass()) {
                    return (V) obj;
                }
                // Other classes are parsed from the text, e.g. stored text {"id":1} becomes an
                // instance of clazz with id 1; a missing key returns null below.
                return JSONObject.parseObject(obj.toString(), clazz);
            }
        }
        return null;
    }

    public <K, V> List<V> getMapListValue(String name, Object k, Class<V> clazz) {
        RMapCache rMapCache = this.getRMapCache(name);
        if (ObjectUtils.isNotEmpty(rMapCache)) {
            Object obj = rMapCache.get(k);
            if (ObjectUtils.isNotEmpty(obj)) {
                try {
                    // If the class the helper derives from the value's class equals clazz, the
                    // value is returned as a list directly; any exception from this check is
                    // ignored so the JSON path below still runs.
                    if (clazz == BeanUtils.genericClass(obj.getClass())) {
                        return (List) obj;
                    }
                } catch (Exception e) {
                }
                // Otherwise the text form of the value is parsed as a JSON array of clazz.
                return JSONArray.parseArray(obj.toString(), clazz);
            }
        }
        return null;
    }

    public Object getMapValue(String name, Object k) {
        RMapCache rMapCache = this.getRMapCache(name);
        if (ObjectUtils.isNotEmpty(rMapCache)) {
            // Raw value as decoded by StringCodec, with no conversion.
            return rMapCache.get(k);
        }
        return null;
    }

    public RSortedSet getRSortedSet(String name) {
        // Sorted set opened with StringCodec; elements are kept in order by Redisson.
        return this.redissonClient.getSortedSet(name, StringCodec.INSTANCE);
    }

    /**
     * 删除
     *
     * @param name
     */
    public void deleteRSortedSet(String name) {
        RSortedSet<Object> rSortedSet = getRSortedSet(name);
        if (ObjectUtils.isNotEmpty(rSortedSet)) {
            rSortedSet.delete();
        }
    }

    /**
     * 添加RSortedSet
     *
     * @param name
     * @param vs
     */
    public void addSortedSetObj(String name, Object... vs) {
        RSortedSet sortedSet = getRSortedSet(name);
        // Adds all given elements in one call.
        sortedSet.addAll(Arrays.asList(vs));
    }

    /**
     * 添加RSortedSet
     *
     * @param name
     * @param vs
     */
    public void addSortedSet(String name, List vs) {
        RSortedSet sortedSet = getRSortedSet(name);
        // List form of addSortedSetObj, with no expiry handling.
        sortedSet.addAll(vs);
    }

    public RSet getRSet(String name) {
        // Plain Redis set of strings, opened with StringCodec.
        return this.redissonClient.getSet(name, StringCodec.INSTANCE);
    }

    public RSet getRSet(String name, long outTime) {
        RSet rSet = getRSet(name);
        // The expiry is applied when the handle is fetched; Redis ignores an expiry on a key that
        // does not exist yet, so a set created after this call has none.
        rSet.expire(outTime, TimeUnit.SECONDS);
        return rSet;
    }

    /**
     * 获取Ttl
     *
     * @param name
     * @return
     */
    public long getRSetTtl(String name) {
        // Remaining set TTL in milliseconds, -1 without expiry and -2 when missing.
        return getRSet(name).remainTimeToLive();
    }

    /**
     * 删除
     *
     * @param name
     */
    public void deleteRSet(String name) {
        RSet<Object> rSet = getRSet(name);
        if (ObjectUtils.isNotEmpty(rSet)) {
            rSet.delete();
        }
    }

    /**
     * 删除
     *
     * @param name
     * @param vs
     */
    public void deleteRSet(String name, Object... vs) {
        RSet<Object> rSet = getRSet(name);
        if (ObjectUtils.isNotEmpty(rSet)) {
            // Removes the given members in one call; members not in the set are ignored.
            rSet.removeAll(Arrays.asList(vs));
        }
    }

    /**
     * 删除
     *
     * @param name
     * @param vs
     */
    public void deleteRSet(String name, List<Object> vs) {
        RSet<Object> rSet = getRSet(name);
        if (ObjectUtils.isNotEmpty(rSet)) {
            // List form of the member removal above.
            rSet.removeAll(vs);
        }
    }

    /**
     * 添加RSet 转存
     *
     * @param name
     * @param vs
     */
    public void addRSetObj(String name, Object... vs) {
        RSet rSet = getRSet(name);
        // The TTL is read before adding; if the set had one, it is reapplied after adding with the
        // value measured before, and when the set was new (-2) or had no expiry (-1) none is set.
        long remainTimeToLive = rSet.remainTimeToLive();
        rSet.addAll(Arrays.asList(vs));
        if (verifyTtl(remainTimeToLive)) {
            rSet.expire(Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 添加RSet 覆盖
     *
     * @param name
     * @param vs
     */
    public void addRSetObjCover(String name, Object... vs) {
        RSet rSet = getRSet(name);
        // Adds without reading or setting any expiry.
        rSet.addAll(Arrays.asList(vs));
    }

    /**
     * 添加RSet
     *
     * @param name
     * @param vs
     */
    public void addRSet(String name, List vs) {
        RSet rSet = getRSet(name);
        // Adds the list without any expiry handling.
        rSet.addAll(vs);
    }

    /**
     * 添加Set 转存
     *
     * @param name
     * @param vs
     */
    public void addRSet(String name, long outTime, TimeUnit timeUnit, Object... vs) {
        RSet rSet = getRSet(name);
        rSet.addAll(Arrays.asList(vs));
        // The expiry comes after adding because Redis ignores an expiry on a missing key; set
        // first, a new set would end up without one.
        rSet.expire(outTime, timeUnit);
    }

    public void addRSet(String name, long outTime, Object... vs) {
        // Delegates with the time counted in seconds.
        this.addRSet(name, outTime, TimeUnit.SECONDS, vs);
    }

    /**
     * 添加Set 转存
     *
     * @param name
     * @param vs
     */
    public void addRSet(String name, long outTime, TimeUnit timeUnit, List vs) {
        RSet rSet = getRSet(name);
        rSet.addAll(vs);
        // Same add-then-expire order as the varargs form.
        rSet.expire(outTime, timeUnit);
    }

    public void addRSet(String name, long outTime, List vs) {
        // Delegates with the time counted in seconds.
        this.addRSet(name, outTime, TimeUnit.SECONDS, vs);
    }

    public RList getRList(String name) {
        // Redis list of strings opened with StringCodec.
        return this.redissonClient.getList(name, StringCodec.INSTANCE);
    }

    public RList getRList(String name, long outTime, TimeUnit timeUnit) {
        RList rList = getRList(name);
        // Expiry applied on fetch; on a list that does not exist yet Redis sets none.
        rList.expire(outTime, timeUnit);
        return rList;
    }

    public RList getRList(String name, long outTime) {
        // Delegates with the time counted in seconds.
        return getRList(name, outTime, TimeUnit.SECONDS);
    }

    /**
     * 获取Ttl
     *
     * @param name
     * @return
     */
    public long getRListTtl(String name) {
        return getRList(name).remainTimeToLive();
    }

    /**
     * 删除
     *
     * @param name
     */
    public void deleteRList(String name) {
        RList<Object> rList = getRList(name);
        if (ObjectUtils.isNotEmpty(rList)) {
            rList.delete();
        }
    }

    /**
     * 删除
     *
     * @param name
     * @param vs
     */
    public void deleteRList(String name, Object... vs) {
        RList<Object> rList = getRList(name);
        if (ObjectUtils.isNotEmpty(rList)) {
            // Removes the given values in one call; values not in the list are ignored.
            rList.removeAll(Arrays.asList(vs));
        }
    }

    /**
     * 删除
     *
     * @param name
     * @param vs
     */
    public void deleteRList(String name, List<Object> vs) {
        RList<Object> rList = getRList(name);
        if (ObjectUtils.isNotEmpty(rList)) {
            rList.removeAll(vs);
        }
    }

    /**
     * 添加rList 转存
     *
     * @param name
     * @param vs
     */
    public void addListObj(String name, Object... vs) {
        RList rList = getRList(name);
        // Same read-before-add rule as addRSetObj: a prior TTL is reapplied after appending, a new
        // list gets no expiry.
        long remainTimeToLive = rList.remainTimeToLive();
        rList.addAll(Arrays.asList(vs));
        if (verifyTtl(remainTimeToLive)) {
            rList.expire(Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 添加rList 覆盖
     *
     * @param name
     * @param vs
     */
    public void addListObjCover(String name, Object... vs) {
        RList rList = getRList(name);
        // Appends without any expiry handling.
        rList.addAll(Arrays.asList(vs));
    }

    /**
     * 添加rList 转存
     *
     * @param name
     * @param vs
     */
    public void addList(String name, List vs) {
        RList rList = getRList(name);
        // List form of addListObj: the TTL read before appending is reapplied when it was a real
        // time.
        long remainTimeToLive = rList.remainTimeToLive();
        rList.addAll(vs);
        if (verifyTtl(remainTimeToLive)) {
            rList.expire(Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 添加rList 覆盖
     *
     * @param name
     * @param vs
     */
    public void addListCover(String name, List vs) {
        RList rList = getRList(name);
        // Appends the list without any expiry handling.
        rList.addAll(vs);
    }

    /**
     * 添加List
     *
     * @param name
     * @param vs
     */
    public void addList(String name, long outTime, TimeUnit timeUnit, Object... vs) {
        RList rList = getRList(name);
        rList.addAll(Arrays.asList(vs));
        // Add then expire, so a list created by this call gets the expiry too.
        rList.expire(outTime, timeUnit);
    }

    /**
     * 添加List
     *
     * @param name
     * @param vs
     */
    public void addList(String name, long outTime, Object... vs) {
        // Delegates with the time counted in seconds.
        this.addList(name, outTime, TimeUnit.SECONDS, vs);
    }

    /**
     * 添加List
     *
     * @param name
     * @param vs
     */
    public void addList(String name, long outTime, TimeUnit timeUnit, List vs) {
        RList rList = getRList(name);
        rList.addAll(vs);
        // Add then expire, the same order as the varargs form.
        rList.expire(outTime, timeUnit);
    }

    /**
     * 添加List
     *
     * @param name
     * @param vs
     */
    public void addList(String name, long outTime, List vs) {
        // Delegates with the time counted in seconds.
        this.addList(name, outTime, TimeUnit.SECONDS, vs);
    }

    /**
     * 获取队列
     *
     * @param name
     * @return
     */
    public RQueue getRQueue(String name) {
        // Queue of strings opened with StringCodec.
        return this.redissonClient.getQueue(name, StringCodec.INSTANCE);
    }

    /**
     * 获取队列
     *
     * @param name
     * @return
     */
    public RQueue getRQueue(String name, long outTime, TimeUnit timeUnit) {
        RQueue rQueue = this.redissonClient.getQueue(name, StringCodec.INSTANCE);
        // Expiry set on fetch, which Redis ignores while the queue does not exist.
        rQueue.expire(outTime, timeUnit);
        return rQueue;
    }

    public RQueue getRQueue(String name, long outTime) {
        // Delegates with the time counted in seconds.
        return getRQueue(name, outTime, TimeUnit.SECONDS);
    }

    /**
     * 获取Ttl
     *
     * @param name
     * @return
     */
    public long getRQueueTtl(String name) {
        return getRQueue(name).remainTimeToLive();
    }

    /**
     * 删除
     *
     * @param name
     */
    public void deleteRQueue(String name) {
        RQueue<Object> rQueue = getRQueue(name);
        if (ObjectUtils.isNotEmpty(rQueue)) {
            rQueue.delete();
        }
    }

    /**
     * 删除
     *
     * @param name
     * @param vs
     */
    public void deleteRQueue(String name, Object... vs) {
        RQueue<Object> rQueue = getRQueue(name);
        if (ObjectUtils.isNotEmpty(rQueue)) {
            // Removes the given values in one call.
            rQueue.removeAll(Arrays.asList(vs));
        }
    }

    /**
     * 删除
     *
     * @param name
     * @param vs
     */
    public void deleteRQueue(String name, List vs) {
        RQueue<Object> rQueue = getRQueue(name);
        if (ObjectUtils.isNotEmpty(rQueue)) {
            rQueue.removeAll(vs);
        }
    }

    /**
     * 添加rQueue 转存
     *
     * @param name
     * @param vs
     */
    public void addRQueueObj(String name, Object... vs) {
        RQueue rQueue = getRQueue(name);
        // TTL read before adding and reapplied afterwards when it was a real time; a new queue
        // gets no expiry.
        long remainTimeToLive = rQueue.remainTimeToLive();
        rQueue.addAll(Arrays.asList(vs));
        if (verifyTtl(remainTimeToLive)) {
            rQueue.expire(Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 添加rQueue 覆盖
     *
     * @param name
     * @param vs
     */
    public void addRQueueObjCover(String name, Object... vs) {
        RQueue rQueue = getRQueue(name);
        // Adds without any expiry handling.
        rQueue.addAll(Arrays.asList(vs));
    }

    /**
     * 添加rQueue
     *
     * @param name
     * @param vs
     */
    public void addRQueue(String name, long outTime, TimeUnit timeUnit, Object... vs) {
        RQueue rQueue = getRQueue(name);
        rQueue.addAll(Arrays.asList(vs));
        // Add then expire, so a new queue also receives the expiry.
        rQueue.expire(outTime, timeUnit);
    }

    /**
     * 添加rQueue
     *
     * @param name
     * @param vs
     */
    public void addRQueue(String name, long outTime, Object... vs) {
        // Delegates with the time counted in seconds.
        this.addRQueue(name, outTime, TimeUnit.SECONDS, vs);
    }

    /**
     * 添加rQueue 转存
     *
     * @param name
     * @param vs
     */
    public void addRQueue(String name, List vs) {
        RQueue rQueue = getRQueue(name);
        // List form of addRQueueObj with the same TTL rule.
        long remainTimeToLive = rQueue.remainTimeToLive();
        rQueue.addAll(vs);
        if (verifyTtl(remainTimeToLive)) {
            rQueue.expire(Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 添加rQueue 覆盖
     *
     * @param name
     * @param vs
     */
    public void addRQueueCover(String name, List vs) {
        RQueue rQueue = getRQueue(name);
        // Adds the list without any expiry handling.
        rQueue.addAll(vs);
    }

    /**
     * 添加rQueue 转存
     *
     * @param name
     * @param vs
     */
    public void addRQueue(String name, long outTime, TimeUnit timeUnit, List vs) {
        RQueue rQueue = getRQueue(name);
        rQueue.addAll(vs);
        // Add then expire, the same order as the varargs form.
        rQueue.expire(outTime, timeUnit);
    }

    /**
     * 添加rQueue 转存
     *
     * @param name
     * @param vs
     */
    public void addRQueue(String name, long outTime, List vs) {
        // Delegates with the time counted in seconds.
        this.addRQueue(name, outTime, TimeUnit.SECONDS, vs);
    }

    /**
     * 获取双端队列
     *
     * @param objectName
     * @return
     */
    public RDeque getRDeque(String objectName) {
        // Double-ended queue of strings opened with StringCodec.
        return this.redissonClient.getDeque(objectName, StringCodec.INSTANCE);
    }

    /**
     * 获取双端队列
     *
     * @param objectName
     * @return
     */
    public RDeque getRDeque(String objectName, long outTime, TimeUnit timeUnit) {
        RDeque rDeque = this.redissonClient.getDeque(objectName, StringCodec.INSTANCE);
        // Expiry set on fetch, which Redis ignores while the deque does not exist.
        rDeque.expire(outTime, timeUnit);
        return rDeque;
    }

    public RDeque getRDeque(String objectName, long outTime) {
        // Delegates with the time counted in seconds.
        return getRDeque(objectName, outTime, TimeUnit.SECONDS);
    }

    /**
     * 获取Ttl
     *
     * @param name
     * @return
     */
    public long getRDequeTtl(String name) {
        return getRDeque(name).remainTimeToLive();
    }

    /**
     * 删除
     *
     * @param name
     */
    public void deleteRDeque(String name) {
        RDeque<Object> rDeque = getRDeque(name);
        if (ObjectUtils.isNotEmpty(rDeque)) {
            rDeque.delete();
        }
    }

    /**
     * 删除
     *
     * @param name
     * @param vs
     */
    public void deleteRDeque(String name, Object... vs) {
        RDeque<Object> rDeque = getRDeque(name);
        if (ObjectUtils.isNotEmpty(rDeque)) {
            // Removes the given values in one call.
            rDeque.removeAll(Arrays.asList(vs));
        }
    }

    /**
     * 删除
     *
     * @param name
     * @param vs
     */
    public void deleteRDeque(String name, List vs) {
        RDeque<Object> rDeque = getRDeque(name);
        if (ObjectUtils.isNotEmpty(rDeque)) {
            rDeque.removeAll(vs);
        }
    }

    /**
     * 添加rDeque 转存
     *
     * @param name
     * @param vs
     */
    public void addRDequeObj(String name, Object... vs) {
        RDeque rDeque = getRDeque(name);
        // TTL read before adding and reapplied afterwards when it was a real time; a new deque
        // gets no expiry.
        long remainTimeToLive = rDeque.remainTimeToLive();
        rDeque.addAll(Arrays.asList(vs));
        if (verifyTtl(remainTimeToLive)) {
            rDeque.expire(Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 添加rDeque 覆盖
     *
     * @param name
     * @param vs
     */
    public void addRDequeObjCover(String name, Object... vs) {
        RDeque rDeque = getRDeque(name);
        // Adds without any expiry handling.
        rDeque.addAll(Arrays.asList(vs));
    }

    /**
     * 添加rDeque
     *
     * @param name
     * @param vs
     */
    public void addRDeque(String name, long outTime, TimeUnit timeUnit, Object... vs) {
        RDeque rDeque = getRDeque(name);
        rDeque.addAll(Arrays.asList(vs));
        // Add then expire, so a new deque also receives the expiry.
        rDeque.expire(outTime, timeUnit);
    }

    /**
     * 添加rDeque
     *
     * @param name
     * @param vs
     */
    public void addRDeque(String name, long outTime, Object... vs) {
        // Delegates with the time counted in seconds.
        this.addRDeque(name, outTime, TimeUnit.SECONDS, vs);
    }

    /**
     * 添加rDeque 转存
     *
     * @param name
     * @param vs
     */
    public void addRDeque(String name, List vs) {
        RDeque rDeque = getRDeque(name);
        // List form of addRDequeObj with the same TTL rule.
        long remainTimeToLive = rDeque.remainTimeToLive();
        rDeque.addAll(vs);
        if (verifyTtl(remainTimeToLive)) {
            rDeque.expire(Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 添加rDeque 覆盖
     *
     * @param name
     * @param vs
     */
    public void addRDequeCover(String name, List vs) {
        RDeque rDeque = getRDeque(name);
        // Adds the list without any expiry handling.
        rDeque.addAll(vs);
    }

    /**
     * 添加rDeque 转存
     *
     * @param name
     * @param vs
     */
    public void addRDeque(String name, long outTime, TimeUnit timeUnit, List vs) {
        RDeque rDeque = getRDeque(name);
        rDeque.addAll(vs);
        // Add then expire, the same order as the varargs form.
        rDeque.expire(outTime, timeUnit);
    }

    /**
     * 添加rDeque 转存
     *
     * @param name
     * @param vs
     */
    public void addRDeque(String name, long outTime, List vs) {
        // Delegates with the time counted in seconds.
        this.addRDeque(name, outTime, TimeUnit.SECONDS, vs);
    }

    /**
     * 获取原子long
     *
     * @param name
     * @return
     */
    public RAtomicLong getRAtomicLong(String name) {
        // Unlike the other structures this one uses the client's default codec, not StringCodec.
        return this.redissonClient.getAtomicLong(name);
    }

    /**
     * 获取Ttl
     *
     * @param name
     * @return
     */
    public long getRAtomicLongTtl(String name) {
        return getRAtomicLong(name).remainTimeToLive();
    }

    /**
     * 删除
     *
     * @param name
     */
    public void deleteRAtomicLong(String name) {
        RAtomicLong rAtomicLong = getRAtomicLong(name);
        if (ObjectUtils.isNotEmpty(rAtomicLong)) {
            rAtomicLong.delete();
        }

    }

    /**
     * 自增
     *
     * @param name
     * @return
     */
    public long incrementAndGet(String name) {
        RAtomicLong rAtomicLong = getRAtomicLong(name);
        // Incrementing a missing counter creates it at 1; the TTL is then read after the
        // increment, so a new counter reports -1 and gets no expiry, while an existing one has its
        // remaining time reapplied.
        long value = rAtomicLong.incrementAndGet();
        long remainTimeToLive = rAtomicLong.remainTimeToLive();
        if (verifyTtl(remainTimeToLive)) {
            rAtomicLong.expire(Math.abs(remainTimeToLive), TimeUnit.MILLISECONDS);
        }
        return value;
    }

    /**
     * 自增
     *
     * @param name
     * @return
     */
    public long incrementAndGetCover(String name) {
        RAtomicLong rAtomicLong = getRAtomicLong(name);
        // Increments without reading or setting any expiry.
        return rAtomicLong.incrementAndGet();
    }

    /**
     * 自增
     *
     * @param name
     * @return
     */
    public long incrementAndGet(String name, long outTime, TimeUnit timeUnit) {
        RAtomicLong rAtomicLong = getRAtomicLong(name);
        long value = rAtomicLong.incrementAndGet();
        // The expiry is reset on every call, so the counter disappears outTime after the last
        // increment: with 60 seconds, hits arriving every 10 seconds keep it alive.
        rAtomicLong.expire(outTime, timeUnit);
        return value;
    }

    /**
     * 自增
     *
     * @param name
     * @return
     */
    public long incrementAndGet(String name, long outTime) {
        // Delegates with the time counted in seconds.
        return this.incrementAndGet(name, outTime, TimeUnit.SECONDS);
    }

    /**
     * 自增给定值
     *
     * @param name
     * @return
     */
    public long incrementAndGetBy(String name, long number) {
        RAtomicLong rAtomicLong = getRAtomicLong(name);
        // Adds any amount in one step, so a negative number lowers the counter; no expiry is read
        // or set.
        return rAtomicLong.addAndGet(number);
    }

    /**
     * 自增给定值
     *
     * @param name
     * @return
     */
    public long incrementAndGetBy(String name, long number, long outTime, TimeUnit timeUnit) {
        RAtomicLong rAtomicLong = getRAtomicLong(name);
        long value = rAtomicLong.addAndGet(number);
        // Adds then sets a fresh expiry, the same order as incrementAndGet with outTime.
        rAtomicLong.expire(outTime, timeUnit);
        return value;
    }

    /**
     * 自增给定值
     *
     * @param name
     * @return
     */
    public long incrementAndGetBy(String name, long number, long outTime) {
        // Delegates with the time counted in seconds.
        return this.incrementAndGetBy(name, number, outTime, TimeUnit.SECONDS);
    }

    /**
     * 获取值
     *
     * @param name
     * @return
     */
    public Long getRAtomicLongValue(String name) {
        RAtomicLong rAtomicLong = getRAtomicLong(name);
        if (ObjectUtils.isNotEmpty(rAtomicLong)) {
            return rAtomicLong.get();
        }
        // 0L is returned when the handle check fails, so the result is never null from this
        // method.
        return 0L;
    }

    /**
     * 获取主题
     *
     * @param name
     * @return
     */
    public RTopic getRTopic(String name) {
        // Topic for publish and subscribe with StringCodec, so messages travel as strings.
        return this.redissonClient.getTopic(name, StringCodec.INSTANCE);
    }

    public Iterable<String> getKeys() {
        RKeys keys = this.redissonClient.getKeys();
        // Iterates every key in the database; deleteValues and deleteContainValues walk this full
        // sequence.
        return keys.getKeys();
    }

    public Iterable<String> getKeys(String key) {
        RKeys keys = this.redissonClient.getKeys();
        // The argument is a Redis glob pattern, e.g. "session:*" for all keys starting with
        // "session:".
        return keys.getKeysByPattern(key);
    }

    public String[] getKeysToArray() {
        // Collects the whole keyspace into an array in memory.
        return IterableUtils.toArray(getKeys(), String.class);
    }

    public String[] getKeysToArray(String key) {
        // Pattern form used by getStrAllToMap to find the keys for its multi-get.
        return IterableUtils.toArray(getKeys(key), String.class);
    }

    public void deleteKeys(String... keys) {
        if (ArrayUtils.isNotEmpty(keys)) {
            RKeys rKeys = this.redissonClient.getKeys();
            // Deletes all given keys in one call; keys that do not exist are skipped by Redis.
            rKeys.delete(keys);
        }
    }

    public void deleteKeys(List<String> keys) {
        if (ArrayUtils.isNotEmpty(keys)) {
            // Converted to an array and sent through the varargs overload; an empty list makes no
            // call.
            deleteKeys(ArrayUtils.listToArray(keys, String.class));
        }
    }

    public void deleteKeys(Iterable<String> keys) {
        if (IterableUtils.isNotEmpty(keys)) {
            // Converted to an array and sent through the varargs overload; an empty iterable makes
            // no call.
            deleteKeys(IterableUtils.toArray(keys, String.class));
        }
    }

    public void deleteValues(String... values) {
        if (ArrayUtils.isNotEmpty(values)) {
            // Walks every key and reads it as a string: one read per key plus one delete per exact
            // match, so the cost grows with the whole keyspace, not with the number of values.
            Iterable<String> keys = getKeys();
            for (String key : keys) {
                try {
                    String v = getStr(key);
                    if (Arrays.stream(values).anyMatch(value -> {
                        return StringUtil.equals(value, v);
                    })) {
                        // Deletes only keys whose whole stored text equals one of the values;
                        // substring matches are left to deleteContainValues.
                        deleteKeys(key);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void deleteValues(List<String> values) {
        if (ArrayUtils.isNotEmpty(values)) {
            Iterable<String> keys = getKeys();
            for (String key : keys) {
                try {
                    String v = getStr(key);
                    // Exact match on the stored text; a key that vanished during the scan reads as
                    // null and is removed only if null is in the list.
                    if (values.contains(v)) {
                        deleteKeys(key);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void deleteValues(Iterable<String> values) {
        if (IterableUtils.isNotEmpty(values)) {
            // Copies the iterable into a list and reuses the list overload; an empty iterable
            // skips the scan.
            deleteValues(IterableUtils.toList(values));
        }
    }

    public void deleteContainValues(String... values) {
        // Streams the varargs into the Stream overload, which does the scan.
        this.deleteContainValues(Arrays.stream(values));
    }

    public void deleteContainValues(List<String> values) {
        // No emptiness check here: an empty list still scans every key, but anyMatch on an empty
        // stream is false, so nothing is deleted.
        this.deleteContainValues(values.stream());
    }

    public void deleteContainValues(Iterable<String> values) {
        if (IterableUtils.isNotEmpty(values)) {
            // Copies the iterable into a list and goes through the List and Stream overloads; an
            // empty iterable skips the scan.
            this.deleteContainValues(IterableUtils.toList(values));
        }
    }

    public void deleteContainValues(Stream<String> values) {
        if (ObjectUtils.isNotNull(values)) {
            // a stream can be consumed only once, so keep the values for every key
            List<String> valueList = values.collect(Collectors.toList());
            // Every key in the database is read once as a string, so this scales with the whole
            // keyspace.
            Iterable<String> keys = getKeys();
            for (String key : keys) {
                try {
                    String v = getStr(key);
                    if (valueList.stream().anyMatch(value -> {
                        // Deletes the key when the stored string contains one of the given values
                        // as a substring. A key without a value gives null, which throws here,
                        // and the catch below skips that key.
                        return v.contains(value);
                    })) {
                        // A key is deleted as soon as one value matches; the remaining values are
                        // not checked for that key.
                        deleteKeys(key);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
