/*
 * Runs at startup to configure Mutiny's infrastructure. deploy records the step name on the shared
 * StartupContext, then deploy_0 reads a scheduled executor, the shutdown context and a context
 * handler from that context and hands all three to a new MutinyInfrastructure.
 */
package io.quarkus.runner.recorded;

import io.quarkus.mutiny.runtime.MutinyInfrastructure;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ScheduledExecutorService;

import org.jboss.threads.ContextHandler;

public class MutinyProcessor$runtimeInit866247078 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("MutinyProcessor.runtimeInit");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        MutinyInfrastructure infrastructure = new MutinyInfrastructure();
        // deploy_0 only reads proxykey45 and proxykey12 here, so the tasks that store them must
        // run before this one.
        Object scheduledExecutor = startupContext.getValue("proxykey45");
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        Object contextHandler = startupContext.getValue("proxykey12");
        infrastructure.configureMutinyInfrastructure((ScheduledExecutorService)scheduledExecutor,(ShutdownContext)shutdownContext,(ContextHandler)contextHandler);
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
