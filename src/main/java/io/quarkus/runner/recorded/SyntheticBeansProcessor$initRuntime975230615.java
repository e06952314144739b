/*
 * Runs at runtime startup to register runtime-initialized synthetic beans with ArC. deploy_0 makes
 * two passes over the shared StartupContext. First it reads thirteen values stored by earlier
 * tasks, wraps each one with ArcRecorder.createFunction and stores the result under a new
 * proxykey. Then it reads those new keys back and puts each value into a map keyed by bean id
 * strings. The map, together with an empty map of other values, goes to initRuntimeSupplierBeans,
 * so every task that stores a source key, such as proxykey57 or proxykey76, must run earlier.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        ArcRecorder recorder = new ArcRecorder();
        // Read under a descriptive key rather than a proxykey; the raw command line arguments
        // value is cast to Supplier.
        Object commandLineArgsSupplier = startupContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args");
        Object commandLineArgsFunction = recorder.createFunction((Supplier)commandLineArgsSupplier);
        // Each createFunction result goes under a new key, proxykey95 through proxykey107 in this
        // method, so the second pass can read it back.
        startupContext.putValue("proxykey95",commandLineArgsFunction);
        // The source keys in this pass are only read and never written by this method.
        Object basicAuthSupplier = startupContext.getValue("proxykey38");
        Object basicAuthFunction = recorder.createFunction((Supplier)basicAuthSupplier);
        startupContext.putValue("proxykey96",basicAuthFunction);
        Object scheduledExecutor = startupContext.getValue("proxykey45");
        // This value is passed without a cast to Supplier or RuntimeValue, so Java picks the
        // createFunction overload that accepts its static type Object.
        Object scheduledExecutorFunction = recorder.createFunction(scheduledExecutor);
        startupContext.putValue("proxykey97",scheduledExecutorFunction);
        Object executorSupplier = startupContext.getValue("proxykey50");
        Object executorFunction = recorder.createFunction((Supplier)executorSupplier);
        startupContext.putValue("proxykey98",executorFunction);
        Object vertxSupplier = startupContext.getValue("proxykey52");
        Object vertxFunction = recorder.createFunction((Supplier)vertxSupplier);
        startupContext.putValue("proxykey99",vertxFunction);
        // proxykey57 holds the managed executor stored by the context propagation task, so that
        // task must run before this one.
        Object managedExecutorSupplier = startupContext.getValue("proxykey57");
        Object managedExecutorFunction = recorder.createFunction((Supplier)managedExecutorSupplier);
        startupContext.putValue("proxykey100",managedExecutorFunction);
        Object eventLoopGroupSupplier = startupContext.getValue("proxykey54");
        Object eventLoopGroupFunction = recorder.createFunction((Supplier)eventLoopGroupSupplier);
        startupContext.putValue("proxykey101",eventLoopGroupFunction);
        Object otherEventLoopGroupSupplier = startupContext.getValue("proxykey53");
        Object otherEventLoopGroupFunction = recorder.createFunction((Supplier)otherEventLoopGroupSupplier);
        startupContext.putValue("proxykey102",otherEventLoopGroupFunction);
        Object routerValue = startupContext.getValue("proxykey63");
        // The router values are cast to RuntimeValue, so this entry and the next use the
        // RuntimeValue overload of createFunction.
        Object routerFunction = recorder.createFunction((RuntimeValue)routerValue);
        startupContext.putValue("proxykey103",routerFunction);
        Object mutinyRouterValue = startupContext.getValue("proxykey64");
        Object mutinyRouterFunction = recorder.createFunction((RuntimeValue)mutinyRouterValue);
        startupContext.putValue("proxykey104",mutinyRouterFunction);
        // proxykey76 holds the OpenAPI security filter supplier stored by the auto security filter
        // task.
        Object securityFilterSupplier = startupContext.getValue("proxykey76");
        Object securityFilterFunction = recorder.createFunction((Supplier)securityFilterSupplier);
        startupContext.putValue("proxykey105",securityFilterFunction);
        Object cacheManagerSupplier = startupContext.getValue("proxykey85");
        Object cacheManagerFunction = recorder.createFunction((Supplier)cacheManagerSupplier);
        startupContext.putValue("proxykey106",cacheManagerFunction);
        Object tlsRegistrySupplier = startupContext.getValue("proxykey90");
        Object tlsRegistryFunction = recorder.createFunction((Supplier)tlsRegistrySupplier);
        startupContext.putValue("proxykey107",tlsRegistryFunction);
        // Second pass: each bean id maps to the function stored a few lines above. The order of
        // the puts has no effect on a HashMap.
        Map beans = new HashMap();
        Object eventLoopGroupBean = startupContext.getValue("proxykey101");
        // Two EventLoopGroup entries are registered under distinct ids, one for proxykey101 and
        // one for proxykey102.
        beans.put("io_netty_channel_EventLoopGroup_06abb04b8d3bf6733527a55687d18606021e7fd3",eventLoopGroupBean);
        Object tlsRegistryBean = startupContext.getValue("proxykey107");
        beans.put("io_quarkus_tls_TlsConfigurationRegistry_c3690e7f4866a79befda78c4c24a5b11fe6d5e3a",tlsRegistryBean);
        Object commandLineArgsBean = startupContext.getValue("proxykey95");
        // The command line arguments function is registered under a java.lang.Object id.
        beans.put("java_lang_Object_b49eef409da9bd88621c260e1a58c4aaaa2f771a",commandLineArgsBean);
        Object routerBean = startupContext.getValue("proxykey103");
        beans.put("io_vertx_ext_web_Router_c4b5b978284772a5145c279f1fc79bbfdf406675",routerBean);
        Object executorBean = startupContext.getValue("proxykey98");
        beans.put("java_util_concurrent_ExecutorService_5c890da2586422cd5c2dcc05d69bab75eda938b4",executorBean);
        Object securityFilterBean = startupContext.getValue("proxykey105");
        beans.put("org_eclipse_microprofile_openapi_OASFilter_0d9334d9bf0819e40e0fb242b8fa447168dd0eb9",securityFilterBean);
        Object basicAuthBean = startupContext.getValue("proxykey96");
        beans.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_5d8cd432eb19b071245394468a24fceab684333e",basicAuthBean);
        Object managedExecutorBean = startupContext.getValue("proxykey100");
        beans.put("io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8",managedExecutorBean);
        Object otherEventLoopGroupBean = startupContext.getValue("proxykey102");
        beans.put("io_netty_channel_EventLoopGroup_67c518110073b27accf75cf9340a9d4b218043d8",otherEventLoopGroupBean);
        Object scheduledExecutorBean = startupContext.getValue("proxykey97");
        beans.put("java_util_concurrent_ScheduledExecutorService_1b99e1c346b34659814e428c17b35c11784b2a51",scheduledExecutorBean);
        Object cacheManagerBean = startupContext.getValue("proxykey106");
        beans.put("io_quarkus_cache_CacheManager_e2c6d2d7532b27210b7ce78f72696168da9c5c33",cacheManagerBean);
        Object mutinyRouterBean = startupContext.getValue("proxykey104");
        beans.put("io_vertx_mutiny_ext_web_Router_699a59409fb0af34fca1a238b17f88f025b00790",mutinyRouterBean);
        Object vertxBean = startupContext.getValue("proxykey99");
        beans.put("io_vertx_core_Vertx_74affa450965de1cd6a7217ce7ce0dbad2c16185",vertxBean);
        // No other values are passed; this map stays empty.
        Map otherValues = new HashMap();
        recorder.initRuntimeSupplierBeans((Map)beans,(Map)otherValues);
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
