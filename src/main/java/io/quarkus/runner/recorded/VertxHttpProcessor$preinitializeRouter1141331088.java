/*
 * Creates the router stored under proxykey63 and a Mutiny router built from it, which later tasks
 * build on. deploy_0 builds a VertxHttpRecorder from the config mappings and calls
 * initializeRouter with the proxykey52 supplier, storing the result under proxykey63. It then
 * reads that entry back and passes it to createMutinyRouter, storing the result under proxykey64.
 * The initializeRouter and finalizeRouter tasks both read proxykey63, so this task has to run
 * before them.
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

import java.util.function.Supplier;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
		deploy_0(context, $quarkus$createArray());
	}

	public void deploy_0(StartupContext context, Object[] $quarkus_createdArray) {
		VertxHttpBuildTimeConfig vertxHttpBuildTimeConfig = ((SmallRyeConfig) ConfigProvider.getConfig())
				.getConfigMapping(VertxHttpBuildTimeConfig.class, "quarkus.http");
		ManagementInterfaceBuildTimeConfig managementInterfaceBuildTimeConfig = ((SmallRyeConfig) ConfigProvider
				.getConfig()).getConfigMapping(ManagementInterfaceBuildTimeConfig.class,
						"quarkus.management");
		VertxHttpConfig vertxHttpConfig = ((SmallRyeConfig) ConfigProvider.getConfig())
				.getConfigMapping(VertxHttpConfig.class, "quarkus.http");
		ManagementConfig managementConfig = ((SmallRyeConfig) ConfigProvider.getConfig())
				.getConfigMapping(ManagementConfig.class, "quarkus.management");
		RuntimeValue vertxHttpConfig_proxy = new RuntimeValue(vertxHttpConfig);
		RuntimeValue managementConfig_proxy = new RuntimeValue(managementConfig);
		VertxHttpRecorder recorder = new VertxHttpRecorder(vertxHttpBuildTimeConfig,
				managementInterfaceBuildTimeConfig, vertxHttpConfig_proxy, managementConfig_proxy);
		Supplier proxy1 = (Supplier) context.getValue("proxykey52");
		// The initializeRouter task calls the same method with the same supplier and stores its
		// result under proxykey211, so the two results sit under different keys.
		context.putValue("proxykey63", recorder.initializeRouter(proxy1));
		// Reading back the entry just stored requires the put above to come first.
		RuntimeValue proxy3 = (RuntimeValue) context.getValue("proxykey63");
		// proxykey64 is read by the finalizeRouter task, which passes it on in its finalizeRouter
		// call.
		context.putValue("proxykey64", recorder.createMutinyRouter(proxy3));
	}

	public Object[] $quarkus$createArray() {
		return new Object[0];
	}
}
