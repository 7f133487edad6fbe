/*
 * Names the cache key for the city list; interface fields are implicitly constants.
 */
package com.elmelor.entity;

/**
 * 缓存用的 key
 */
public interface CacheKey {
    String CACHE_KEY_CITY_LIST = "cache_key_city_list";
}
