/*
 * Reads the runtime banner settings from the SmallRye configuration and stores a banner supplier
 * in the shared StartupContext for the logging setup to pick up. There is no try/catch here, so
 * any failure propagates straight out of deploy.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.BannerRecorder;
import io.quarkus.runtime.BannerRuntimeConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class BannerProcessor$recordBanner921118789 implements StartupTask {

    public BannerProcessor$recordBanner921118789() {
    }

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("BannerProcessor.recordBanner");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        // bannerConfig
        Object bannerConfig = ((SmallRyeConfig)ConfigProvider.getConfig()).getConfigMapping(BannerRuntimeConfig.class, "quarkus.banner");
        // The recorder's constructor receives the mapping in this wrapped form. The next statement
        // passes a fixed multi-line text as the banner content and stores the resulting supplier
        // under proxykey59, which the logging task reads as its banner argument.
        RuntimeValue bannerConfigValue = new RuntimeValue(bannerConfig);

        // bannerRuntimeValue
        startupContext.putValue("proxykey59", (new BannerRecorder(bannerConfigValue)).provideBannerSupplier("__  ____  __  _____   ___  __ ____  ______ \n --/ __ \\/ / / / _ | / _ \\/ //_/ / / / __/ \n -/ /_/ / /_/ / __ |/ , _/ ,< / /_/ /\\ \\   \n--\\___\\_\\____/_/ |_/_/|_/_/|_|\\____/___/   \n"));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
