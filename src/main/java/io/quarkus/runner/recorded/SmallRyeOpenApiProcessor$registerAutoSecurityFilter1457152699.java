/*
 * Runs at startup to create the automatic OpenAPI security filter supplier. deploy_0 wraps the
 * quarkus.http config mapping in a RuntimeValue for a new OpenApiRecorder, asks it for the
 * supplier, and stores the result under proxykey76, which the runtime synthetic bean task later
 * reads.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class SmallRyeOpenApiProcessor$registerAutoSecurityFilter1457152699 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeOpenApiProcessor.registerAutoSecurityFilter");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        Object httpConfig = ((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(VertxHttpConfig.class, "quarkus.http");
        RuntimeValue httpConfigValue = new RuntimeValue(httpConfig);
        OpenApiRecorder recorder = new OpenApiRecorder(httpConfigValue);
        // Called with a null argument; whatever the recorder returns is stored unchanged.
        Object securityFilter = recorder.autoSecurityFilterSupplier(null);
        startupContext.putValue("proxykey76",securityFilter);
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
