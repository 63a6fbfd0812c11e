package com.prilavo.manyi.cache

/**
 * RxCache provider interface; no cached call is declared yet.
 */
interface CacheProviders
