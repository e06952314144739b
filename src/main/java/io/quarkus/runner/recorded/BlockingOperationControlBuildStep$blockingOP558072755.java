/*
 * Installs the blocking-operation control at startup by handing the recorder a list of predicates.
 * The list holds a single predicate read from the shared StartupContext, so the task that stores
 * proxykey14 must run first.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class BlockingOperationControlBuildStep$blockingOP558072755 implements StartupTask {

    public BlockingOperationControlBuildStep$blockingOP558072755() {
    }

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        // blockingOP
        BlockingOperationRecorder recorder = new BlockingOperationRecorder();

        // predicates
        ArrayList predicates = new ArrayList(1);
        Object predicate = startupContext.getValue("proxykey14");
        // The list is sized for exactly this one element before it is passed to control.
        predicates.add(predicate);

        // control
        recorder.control((List)predicates);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
