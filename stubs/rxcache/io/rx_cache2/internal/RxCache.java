// Stand-in for RxCache 2 (io.rx_cache2.internal.RxCache), which Maven Central does not serve.
// It caches nothing: each provider method hands back its first argument, the source to be cached.
package io.rx_cache2.internal;

import java.io.File;
import java.lang.reflect.Proxy;

import io.victoralbertos.jolyglot.GsonSpeaker;

public final class RxCache {

    private RxCache() {
    }

    public <T> T using(Class<T> providers) {
        return providers.cast(Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            default: return providers.getName() + " (no cache)";
                        }
                    }
                    return args == null ? null : args[0];
                }));
    }

    public static final class Builder {

        public RxCache persistence(File cacheDirectory, GsonSpeaker jolyglot) {
            return new RxCache();
        }
    }
}
