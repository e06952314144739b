/*
 * Resolves the cache build-time and runtime configuration mappings and builds a cache manager
 * recorder from them. It then publishes two cache manager infos into the shared StartupContext: a
 * no-op one and a runtime one without metrics. The synthetic bean task reads both keys back, so
 * this task must come before it. Nothing is caught, so configuration lookup failures propagate
 * from deploy.
 */
package io.quarkus.runner.recorded;

import io.quarkus.cache.runtime.CacheBuildConfig;
import io.quarkus.cache.runtime.CacheConfig;
import io.quarkus.cache.runtime.CacheManagerRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class CacheProcessor$cacheManagerInfos630913690 implements StartupTask {

    public CacheProcessor$cacheManagerInfos630913690() {
    }

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("CacheProcessor.cacheManagerInfos");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        // buildTimeConfig
        Object buildTimeConfig = ((SmallRyeConfig)ConfigProvider.getConfig()).getConfigMapping(CacheBuildConfig.class, "quarkus.cache");

        // runTimeConfig
        SmallRyeConfig config = (SmallRyeConfig)ConfigProvider.getConfig();
        Object runTimeConfig = config.getConfigMapping(CacheConfig.class, "quarkus.cache");
        // Only the runtime mapping is wrapped in a RuntimeValue; the build-time mapping goes to
        // the recorder as a plain cast object.
        RuntimeValue runTimeConfigValue = new RuntimeValue(runTimeConfig);

        // cacheManagerRecorder
        CacheManagerRecorder recorder = new CacheManagerRecorder((CacheBuildConfig)buildTimeConfig, runTimeConfigValue);

        // noOpCacheManagerInfo
        Object noOpCacheManagerInfo = recorder.noOpCacheManagerInfo();
        startupContext.putValue("proxykey42", noOpCacheManagerInfo);

        // runtimeCacheManagerInfo
        Object runtimeCacheManagerInfo = recorder.getCacheManagerInfoWithoutMetrics();
        startupContext.putValue("proxykey43", runtimeCacheManagerInfo);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
