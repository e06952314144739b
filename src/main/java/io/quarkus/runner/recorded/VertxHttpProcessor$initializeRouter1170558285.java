/*
 * Creates a second router and registers the health, welcome-page and OpenAPI routes. deploy_0
 * calls initializeRouter with the proxykey52 supplier and stores the result under proxykey211,
 * then reads that entry back before each addRoute, so the put has to come first. Each route
 * follows one pattern: a BasicRoute with a path and a name, a handler and HandlerType NORMAL, all
 * passed to addRoute together with the target router. Health and OpenAPI routes go on the
 * proxykey211 router, while the two welcome routes go on the proxykey63 router, so
 * preinitializeRouter must have run before this task.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeIndividualHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.smallrye.config.SmallRyeConfig;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxHttpProcessor$initializeRouter1170558285 implements StartupTask {
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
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
		// finalizeRouter mounts this router under /q/. The route paths below omit that prefix
		// while their names include it, e.g. path /health with name /q/health.
		context.putValue("proxykey211", recorder.initializeRouter(proxy1));
		// /health is the base that the later health paths extend, e.g. /health plus /live gives
		// /health/live.
		String healthRootPath = "/health";
		BasicRoute basicRoute = new BasicRoute();
		basicRoute.setPath(healthRootPath);
		basicRoute.setName("/q/health");
		SmallRyeHealthHandler smallRyeHealthHandler = new SmallRyeHealthHandler();
		// The router is fetched from the context again rather than kept from the local result of
		// initializeRouter, so every route uses the proxykey211 entry.
		RuntimeValue proxy2 = (RuntimeValue) context.getValue("proxykey211");
		HandlerType handlerType = null;
		// HandlerType.valueOf throws IllegalArgumentException when the name is not an enum
		// constant, so the string must match a HandlerType constant exactly.
		handlerType = HandlerType.valueOf("NORMAL");
		// The BasicRoute is cast to Function to fit the addRoute parameter, and each health route
		// gets its own newly created handler.
		recorder.addRoute(proxy2, (Function) basicRoute, smallRyeHealthHandler, handlerType);
		// The liveness, readiness, wellness and startup routes repeat the same four steps, each
		// with its own path, name and handler class.
		String livenessRootPath = "/health/live";
		BasicRoute basicRoute14 = new BasicRoute();
		basicRoute14.setPath(livenessRootPath);
		basicRoute14.setName("/q/health/live");
		SmallRyeLivenessHandler smallRyeLivenessHandler = new SmallRyeLivenessHandler();
		RuntimeValue proxy17 = (RuntimeValue) context.getValue("proxykey211");
		HandlerType handlerType16 = null;
		handlerType16 = HandlerType.valueOf("NORMAL");
		recorder.addRoute(proxy17, (Function) basicRoute14, smallRyeLivenessHandler, handlerType16);
		String readinessRootPath = "/health/ready";
		BasicRoute basicRoute28 = new BasicRoute();
		basicRoute28.setPath(readinessRootPath);
		basicRoute28.setName("/q/health/ready");
		SmallRyeReadinessHandler smallRyeReadinessHandler = new SmallRyeReadinessHandler();
		RuntimeValue proxy31 = (RuntimeValue) context.getValue("proxykey211");
		HandlerType handlerType30 = null;
		handlerType30 = HandlerType.valueOf("NORMAL");
		recorder.addRoute(proxy31, (Function) basicRoute28, smallRyeReadinessHandler, handlerType30);
		String healthGroupRootPath = "/health/group";
		BasicRoute basicRoute42;
		{
			basicRoute42 = new BasicRoute();
			basicRoute42.setPath(healthGroupRootPath);
			basicRoute42.setName("/q/health/group");
		}
		SmallRyeHealthGroupHandler smallRyeHealthGroupHandler;
		{
			smallRyeHealthGroupHandler = new SmallRyeHealthGroupHandler();
		}
		RuntimeValue proxy45 = (RuntimeValue) context.getValue("proxykey211");
		HandlerType handlerType44 = null;
		handlerType44 = HandlerType.valueOf("NORMAL");
		recorder.addRoute(proxy45, (Function) basicRoute42, smallRyeHealthGroupHandler, handlerType44);
		String healthIndividualGroupPath = "/health/group/*";
		BasicRoute basicRoute56 = new BasicRoute();
		basicRoute56.setPath(healthIndividualGroupPath);
		basicRoute56.setName("/q/health/group/");
		SmallRyeIndividualHealthGroupHandler smallRyeIndividualHealthGroupHandler = new SmallRyeIndividualHealthGroupHandler();
		RuntimeValue proxy59 = (RuntimeValue) context.getValue("proxykey211");
		HandlerType handlerType58 = null;
		handlerType58 = HandlerType.valueOf("NORMAL");
		recorder.addRoute(proxy59, (Function) basicRoute56, smallRyeIndividualHealthGroupHandler,
				handlerType58);
		String wellnessRootPath = "/health/well";
		BasicRoute basicRoute70 = new BasicRoute();
		basicRoute70.setPath(wellnessRootPath);
		basicRoute70.setName("/q/health/well");
		SmallRyeWellnessHandler smallRyeWellnessHandler = new SmallRyeWellnessHandler();
		RuntimeValue proxy73 = (RuntimeValue) context.getValue("proxykey211");
		HandlerType handlerType72 = null;
		handlerType72 = HandlerType.valueOf("NORMAL");
		recorder.addRoute(proxy73, (Function) basicRoute70, smallRyeWellnessHandler, handlerType72);
		// This is the last of seven health routes added to the proxykey211 router.
		String startupRootPath = "/health/started";
		BasicRoute basicRoute84 = new BasicRoute();
		basicRoute84.setPath(startupRootPath);
		basicRoute84.setName("/q/health/started");
		SmallRyeStartupHandler smallRyeStartupHandler = new SmallRyeStartupHandler();
		RuntimeValue proxy87 = (RuntimeValue) context.getValue("proxykey211");
		HandlerType handlerType86 = null;
		handlerType86 = HandlerType.valueOf("NORMAL");
		recorder.addRoute(proxy87, (Function) basicRoute84, smallRyeStartupHandler, handlerType86);
		String quarkusWelcomePagePath = "/";
		BasicRoute welcomeRoute;
		{
			welcomeRoute = new BasicRoute();
			welcomeRoute.setPath(quarkusWelcomePagePath);
			// 20500 is the only order value set in this task, because the health and OpenAPI
			// routes leave order unset.
			welcomeRoute.setOrder(20500);
		}
		RuntimeValue proxy90 = (RuntimeValue) context.getValue("proxykey63");
		Handler proxy91 = (Handler) context.getValue("proxykey198");
		HandlerType handlerType89;
		{
			handlerType89 = HandlerType.valueOf("NORMAL");
		}
		recorder.addRoute(proxy90, (Function) welcomeRoute, proxy91, handlerType89);
		String quarkusWelcomePagePath093 = "/*";
		BasicRoute welcomeRoute123;
		{
			welcomeRoute123 = new BasicRoute();
			welcomeRoute123.setPath(quarkusWelcomePagePath093);
			welcomeRoute123.setOrder(20500);
		}
		RuntimeValue proxy126 = (RuntimeValue) context.getValue("proxykey63");
		// The handler is looked up again for the second route, so both routes get whatever is
		// stored under proxykey198.
		Handler proxy127 = (Handler) context.getValue("proxykey198");
		HandlerType handlerType125;
		{
			handlerType125 = HandlerType.valueOf("NORMAL");
		}
		// The second welcome route differs from the first only in its path.
		recorder.addRoute(proxy126, (Function) welcomeRoute123, proxy127, handlerType125);
		// Four OpenAPI paths (/openapi, /openapi.json, /openapi.yaml and /openapi.yml) share the
		// one handler stored under proxykey207, which is read from the context again before each
		// addRoute call.
		String openApiPath = "/openapi";
		BasicRoute basicRoute159;
		{
			basicRoute159 = new BasicRoute();
			basicRoute159.setPath(openApiPath);
			basicRoute159.setName("/q/openapi");
		}
		RuntimeValue proxy162 = (RuntimeValue) context.getValue("proxykey211");
		Handler proxy163 = (Handler) context.getValue("proxykey207");
		HandlerType handlerType161;
		{
			handlerType161 = HandlerType.valueOf("NORMAL");
		}
		recorder.addRoute(proxy162, (Function) basicRoute159, proxy163, handlerType161);
		String openApiJsonPath = "/openapi.json";
		BasicRoute basicRoute195;
		{
			basicRoute195 = new BasicRoute();
			basicRoute195.setPath(openApiJsonPath);
			basicRoute195.setName("/q/openapi.json");
		}
		RuntimeValue proxy198 = (RuntimeValue) context.getValue("proxykey211");
		Handler proxy199 = (Handler) context.getValue("proxykey207");
		HandlerType handlerType197;
		{
			handlerType197 = HandlerType.valueOf("NORMAL");
		}
		// Each OpenAPI name again adds /q/ to its path, e.g. path /openapi.json has the name
		// /q/openapi.json.
		recorder.addRoute(proxy198, (Function) basicRoute195, proxy199, handlerType197);
		String openApiYamlPath = "/openapi.yaml";
		BasicRoute basicRoute231;
		{
			basicRoute231 = new BasicRoute();
			basicRoute231.setPath(openApiYamlPath);
			basicRoute231.setName("/q/openapi.yaml");
		}
		RuntimeValue proxy234 = (RuntimeValue) context.getValue("proxykey211");
		Handler proxy235 = (Handler) context.getValue("proxykey207");
		HandlerType handlerType233;
		{
			handlerType233 = HandlerType.valueOf("NORMAL");
		}
		recorder.addRoute(proxy234, (Function) basicRoute231, proxy235, handlerType233);
		String openApiYmlPath = "/openapi.yml";
		BasicRoute basicRoute267;
		{
			basicRoute267 = new BasicRoute();
			basicRoute267.setPath(openApiYmlPath);
			basicRoute267.setName("/q/openapi.yml");
		}
		RuntimeValue proxy270 = (RuntimeValue) context.getValue("proxykey211");
		Handler proxy271 = (Handler) context.getValue("proxykey207");
		HandlerType handlerType269;
		{
			handlerType269 = HandlerType.valueOf("NORMAL");
		}
		recorder.addRoute(proxy270, (Function) basicRoute267, proxy271, handlerType269);
	}

	public Object[] $quarkus$createArray() {
		return new Object[0];
	}
}
