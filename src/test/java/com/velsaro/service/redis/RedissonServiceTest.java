/*
 * Tests RedissonService's helpers for buckets, map caches, collections, atomic counters, topics
 * and key scans against a Redis server. All keys start with P, and the before-each hook deletes
 * the keys matching P*, so each test starts from an empty namespace and key scans see only its own
 * keys. Values go through the service's codec; one test writes through a bucket without it to
 * check that reads still decode such values. TTLs come back in milliseconds, with -1 for a key or
 * entry that has no expiry.
 */
package com.velsaro.service.redis;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.velsaro.service.redis.redisson.RedissonService;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/** Redis values, maps, collections, counters, topics and keys against redis-server. */
public class RedissonServiceTest extends RedisTestSupport {

    /**
     * The prefix keeps test keys apart from other data on the server and lets clean find them all
     * with one pattern.
     */
    private static final String P = "velsaro-test:";

    @Autowired
    RedissonService redissonService;

    @Autowired
    RedissonClient redissonClient;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class User {
        private String name;
        private int age;
    }

    @BeforeEach
    void clean() {
        redissonService.deleteKeys(redissonService.getKeys(P + "*"));
    }

    @Test
    void stringsAndObjects() {
        redissonService.setStr(P + "s:1", "one");
        // The last argument is an expiry in seconds: 100 reads back as 90,000 to 100,000 ms.
        redissonService.setStr(P + "s:2", "two", 100);
        assertThat(redissonService.getStr(P + "s:1")).isEqualTo("one");
        // getStrAll returns the value of each key matching the pattern, in no fixed order.
        assertThat(redissonService.getStrAll(P + "s:*")).containsExactlyInAnyOrder("one", "two");
        assertThat(redissonService.getRBucketTtl(P + "s:2")).isBetween(90_000L, 100_000L);
        assertThat(redissonService.getStr(P + "missing")).isNull();

        redissonService.setObj(P + "u:1", new User("ann", 30));
        redissonService.setObj(P + "u:2", new User("bob", 40), 100, TimeUnit.SECONDS);
        assertThat(redissonService.getObj(P + "u:1", User.class)).isEqualTo(new User("ann", 30));
        assertThat(redissonService.getObjAll(P + "u:*", User.class)).extracting(User::getName).containsExactlyInAnyOrder("ann", "bob");
        assertThat(redissonService.getObj(P + "missing", User.class)).isNull();

        // The stored list holds two equal users: read as a list they stay two, and read as a set
        // they merge into one through User's value equality.
        redissonService.setObj(P + "list:1", Lists.newArrayList(new User("ann", 30), new User("ann", 30)));
        assertThat(redissonService.getObjForList(P + "list:1", User.class)).hasSize(2);
        assertThat(redissonService.getObjForSet(P + "list:1", User.class)).hasSize(1);
        assertThat(redissonService.getObjForListAll(P + "list:*", User.class)).hasSize(1);
        assertThat(redissonService.getObjForSet(P + "missing", User.class)).isEmpty();

        redissonService.deleteRBucket(P + "s:1");
        assertThat(redissonService.getStr(P + "s:1")).isNull();
    }

    @Test
    void coverDropsTheExpiryThePlainFormKeeps() {
        redissonService.setStr(P + "kept", "a", 100);
        // Overwriting with the plain setter keeps the expiry set just before.
        redissonService.setStr(P + "kept", "b");
        assertThat(redissonService.getRBucketTtl(P + "kept")).isPositive();
        // The Cover form writes the value with no expiry, so the TTL drops to -1.
        redissonService.setStrCover(P + "kept", "c");
        assertThat(redissonService.getRBucketTtl(P + "kept")).isEqualTo(-1);
        assertThat(redissonService.getStr(P + "kept")).isEqualTo("c");

        redissonService.setObj(P + "obj", new User("ann", 1), 100);
        redissonService.setObj(P + "obj", new User("ann", 2));
        assertThat(redissonService.getRBucketTtl(P + "obj")).isPositive();
        redissonService.setObjCover(P + "obj", new User("ann", 3));
        assertThat(redissonService.getRBucketTtl(P + "obj")).isEqualTo(-1);
    }

    @Test
    void valueWrittenWithTheDefaultCodecIsReadAndRewritten() {
        // Written through the bucket that bypasses the service's codec.
        redissonService.getRBucketNotCodec(P + "old").set("{\"name\":\"ann\",\"age\":5}");
        assertThat(redissonService.getObjNotCodec(P + "old", User.class)).isEqualTo(new User("ann", 5));
        // getObj decodes the same value, and afterwards getStr shows it re-serialised with keys in
        // alphabetical order, so the read also rewrote the stored value.
        assertThat(redissonService.getObj(P + "old", User.class)).isEqualTo(new User("ann", 5));
        assertThat(redissonService.getStr(P + "old")).isEqualTo("{\"age\":5,\"name\":\"ann\"}");
    }

    @Test
    void maps() {
        String map = P + "map";
        redissonService.putMap(map, "a", 1);
        // MapDTO pairs a key and value with an optional TTL; entry c gets 100, read back below as
        // 90,000 to 100,000 ms.
        redissonService.putMap(map, new RedissonService.MapDTO<>("b", 2), new RedissonService.MapDTO<>("c", 3, 100L));
        redissonService.putMap(map, Lists.newArrayList(ImmutableMap.of("d", 4), ImmutableMap.of("e", 5)));
        redissonService.putMap(map, "f", 6, 100);
        redissonService.putMapObj(map, "user", new User("ann", 30));
        redissonService.putMapObj(map, "users", Lists.newArrayList(new User("bob", 1)));
        assertThat(redissonService.getMapValue(map, "a", Integer.class)).isEqualTo(1);
        // With String as the target type, the stored 5 comes back as the text "5".
        assertThat(redissonService.getMapValue(map, "e", String.class)).isEqualTo("5");
        assertThat(redissonService.getMapValue(map, "user", User.class)).isEqualTo(new User("ann", 30));
        assertThat(redissonService.getMapListValue(map, "users", User.class)).containsExactly(new User("bob", 1));
        assertThat(redissonService.getMapValue(map, "missing", User.class)).isNull();
        assertThat(redissonService.getRMapCacheTtl(map, "c")).isBetween(90_000L, 100_000L);
        assertThat(redissonService.getRMapCacheTtl(map, "a")).isEqualTo(-1);

        // As with buckets, plain putMap keeps an entry's TTL and putMapCover clears it.
        redissonService.putMap(map, "c", 33);
        assertThat(redissonService.getRMapCacheTtl(map, "c")).isPositive();
        redissonService.putMapCover(map, "c", 333);
        assertThat(redissonService.getRMapCacheTtl(map, "c")).isEqualTo(-1);
        redissonService.putMap(map, "g", "old", 100, TimeUnit.SECONDS);
        // The list form of putMapCover also clears the TTL that entry g got just before.
        redissonService.putMapCover(map, Lists.newArrayList(ImmutableMap.of("g", "new")));
        assertThat(redissonService.getRMapCacheTtl(map, "g")).isEqualTo(-1);
        assertThat(redissonService.getMapValue(map, "g")).isEqualTo("new");

        // Given entry keys, deleteRMapCache removes only those entries; given the map name alone,
        // it removes the whole map.
        redissonService.deleteRMapCache(map, "a", "b");
        assertThat(redissonService.getMapValue(map, "a")).isNull();
        // Without a target type, map values read back as strings.
        assertThat(redissonService.getMapValue(map, "d")).isEqualTo("4");
        redissonService.deleteRMapCache(map);
        assertThat(redissonService.getMapValue(map, "d")).isNull();
    }

    @Test
    @SuppressWarnings("unchecked")
    void collections() {
        // The number is the set's TTL; the later add without one keeps it, and the duplicate b is
        // stored once.
        redissonService.addRSet(P + "set", 100, "a", "b");
        redissonService.addRSetObj(P + "set", "b", "c");
        assertThat(redissonService.getRSet(P + "set").readAll()).containsExactlyInAnyOrder("a", "b", "c");
        assertThat(redissonService.getRSetTtl(P + "set")).isPositive();
        redissonService.deleteRSet(P + "set", "a");
        assertThat(redissonService.getRSet(P + "set").readAll()).containsExactlyInAnyOrder("b", "c");

        // The sorted set keeps natural order whatever the insertion order, so c and a come back as
        // a, b, c.
        redissonService.addSortedSet(P + "sorted", Lists.newArrayList("c", "a"));
        redissonService.addSortedSetObj(P + "sorted", "b");
        assertThat(redissonService.getRSortedSet(P + "sorted").readAll()).containsExactly("a", "b", "c");

        redissonService.addList(P + "list", 100, "a", "b");
        redissonService.addListObj(P + "list", "a");
        assertThat(redissonService.getRList(P + "list").readAll()).containsExactly("a", "b", "a");
        assertThat(redissonService.getRListTtl(P + "list")).isPositive();
        // Deleting a value from the list removes each occurrence of it, leaving only b.
        redissonService.deleteRList(P + "list", "a");
        assertThat(redissonService.getRList(P + "list").readAll()).containsExactly("b");

        redissonService.addRQueue(P + "queue", Lists.newArrayList("a", "b"));
        assertThat(redissonService.getRQueue(P + "queue").poll()).isEqualTo("a");
        // A queue filled without a TTL reads -1; poll took the head, a.
        assertThat(redissonService.getRQueueTtl(P + "queue")).isEqualTo(-1);

        redissonService.addRDeque(P + "deque", 100, "b");
        // addFirst puts a ahead of b at the head, and addRDequeObj appends c at the tail.
        redissonService.getRDeque(P + "deque").addFirst("a");
        redissonService.addRDequeObj(P + "deque", "c");
        assertThat(redissonService.getRDeque(P + "deque").readAll()).containsExactly("a", "b", "c");
        assertThat(redissonService.getRDequeTtl(P + "deque")).isPositive();

        redissonService.deleteRDeque(P + "deque");
        redissonService.deleteRQueue(P + "queue");
        redissonService.deleteRList(P + "list");
        redissonService.deleteRSet(P + "set");
        redissonService.deleteRSortedSet(P + "sorted");
        // No key is left with the prefix, so each delete removed its whole structure.
        assertThat(redissonService.getKeys(P + "*")).isEmpty();
    }

    @Test
    void countersTopicsAndKeys() throws Exception {
        // A counter that does not exist starts at 0, so the first increment returns 1; the next
        // call also sets a TTL of 100, and incrementAndGetBy adds 5.
        assertThat(redissonService.incrementAndGet(P + "n")).isEqualTo(1);
        assertThat(redissonService.incrementAndGet(P + "n", 100)).isEqualTo(2);
        assertThat(redissonService.incrementAndGetBy(P + "n", 5)).isEqualTo(7);
        assertThat(redissonService.incrementAndGet(P + "n")).isEqualTo(8);
        // The later increment without a TTL kept the one set earlier.
        assertThat(redissonService.getRAtomicLongTtl(P + "n")).isPositive();
        assertThat(redissonService.getRAtomicLongValue(P + "n")).isEqualTo(8);
        // A counter that does not exist reads as 0, not null.
        assertThat(redissonService.getRAtomicLongValue(P + "none")).isZero();

        CompletableFuture<String> received = new CompletableFuture<>();
        // The listener is registered before publishing, since a Redis pub/sub message sent with no
        // subscriber is lost and the future would time out.
        redissonService.getRTopic(P + "topic").addListener(String.class, (channel, message) -> received.complete(message));
        redissonService.getRTopic(P + "topic").publish("hello");
        assertThat(received.get(5, TimeUnit.SECONDS)).isEqualTo("hello");

        redissonService.setStr(P + "k:1", "x");
        redissonService.setStr(P + "k:2", "y");
        redissonService.setStr(P + "k:3", "velsaro-test hello world X");
        assertThat(redissonService.getKeysToArray(P + "k:*")).containsExactlyInAnyOrder(P + "k:1", P + "k:2", P + "k:3");
        // deleteValues removes keys whose value equals the argument, here only k:2.
        redissonService.deleteValues("y");
        assertThat(redissonService.getKeys(P + "k:*")).containsExactlyInAnyOrder(P + "k:1", P + "k:3");
        // A key is removed when its value contains any of the given texts: k:3's value contains
        // velsaro-test hello, while k:1's value x contains neither text.
        redissonService.deleteContainValues("velsaro-test hello", "x-velsaro-test-x");
        assertThat(redissonService.getKeys(P + "k:*")).containsExactly(P + "k:1");
        redissonService.setStr(P + "k:4", "z");
        // deleteKeys also accepts a list of key names.
        redissonService.deleteKeys(Lists.newArrayList(P + "k:1", P + "k:4"));
        List<String> left = Lists.newArrayList(redissonService.getKeys(P + "k:*"));
        assertThat(left).isEmpty();
    }
}
