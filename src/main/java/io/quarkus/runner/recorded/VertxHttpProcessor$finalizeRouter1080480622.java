/*
 * Completes the HTTP router setup from values that other startup tasks have placed in the shared
 * context. It builds one VertxHttpRecorder and stores a graceful shutdown handler. It then mounts
 * the router stored under proxykey211 onto the one under proxykey63 at /q/ and assembles a list of
 * three filters. Finally it calls finalizeRouter with values read back from the context. Because
 * it reads proxykey61, proxykey34, proxykey63, proxykey64 and proxykey211, it has to run after the
 * tasks that put those keys: bodyHandler, cors, preinitializeRouter and initializeRouter.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.quarkus.vertx.http.runtime.management.ManagementConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.smallrye.config.SmallRyeConfig;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxHttpProcessor$finalizeRouter1080480622 implements StartupTask {
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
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
		// The handler is stored first because the same entry is read back under proxykey213
		// further down and passed to finalizeRouter as the GracefulShutdownFilter, so this put has
		// to stay ahead of that get.
		context.putValue("proxykey213", recorder.createGracefulShutdownHandler());
		RuntimeValue proxy2 = (RuntimeValue) context.getValue("proxykey63");
		RuntimeValue proxy3 = (RuntimeValue) context.getValue("proxykey211");
		// proxy2 is the router from preinitializeRouter and proxy3 the one from initializeRouter.
		// The health and OpenAPI routes on proxy3 carry names prefixed with /q/, matching this
		// mount path.
		recorder.mountFrameworkRouter(proxy2, proxy3, "/q/");
		// Three filters, each with a handler, a failure flag and a priority, are collected into
		// this list and passed to finalizeRouter as one argument.
		ArrayList arrayList6 = new ArrayList(3);
		Filters.SimpleFilter simpleFilter = new Filters.SimpleFilter();
		simpleFilter.setFailureHandler(false);
		Handler proxy9 = (Handler) context.getValue("proxykey34");
		simpleFilter.setHandler(proxy9);
		// The CORS handler from the cors task is registered here as a non-failure filter.
		simpleFilter.setPriority(300);
		((Collection) arrayList6).add(simpleFilter);
		Filters.SimpleFilter simpleFilter10 = new Filters.SimpleFilter();
		simpleFilter10.setFailureHandler(true);
		Handler proxy14 = (Handler) context.getValue("proxykey199");
		simpleFilter10.setHandler(proxy14);
		// -2147483647 is Integer.MIN_VALUE + 1, and this is the only one of the three filters
		// flagged as a failure handler.
		simpleFilter10.setPriority(-2147483647);
		((Collection) arrayList6).add(simpleFilter10);
		Filters.SimpleFilter simpleFilter15 = new Filters.SimpleFilter();
		simpleFilter15.setFailureHandler(false);
		Handler proxy19 = (Handler) context.getValue("proxykey205");
		simpleFilter15.setHandler(proxy19);
		simpleFilter15.setPriority(199);
		((Collection) arrayList6).add(simpleFilter15);
		// list21 and list44 are passed empty, as are both uses of the empty Optional and the
		// zero-length BooleanSupplier array.
		List list21 = new ArrayList();
		LiveReloadConfig liveReloadConfig = ((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(
				LiveReloadConfig.class, "quarkus.live-reload");
		Optional optional = Optional.empty();
		BooleanSupplier[] booleanSupplier;
		{
			booleanSupplier = new BooleanSupplier[0];
		}
		ShutdownConfig shutdownConfig = ((SmallRyeConfig) ConfigProvider.getConfig())
				.getConfigMapping(ShutdownConfig.class, "quarkus.shutdown");
		LogBuildTimeConfig logBuildTimeConfig = ((SmallRyeConfig) ConfigProvider.getConfig())
				.getConfigMapping(LogBuildTimeConfig.class, "quarkus.log");
		BeanContainer proxy25 = (BeanContainer) context.getValue("proxykey121");
		Supplier proxy27 = (Supplier) context.getValue("proxykey52");
		// proxykey63 is read a second time here, so proxy29 and proxy2 come from the same context
		// entry.
		RuntimeValue proxy29 = (RuntimeValue) context.getValue("proxykey63");
		RuntimeValue proxy30 = (RuntimeValue) context.getValue("proxykey64");
		RuntimeValue proxy31 = (RuntimeValue) context.getValue("proxykey211");
		LaunchMode launchMode32;
		{
			launchMode32 = LaunchMode.valueOf("NORMAL");
		}
		Handler proxy34 = (Handler) context.getValue("proxykey61");
		GracefulShutdownFilter gracefulShutdownFilter = (GracefulShutdownFilter) context.getValue("proxykey213");
		Executor proxy36 = (Executor) context.getValue("proxykey45");
		List list44 = new ArrayList();
		// The nulls fill positions that get no value in this launch. The launch mode is NORMAL,
		// and / and /q/ are the two root paths, the second matching the mount path used above.
		recorder.finalizeRouter(proxy25, null, arrayList6, list21, proxy27, liveReloadConfig, optional, proxy29, proxy30,
				proxy31, null, "/", "/q/", launchMode32, booleanSupplier, proxy34, gracefulShutdownFilter,
				shutdownConfig, proxy36, logBuildTimeConfig, null, null, list44, optional);
	}

	public Object[] $quarkus$createArray() {
		return new Object[0];
	}
}
