/*
 * Runs at startup to set up context propagation and publish a managed executor. deploy_0 reads the
 * executor stored under proxykey45 and the ShutdownContext, configures the recorder with them,
 * then builds a managed executor from the same proxykey45 value and stores it under proxykey57.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1909893707 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        SmallRyeContextPropagationRecorder recorder = new SmallRyeContextPropagationRecorder();
        Object executor = startupContext.getValue("proxykey45");
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        recorder.configureRuntime((ExecutorService)executor,(ShutdownContext)shutdownContext);
        // Reads proxykey45 a second time; both reads use the same key.
        Object managedExecutorSource = startupContext.getValue("proxykey45");
        Object managedExecutor = recorder.initializeManagedExecutor((ExecutorService)managedExecutorSource);
        // The runtime synthetic bean task reads proxykey57, so this task must run before it.
        startupContext.putValue("proxykey57",managedExecutor);
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
