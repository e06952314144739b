/*
 * Stores under proxykey127 a bean factory for the single resource class, built from the bean
 * container under proxykey121, and under proxykey129 the invoker for its fixPdf method. The
 * deployment setup step reads both keys for the resource and method models, so this step has to
 * run before it.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.resteasy.reactive.common.runtime.ResteasyReactiveCommonRecorder;
import io.quarkus.resteasy.reactive.server.runtime.ResteasyReactiveRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyReactiveProcessor$setupEndpoints1572724422 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyReactiveProcessor.setupEndpoints");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        ResteasyReactiveRecorder resteasyReactiveRecorder = new ResteasyReactiveRecorder();
        startupContext.putValue("proxykey127", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.lansaren.d2p.D2PFixerResource", (BeanContainer)startupContext.getValue("proxykey121")));
        // The invoker is looked up by its class name as a string.
        startupContext.putValue("proxykey129", resteasyReactiveRecorder.invoker("org.lansaren.d2p.D2PFixerResource$quarkusrestinvoker$fixPdf_df0af33e9fe3d1d392762251b881c285a9ce2a9e"));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
