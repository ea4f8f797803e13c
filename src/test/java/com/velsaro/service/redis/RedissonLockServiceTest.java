/*
 * Tests RedissonLockService against a Redis server. Redisson locks belong to threads, so a call
 * run on another thread through fromOtherThread acts as a second holder. All keys share one
 * prefix. The after-each hook unlocks the three plain keys so a lock left over from one test does
 * not block the next.
 */
package com.velsaro.service.redis;

import com.velsaro.service.redis.redisson.RedissonLockService;
import com.velsaro.tool.exception.CustomException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.redisson.api.RCountDownLatch;
import org.redisson.api.RLock;
import org.redisson.api.RReadWriteLock;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/** Distributed locks against redis-server: another thread stands for another holder. */
class RedissonLockServiceTest extends RedisTestSupport {

    private static final String KEY = "velsaro-test:lock";

    @Autowired
    RedissonLockService lockService;

    @AfterEach
    void release() {
        lockService.unlock(KEY, KEY + ":2", KEY + ":3");
    }

    private boolean fromOtherThread(java.util.function.Supplier<Boolean> action) throws Exception {
        // supplyAsync runs on the common pool, not the test thread; the ten-second bound stops a
        // hung call from stalling the test.
        return CompletableFuture.supplyAsync(action).get(10, TimeUnit.SECONDS);
    }

    @Test
    void lockAndTryLock() throws Exception {
        RLock lock = lockService.lock(KEY, 30, TimeUnit.SECONDS);
        assertThat(lock.isHeldByCurrentThread()).isTrue();
        // While the test thread holds the lock, both tryLock forms called from another thread
        // report false.
        assertThat(fromOtherThread(() -> lockService.tryLock(KEY).getLock())).isFalse();
        assertThat(fromOtherThread(() -> lockService.tryLock(KEY, 100, 1000, TimeUnit.MILLISECONDS).getLock())).isFalse();
        lockService.unlock(lock);
        // Once unlocked, the same thread can take the lock again; this overload takes the unit
        // before the time.
        RedissonLockService.TryLockVO vo = lockService.tryLock(KEY, TimeUnit.SECONDS, 30);
        assertThat(vo.getLock()).isTrue();
        assertThat(vo.getRLock().isLocked()).isTrue();
        lockService.unlock(KEY);
        assertThat(lockService.getRLock(KEY).isLocked()).isFalse();
    }

    @Test
    void tryLockToThrowsWhileAnotherHolds() throws Exception {
        // The other thread takes the key with a 30-second lease and keeps it after its task ends,
        // because the lock stays with that thread until it is unlocked or expires.
        assertThat(fromOtherThread(() -> lockService.tryLock(KEY, 0, 30, TimeUnit.SECONDS).getLock())).isTrue();
        // Instead of returning false, tryLockTo throws CustomException; without a code and message
        // of its own it uses the fixed default message.
        assertThatThrownBy(() -> lockService.tryLockTo(KEY, 30, TimeUnit.SECONDS)).isInstanceOf(CustomException.class)
                .hasMessage("未获取到执行锁，程序停止执行！");
        assertThatThrownBy(() -> lockService.tryLockTo(KEY, 30, TimeUnit.SECONDS, 409, "busy"))
                .isInstanceOf(CustomException.class).hasMessage("busy");
        // On a free key, tryLockTo returns normally and the calling thread holds the lock.
        lockService.tryLockTo(KEY + ":2", 30, TimeUnit.SECONDS);
        assertThat(lockService.getRLock(KEY + ":2").isHeldByCurrentThread()).isTrue();
    }

    @Test
    void isLockTakesOnlyAFreeLock() throws Exception {
        // The second call on the same thread returns false, so isLock does not re-enter a lock the
        // thread already holds.
        assertThat(lockService.isLock(KEY)).isTrue();
        assertThat(lockService.isLock(KEY)).isFalse();
        // Without a lease the TTL exceeds 36000 days (about 3.1 × 10^12 ms), far beyond any test
        // run.
        assertThat(lockService.getRLock(KEY).remainTimeToLive()).isGreaterThan(TimeUnit.DAYS.toMillis(36000));
        assertThat(lockService.isDefaultLock(KEY + ":2")).isTrue();
        // isDefaultLock sets a lease of at most 30 seconds; the lower bound of 20 seconds allows
        // for time passing before the check.
        assertThat(lockService.getRLock(KEY + ":2").remainTimeToLive()).isBetween(20_000L, 30_000L);

        ExecutorService callers = Executors.newFixedThreadPool(8);
        // All eight callers wait on one latch and are released together, so their isLock calls
        // race.
        CountDownLatch start = new CountDownLatch(1);
        List<Future<Boolean>> calls = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            calls.add(callers.submit(() -> {
                start.await();
                return lockService.isLock(KEY + ":3", 5, TimeUnit.SECONDS);
            }));
        }
        start.countDown();
        int taken = 0;
        for (Future<Boolean> call : calls) {
            taken += call.get(10, TimeUnit.SECONDS) ? 1 : 0;
        }
        callers.shutdown();
        // Exactly one winner among eight racing callers shows that isLock checks and takes the
        // lock in one step.
        assertThat(taken).as("one of concurrent callers takes the lock").isEqualTo(1);
    }

    @Test
    void readWriteLockAndLatch() throws Exception {
        RReadWriteLock rw = lockService.getRWLock(KEY + ":rw");
        rw.writeLock().lock(10, TimeUnit.SECONDS);
        // The held write lock keeps a reader on another thread from getting the read lock.
        assertThat(fromOtherThread(() -> lockService.getRWLock(KEY + ":rw").readLock().tryLock())).isFalse();
        rw.writeLock().unlock();

        RCountDownLatch latch = lockService.getRCountDownLatch(KEY + ":latch");
        // With a count of 1, one countDown from any thread opens the latch; a new handle with the
        // same name shares that state in Redis.
        latch.trySetCount(1);
        CompletableFuture.runAsync(() -> lockService.getRCountDownLatch(KEY + ":latch").countDown());
        assertThat(latch.await(5, TimeUnit.SECONDS)).isTrue();
    }
}
