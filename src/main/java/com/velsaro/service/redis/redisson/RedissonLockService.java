/*
 * Hands out Redisson locks, read-write locks and count-down latches by name, and builds blocking,
 * try and throwing lock helpers on the plain RLock. The tryLock overloads return a TryLockVO
 * pairing the lock with the outcome, so the caller can release that same lock later. The tryLockTo
 * overloads throw CustomException instead of returning false. Interrupts or other errors during
 * acquisition are printed and reported as not acquired. The unlock methods call forceUnlock, which
 * releases the lock no matter which thread holds it.
 */
package com.velsaro.service.redis.redisson;

import com.velsaro.service.constant.StarterConstants;
import com.velsaro.service.redis.RedisProperties;
import com.velsaro.tool.exception.CustomException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.Data;

import org.redisson.api.RCountDownLatch;
import org.redisson.api.RLock;
import org.redisson.api.RReadWriteLock;
import org.redisson.api.RedissonClient;

/**
 * <p>
 * c_use: 分布式锁工具类
 */
public class RedissonLockService {

    private final RedissonClient redissonClient;

    /**
     * Only the lock expiry, read by isDefaultLock, is used from these properties.
     */
    private final RedisProperties redisProperties;

    public RedissonLockService(RedissonClient redissonClient,
                               RedisProperties redisProperties) {
        this.redissonClient = redissonClient;
        this.redisProperties = redisProperties;
    }

    public RLock getRLock(String objectName) {
        return redissonClient.getLock(objectName);
    }

    public RReadWriteLock getRWLock(String objectName) {
        return redissonClient.getReadWriteLock(objectName);
    }

    public RCountDownLatch getRCountDownLatch(String objectName) {
        return redissonClient.getCountDownLatch(objectName);
    }

    /**
     * Blocks until acquired; Redisson releases the lock by itself once leaseTime has passed.
     */
    public RLock lock(String key, long leaseTime, TimeUnit unit) {
        RLock rLock = this.getRLock(key);
        rLock.lock(leaseTime, unit);
        return rLock;
    }

    /**
     * Blocks until acquired; with no lease given, Redisson's watchdog keeps renewing the lock
     * while the holder is alive.
     */
    public RLock lock(String key) {
        RLock rLock = this.getRLock(key);
        rLock.lock();
        return rLock;
    }

    public TryLockVO tryLock(String key, long waitTime, long leaseTime, TimeUnit unit) {
        RLock rLock = this.getRLock(key);
        try {
            return new TryLockVO(rLock, rLock.tryLock(waitTime, leaseTime, unit));
        } catch (InterruptedException e) {
            e.printStackTrace();
            return new TryLockVO(rLock, false);
        }
    }

    /**
     * Wait time 0 means one attempt with no waiting; unit comes before leaseTime so this overload
     * differs from the waitTime one below.
     */
    public TryLockVO tryLock(String key, TimeUnit unit, long leaseTime) {
        RLock rLock = this.getRLock(key);
        try {
            return new TryLockVO(rLock, rLock.tryLock(0, leaseTime, unit));
        } catch (InterruptedException e) {
            e.printStackTrace();
            return new TryLockVO(rLock, false);
        }
    }

    public TryLockVO tryLock(String key, long waitTime, TimeUnit unit) {
        RLock rLock = this.getRLock(key);
        try {
            // No lease time, so a granted lock is renewed by the watchdog until unlocked.
            return new TryLockVO(rLock, rLock.tryLock(waitTime, unit));
        } catch (InterruptedException e) {
            e.printStackTrace();
            return new TryLockVO(rLock, false);
        }
    }

    /**
     * 尝试获取锁，获取不到则抛出错误信息「未获取到执行锁，程序停止执行！」
     *
     * @param key       key
     * @param waitTime  等待时间
     * @param leaseTime 锁过期时间
     * @param unit      unit
     */
    public void tryLockTo(String key, long waitTime, long leaseTime, TimeUnit unit) {
        boolean tryLockTo = getTryLockTo(key, waitTime, leaseTime, unit);
        if (!tryLockTo) {
            throw new CustomException("未获取到执行锁，程序停止执行！");
        }
    }

    /**
     * Passes waitTime 0, so a lock already held by others fails at once and throws.
     */
    public void tryLockTo(String key, long leaseTime, TimeUnit unit) {
        this.tryLockTo(key, 0, leaseTime, unit);
    }

    public void tryLockTo(String key, long waitTime, long leaseTime, TimeUnit unit, Enum<?> errMsg) {
        boolean tryLockTo = getTryLockTo(key, waitTime, leaseTime, unit);
        if (!tryLockTo) {
            throw new CustomException(errMsg);
        }
    }

    public void tryLockTo(String key, long leaseTime, TimeUnit unit, Enum<?> errMsg) {
        this.tryLockTo(key, 0, leaseTime, unit, errMsg);
    }

    public void tryLockTo(String key, long waitTime, long leaseTime, TimeUnit unit, int status, String errMsg) {
        boolean tryLockTo = getTryLockTo(key, waitTime, leaseTime, unit);
        if (!tryLockTo) {
            throw new CustomException(status, errMsg);
        }
    }

    public void tryLockTo(String key, long leaseTime, TimeUnit unit, int status, String errMsg) {
        this.tryLockTo(key, 0, leaseTime, unit, status, errMsg);
    }

    public TryLockVO tryLock(String key) {
        RLock rLock = this.getRLock(key);
        // A single immediate attempt with no lease, so a granted lock lives until unlocked.
        return new TryLockVO(rLock, rLock.tryLock());
    }

    private boolean getTryLockTo(String key, long leaseTime, TimeUnit unit) {
        return getTryLockTo(key, 0, leaseTime, unit);
    }

    /**
     * Catches any Exception, not only InterruptedException, so a Redis failure is treated the same
     * as a lock held elsewhere.
     */
    private boolean getTryLockTo(String key, long waitTime, long leaseTime, TimeUnit unit) {
        try {
            RLock rLock = getRLock(key);
            return rLock.tryLock(waitTime, leaseTime, unit);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isLock(String key) {
        // Lease is StarterConstants.YEAR_100_TO_DAYS in days, so the lock effectively lasts until
        // it is unlocked.
        return this.isLock(key, StarterConstants.YEAR_100_TO_DAYS, TimeUnit.DAYS);
    }

    public boolean isDefaultLock(String key) {
        // Lease comes from the configured lock expiry, read as seconds.
        return this.isLock(key, redisProperties.getLockExpire(), TimeUnit.SECONDS);
    }

    /**
     * True only when this call acquired the lock; false if anyone already holds it or on any
     * error.
     */
    public boolean isLock(String key, long leaseTime, TimeUnit unit) {
        try {
            RLock rLock = this.getRLock(key);
            if (rLock.isLocked()) {
                return false;
            }
            // Another caller may take the lock after the check, so it is taken without waiting.
            return rLock.tryLock(0, leaseTime, unit);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Skips forceUnlock when the key is free; a held lock is removed whoever owns it, not only the
     * calling thread.
     */
    public void unlock(String key) {
        try {
            RLock rLock = this.getRLock(key);
            if (rLock.isLocked()) {
                rLock.forceUnlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unlock(RLock rLock) {
        try {
            rLock.forceUnlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each key is released on its own; since unlock(String) catches errors, one failure does not
     * stop the rest.
     */
    public void unlock(String... keys) {
        for (String key : keys) {
            this.unlock(key);
        }
    }

    public void unlock(List<String> keys) {
        for (String key : keys) {
            this.unlock(key);
        }
    }

    @Data
    public class TryLockVO {
        private RLock rLock;
        private Boolean lock;

        public TryLockVO(RLock rLock, boolean lock) {
            this.rLock = rLock;
            this.lock = lock;
        }
    }

}
