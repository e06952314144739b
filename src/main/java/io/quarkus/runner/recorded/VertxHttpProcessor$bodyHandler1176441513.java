/*
 * Builds the HTTP request body handler at startup and stores it in the shared startup context
 * under proxykey61. The finalizeRouter task reads it from there and passes it to
 * VertxHttpRecorder.finalizeRouter. deploy names the step and then runs deploy_0. deploy_0 loads
 * the quarkus.http and quarkus.management config mappings, builds a recorder from them and stores
 * the handler that the recorder creates.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxHttpProcessor$bodyHandler1176441513 implements StartupTask {
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
		deploy_0(context, $quarkus$createArray());
	}

	public void deploy_0(StartupContext context, Object[] $quarkus_createdArray) {
		VertxHttpBuildTimeConfig vertxHttpBuildTimeConfig = ((SmallRyeConfig) ConfigProvider.getConfig())
				.getConfigMapping(VertxHttpBuildTimeConfig.class, "quarkus.http");
		ManagementInterfaceBuildTimeConfig managementInterfaceBuildTimeConfig = ((SmallRyeConfig) ConfigProvider
				.getConfig()).getConfigMapping(ManagementInterfaceBuildTimeConfig.class,
						"quarkus.management");
		// The runtime mappings are wrapped in RuntimeValue for the recorder constructor, while the
		// build-time mappings of the same prefixes are passed in directly.
		VertxHttpConfig vertxHttpConfig = ((SmallRyeConfig) ConfigProvider.getConfig())
				.getConfigMapping(VertxHttpConfig.class, "quarkus.http");
		ManagementConfig managementConfig = ((SmallRyeConfig) ConfigProvider.getConfig())
				.getConfigMapping(ManagementConfig.class, "quarkus.management");
		RuntimeValue vertxHttpConfig_proxy = new RuntimeValue(vertxHttpConfig);
		RuntimeValue managementConfig_proxy = new RuntimeValue(managementConfig);
		// The key must match the one finalizeRouter reads, so renaming it on one side only breaks
		// that lookup.
		context.putValue("proxykey61", new VertxHttpRecorder(vertxHttpBuildTimeConfig,
				managementInterfaceBuildTimeConfig, vertxHttpConfig_proxy, managementConfig_proxy).createBodyHandler());
	}

	public Object[] $quarkus$createArray() {
		return new Object[0];
	}
}
