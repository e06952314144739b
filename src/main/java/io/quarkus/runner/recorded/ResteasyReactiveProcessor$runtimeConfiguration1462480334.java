/*
 * Builds the server runtime configuration at startup and stores it under proxykey203, where the
 * handler configuration step reads it. It maps two config groups from the global config:
 * quarkus.http for the recorder and quarkus.rest for the server settings. It then combines the
 * server settings with the deployment that the deployment setup step stores under proxykey195.
 */
package io.quarkus.runner.recorded;

import io.quarkus.resteasy.reactive.server.runtime.ResteasyReactiveRuntimeRecorder;
import io.quarkus.resteasy.reactive.server.runtime.ResteasyReactiveServerRuntimeConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class ResteasyReactiveProcessor$runtimeConfiguration1462480334 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyReactiveProcessor.runtimeConfiguration");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        VertxHttpConfig vertxHttpConfig = (VertxHttpConfig)((SmallRyeConfig)ConfigProvider.getConfig()).getConfigMapping(VertxHttpConfig.class, "quarkus.http");
        ResteasyReactiveRuntimeRecorder resteasyReactiveRuntimeRecorder = new ResteasyReactiveRuntimeRecorder(vertxHttpConfig);
        // Both getConfigMapping calls cast the ConfigProvider config to SmallRyeConfig, so they
        // fail with ClassCastException under any other config implementation.
        ResteasyReactiveServerRuntimeConfig resteasyReactiveServerRuntimeConfig = (ResteasyReactiveServerRuntimeConfig)((SmallRyeConfig)ConfigProvider.getConfig()).getConfigMapping(ResteasyReactiveServerRuntimeConfig.class, "quarkus.rest");
        startupContext.putValue("proxykey203", resteasyReactiveRuntimeRecorder.runtimeConfiguration((RuntimeValue)startupContext.getValue("proxykey195"), resteasyReactiveServerRuntimeConfig));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
