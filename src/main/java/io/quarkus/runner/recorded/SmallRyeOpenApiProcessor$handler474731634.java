/*
 * Runs at startup to create the OpenAPI HTTP handler. deploy_0 reads the quarkus.http config
 * mapping, wraps it in a RuntimeValue for the OpenApiRecorder constructor, then reads the
 * quarkus.smallrye-openapi runtime config. It stores the handler that the recorder returns under
 * proxykey207 in the StartupContext.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class SmallRyeOpenApiProcessor$handler474731634 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        Object httpConfig = ((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(VertxHttpConfig.class, "quarkus.http");
        // The recorder constructor takes the HTTP config wrapped in a RuntimeValue, not the
        // mapping itself.
        RuntimeValue httpConfigValue = new RuntimeValue(httpConfig);
        OpenApiRecorder recorder = new OpenApiRecorder((RuntimeValue)httpConfigValue);
        Object openApiConfig = ((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(OpenApiRuntimeConfig.class, "quarkus.smallrye-openapi");
        Object handler = recorder.handler((OpenApiRuntimeConfig)openApiConfig);
        // Tasks that read proxykey207 must run after this one.
        startupContext.putValue("proxykey207",handler);
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
