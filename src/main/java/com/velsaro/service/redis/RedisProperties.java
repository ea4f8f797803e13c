/*
 * Binds the spring.redis settings into a mutable bean whose accessors Lombok generates. The
 * Redisson configuration reads its password and database and passes the whole object to the lock
 * service.
 */
package com.velsaro.service.redis;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "spring.redis")
@Data
public class RedisProperties {

	private String host = "localhost";
	private int port = 6379;
	private String password;
	/**
	 * 连接超时时间
	 */
	private int timeout = 2000;
	/**
	 * Redis服务器数据库,默认为0
	 */
	private int database = 0;
	/**
	 * 锁过期时间
	 */
	private long lockExpire = -1;
	/**
	 * ssl 支持
	 */
	private boolean ssl = false;

	private final Jedis jedis = new Jedis();

	@Data
	public static class Jedis {
		/**
		 * No default Pool is created, so getPool() returns null unless pool settings are bound;
		 * callers must check for null before reading pool limits.
		 */
		private Pool pool;
	}

	@Data
	public static class Pool {
		/**
		 * 连接池中的最大空闲连接
		 */
		private int maxIdle = 8;
		/**
		 * 连接池中的最小空闲连接
		 */
		private int minIdle = 0;
		/**
		 * 连接池最大连接数
		 */
		private int maxActive = 8;
		/**
		 * 连接池最大阻塞等待时间
		 */
		private long maxWait = -1;
		/**
		 * 空闲连接检测周期
		 */
		private long timeBetweenEvictionRuns = -1;
	}

}
