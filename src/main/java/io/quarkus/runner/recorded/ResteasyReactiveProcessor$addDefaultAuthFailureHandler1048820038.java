/*
 * Creates the default authentication failure handler at startup. The recorder gets the deployment
 * runtime value stored under proxykey195 and the flag false, and its result is stored under
 * proxykey205. The deployment setup step puts proxykey195, so this step has to run after it.
 */
package io.quarkus.runner.recorded;

import io.quarkus.resteasy.reactive.server.runtime.ResteasyReactiveRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyReactiveProcessor$addDefaultAuthFailureHandler1048820038 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyReactiveProcessor.addDefaultAuthFailureHandler");
        // No state is shared between deploy parts here, so the array passed on is empty.
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        ResteasyReactiveRecorder resteasyReactiveRecorder = new ResteasyReactiveRecorder();
        startupContext.putValue("proxykey205", resteasyReactiveRecorder.defaultAuthFailureHandler((RuntimeValue)startupContext.getValue("proxykey195"), false));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
