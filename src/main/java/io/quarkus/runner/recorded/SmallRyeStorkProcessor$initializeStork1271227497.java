/*
 * Runs at startup to initialize Stork through SmallRyeStorkRecorder. deploy_0 reads the
 * quarkus.stork config mapping, the ShutdownContext and the RuntimeValue stored under proxykey87,
 * and passes all three to initialize.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.stork.SmallRyeStorkRecorder;
import io.quarkus.stork.StorkConfiguration;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class SmallRyeStorkProcessor$initializeStork1271227497 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeStorkProcessor.initializeStork");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        SmallRyeStorkRecorder recorder = new SmallRyeStorkRecorder();
        Object storkConfig = ((SmallRyeConfig) ConfigProvider.getConfig()).getConfigMapping(StorkConfiguration.class, "quarkus.stork");
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        // Another task stores proxykey87 and must run first. The cast to RuntimeValue fails at
        // runtime if the stored value has a different type.
        Object runtimeValue = startupContext.getValue("proxykey87");
        // The argument order differs from the read order: shutdown context first, config last.
        recorder.initialize((ShutdownContext)shutdownContext,(RuntimeValue)runtimeValue,(StorkConfiguration)storkConfig);
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
