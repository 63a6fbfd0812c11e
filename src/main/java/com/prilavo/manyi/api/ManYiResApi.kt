/*
 * Hands out one shared ManYiService and one RxCache CacheProviders proxy, each built on first
 * request and then reused from its field; the single ManYiResApi itself is created when
 * ResApiHolder is first touched.
 */
package com.prilavo.manyi.api

import com.prilavo.manyi.cache.CacheProviders
import com.prilavo.manyi.comment.Constans
import com.prilavo.manyi.library.http.RetrofitWrapper
import io.rx_cache2.internal.RxCache
import io.victoralbertos.jolyglot.GsonSpeaker
import java.io.File

class ManYiResApi {

    private var manYiService: ManYiService? = null

    val resApi: ManYiService?
        get() {
            if (manYiService == null) {
                // The !! throws if RetrofitWrapper returns null, so a null service is never stored
                // in the field.
                manYiService = RetrofitWrapper.getInstance(Constans.HTTP_URL, Constans.LANGUAGE)!!.create(ManYiService::class.java)
            }
            return manYiService
        }

    @JvmName("resApiForKotlin") fun getResApi() = resApi

    private var manCacheProvider: CacheProviders? = null

    /**
     * Only the first call's cacheDir takes effect; later calls return the stored provider whatever
     * directory they pass.
     */
    fun getCacheProviders(cacheDir: File): CacheProviders? {
        if (manCacheProvider == null) {
            manCacheProvider = RxCache.Builder()
                    .persistence(cacheDir, GsonSpeaker())
                    .using(CacheProviders::class.java)
        }
        return manCacheProvider
    }

    companion object {
        val instance: ManYiResApi = ResApiHolder.holder
        @JvmName("instanceForKotlin") fun getInstance() = instance
    }

    private object ResApiHolder {
        val holder = ManYiResApi()
    }
}
