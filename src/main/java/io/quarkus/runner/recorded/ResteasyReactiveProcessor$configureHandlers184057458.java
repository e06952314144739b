/*
 * Applies runtime settings to the deployment's handlers at startup. It maps the HTTP configuration
 * under the quarkus.http prefix and builds the runtime recorder from it. It then calls
 * configureHandlers with the deployment stored under proxykey195 and a one-entry map: the key is
 * the RuntimeConfiguration class and the value is the object stored under proxykey203. The
 * deployment setup step and the runtime configuration step put those two keys, so this step comes
 * after both.
 */
package io.quarkus.runner.recorded;

import io.quarkus.resteasy.reactive.server.runtime.ResteasyReactiveRuntimeRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpConfig;
import io.smallrye.config.SmallRyeConfig;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.microprofile.config.ConfigProvider;

public class ResteasyReactiveProcessor$configureHandlers184057458 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyReactiveProcessor.configureHandlers");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        try {
            VertxHttpConfig vertxHttpConfig = (VertxHttpConfig)((SmallRyeConfig)ConfigProvider.getConfig()).getConfigMapping(VertxHttpConfig.class, "quarkus.http");
            ResteasyReactiveRuntimeRecorder resteasyReactiveRuntimeRecorder = new ResteasyReactiveRuntimeRecorder(vertxHttpConfig);
            // The map's one key is a Class, loaded and initialized through the thread context
            // class loader. If that class cannot be found, Class.forName throws a checked
            // ClassNotFoundException, which the catch below rethrows unchanged.
            HashMap hashMap = new HashMap();
            ((Map)hashMap).put(Class.forName("org.jboss.resteasy.reactive.server.spi.RuntimeConfiguration", true, Thread.currentThread().getContextClassLoader()), startupContext.getValue("proxykey203"));
            resteasyReactiveRuntimeRecorder.configureHandlers((RuntimeValue)startupContext.getValue("proxykey195"), (Map)hashMap);
        }
        catch (Throwable throwable) {
            throw ResteasyReactiveProcessor$configureHandlers184057458.sneakyThrow(throwable);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable without having to declare checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
