/*
 * Creates the CORS handler from the quarkus.http runtime configuration and stores it under
 * proxykey34, where finalizeRouter picks it up as the non-failure filter with priority 300.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxHttpProcessor$cors1355075351 implements StartupTask {
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.cors");
		deploy_0(context, $quarkus$createArray());
	}

	public void deploy_0(StartupContext context, Object[] $quarkus_createdArray) {
		VertxHttpConfig vertxHttpConfig = ((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(
				VertxHttpConfig.class, "quarkus.http");
		// Only the runtime mapping is needed here, so no VertxHttpRecorder is built.
		context.putValue("proxykey34",
				new CORSRecorder(vertxHttpConfig).corsHandler());
	}

	public Object[] $quarkus$createArray() {
		return new Object[0];
	}
}
