/*
 * Combines the two cache manager infos stored by the cacheManagerInfos task with a set of known
 * cache names and asks the recorder to resolve a single cache manager info, which it then stores
 * in the shared StartupContext. The recorder is rebuilt here from the same build-time and runtime
 * mappings rather than shared with the earlier task.
 */
package io.quarkus.runner.recorded;

import io.quarkus.cache.runtime.CacheBuildConfig;
import io.quarkus.cache.runtime.CacheConfig;
import io.quarkus.cache.runtime.CacheManagerRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.microprofile.config.ConfigProvider;

public class CacheProcessor$configureCacheManagerSyntheticBean692083416 implements StartupTask {

    public CacheProcessor$configureCacheManagerSyntheticBean692083416() {
    }

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("CacheProcessor.configureCacheManagerSyntheticBean");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        // buildTimeConfig
        Object buildTimeConfig = ((SmallRyeConfig)ConfigProvider.getConfig()).getConfigMapping(CacheBuildConfig.class, "quarkus.cache");

        // runTimeConfig
        SmallRyeConfig config = (SmallRyeConfig)ConfigProvider.getConfig();
        Object runTimeConfig = config.getConfigMapping(CacheConfig.class, "quarkus.cache");
        RuntimeValue runTimeConfigValue = new RuntimeValue(runTimeConfig);

        // cacheManagerRecorder
        CacheManagerRecorder recorder = new CacheManagerRecorder((CacheBuildConfig)buildTimeConfig, runTimeConfigValue);

        // cacheManagerInfos
        ArrayList cacheManagerInfos = new ArrayList();
        // The list order is fixed, with the no-op info first and the runtime one second. Both keys
        // must already have been stored by the earlier task.
        Object noOpCacheManagerInfo = startupContext.getValue("proxykey42");
        cacheManagerInfos.add(noOpCacheManagerInfo);
        Object runtimeCacheManagerInfo = startupContext.getValue("proxykey43");
        cacheManagerInfos.add(runtimeCacheManagerInfo);

        // resolvedNamedCaches
        HashSet cacheNames = new HashSet();
        // The set holds exactly one cache name; adding a name that is already present would leave
        // the set unchanged.
        cacheNames.add("ai-image-caption-cache");

        // cacheManagerInfo
        Object cacheManagerInfo = recorder.resolveCacheInfo((Collection)cacheManagerInfos, (Set)cacheNames, false);
        // The resolved info is published under proxykey85 for any later task that reads that key.
        startupContext.putValue("proxykey85", cacheManagerInfo);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
