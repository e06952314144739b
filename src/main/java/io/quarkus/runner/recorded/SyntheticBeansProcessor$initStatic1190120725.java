/*
 * Registers two supplier-backed synthetic beans with ArC through initStaticSupplierBeans. deploy_0
 * wraps the values stored under proxykey67 and proxykey83 with ArcRecorder.createFunction and
 * stores the results as proxykey92 and proxykey93. It then reads those back into a map keyed by
 * bean id and passes the map, with an empty map of other values, to the recorder.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        ArcRecorder recorder = new ArcRecorder();
        Object jacksonSupplier = startupContext.getValue("proxykey67");
        Object jacksonFunction = recorder.createFunction((Supplier)jacksonSupplier);
        startupContext.putValue("proxykey92",jacksonFunction);
        // proxykey83 holds the user-defined runtime filters stored by the filter registration
        // task, which must run before this one.
        Object filtersSupplier = startupContext.getValue("proxykey83");
        Object filtersFunction = recorder.createFunction((Supplier)filtersSupplier);
        startupContext.putValue("proxykey93",filtersFunction);
        Map beans = new HashMap();
        Object filtersBean = startupContext.getValue("proxykey93");
        // The two functions read back from the context are keyed by bean id: the OpenAPI filters
        // id here and the Jackson support id below.
        beans.put("io_quarkus_smallrye_openapi_runtime_OpenApiRecorder\u0024UserDefinedRuntimeFilters_f0aaf7440fd9d6194f5d91cce73ed2109e194e94",filtersBean);
        Object jacksonBean = startupContext.getValue("proxykey92");
        beans.put("io_quarkus_jackson_runtime_JacksonSupport_56c398dc3fd5ab91aef6017dac718758e82b45da",jacksonBean);
        Map otherValues = new HashMap();
        recorder.initStaticSupplierBeans((Map)beans,(Map)otherValues);
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }
}
