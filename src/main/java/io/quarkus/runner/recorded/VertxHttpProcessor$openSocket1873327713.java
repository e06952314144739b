/*
 * Starts the HTTP server. deploy_0 builds a VertxHttpRecorder from the four config mappings and
 * collects the shutdown context and two suppliers from the startup context. It then calls
 * startServer with launch mode NORMAL and an empty list. The whole body runs inside a try block
 * whose catch passes every Throwable to rethrow$, so checked exceptions leave deploy_0 unchanged
 * even though it declares none.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxHttpProcessor$openSocket1873327713 implements StartupTask {
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
		deploy_0(context, $quarkus$createArray());
	}

	public void deploy_0(StartupContext context, Object[] $quarkus_createdArray) {
		try {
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
			ShutdownContext shutdownContext_proxy0 = null;
			// The shutdown context is keyed by the ShutdownContext class name rather than by a
			// proxykey entry.
			shutdownContext_proxy0 = (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext");
			Supplier proxy3 = (Supplier) context.getValue("proxykey52");
			// shutdownContext32 only aliases shutdownContext_proxy0, and it is the one passed to
			// startServer.
			ShutdownContext shutdownContext32;
			{
				shutdownContext32 = shutdownContext_proxy0;
			}
			LaunchMode launchMode33 = null;
			launchMode33 = LaunchMode.valueOf("NORMAL");
			Supplier proxy35 = (Supplier) context.getValue("proxykey32");
			ArrayList arrayList39 = new ArrayList();
			// proxy3 is the same proxykey52 supplier that the two router tasks pass to
			// initializeRouter.
			recorder.startServer(proxy3, shutdownContext32, launchMode33, false, true, proxy35, arrayList39, false,
					true);
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	public Object[] $quarkus$createArray() {
		return new Object[0];
	}

	/**
	 * Because T is inferred as RuntimeException at the call site, the call needs no throws clause.
	 * The cast is erased at run time, so the original object is thrown whether it is checked or
	 * not. The RuntimeException return type only lets the caller write throw rethrow$(...), since
	 * the body always throws.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
