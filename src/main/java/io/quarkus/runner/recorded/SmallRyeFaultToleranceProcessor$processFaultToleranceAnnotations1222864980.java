/*
 * Runs at startup to register fault tolerance settings for one method. deploy_0 builds a single
 * FaultToleranceMethod that describes generateCaption on the application's REST client CDI wrapper
 * class, with a circuit breaker literal and a retry literal, and passes the one-element list to
 * the recorder. It then gives the recorder an empty, insertion-ordered set of existing circuit
 * breaker names. Every class is loaded by name through the thread context class loader, so a class
 * that cannot be found raises an exception, which sneakyThrow rethrows unchecked out of deploy.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.faulttolerance.runtime.SmallRyeFaultToleranceRecorder;
import io.smallrye.faulttolerance.autoconfig.FaultToleranceMethod;
import io.smallrye.faulttolerance.autoconfig.MethodDescriptor;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.microprofile.faulttolerance.CircuitBreaker;
import org.eclipse.microprofile.faulttolerance.CircuitBreaker_Proxy_AnnotationLiteral;
import org.eclipse.microprofile.faulttolerance.Retry;
import org.eclipse.microprofile.faulttolerance.Retry_Proxy_AnnotationLiteral;

public class SmallRyeFaultToleranceProcessor$processFaultToleranceAnnotations1222864980 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeFaultToleranceProcessor.processFaultToleranceAnnotations");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] values) {
        try {
            SmallRyeFaultToleranceRecorder recorder = new SmallRyeFaultToleranceRecorder();
            // Capacity 1: exactly one method is described.
            List methods = new ArrayList(1);
            FaultToleranceMethod method = new FaultToleranceMethod();
            // Loaded with initialization (true) through the context class loader, so the class
            // must be visible to that loader when deploy runs.
            method.beanClass = (Class<?>)Class.forName("org.lansaren.d2p.ai.AIServicesRestClient\u0024\u0024CDIWrapper",true,Thread.currentThread().getContextClassLoader());
            MethodDescriptor descriptor = new MethodDescriptor();
            descriptor.declaringClass = (Class<?>)Class.forName("org.lansaren.d2p.ai.AIServicesRestClient\u0024\u0024CDIWrapper",true,Thread.currentThread().getContextClassLoader());
            descriptor.name = "generateCaption";
            // The descriptor identifies the method by declaring class, name, parameter types and
            // return type: here one ClientMultipartForm parameter and a CaptionResponse result.
            descriptor.parameterTypes = (Class<?>[])new Class<?>[]{Class.forName("org.jboss.resteasy.reactive.client.api.ClientMultipartForm",true,Thread.currentThread().getContextClassLoader())};
            descriptor.returnType = (Class<?>)Class.forName("org.lansaren.d2p.ai.model.CaptionResponse",true,Thread.currentThread().getContextClassLoader());
            method.method = (MethodDescriptor)descriptor;
            // Null marks a setting as absent; only circuitBreaker, retry and
            // annotationsPresentDirectly receive values below.
            method.applyFaultTolerance = null;
            method.applyGuard = null;
            method.asynchronous = null;
            method.asynchronousNonBlocking = null;
            method.blocking = null;
            method.nonBlocking = null;
            method.bulkhead = null;
            // The literal is built from fixed values, including a 30-second duration, a class
            // array holding java.lang.Throwable and an empty class array; its exception classes
            // are loaded without initialization (false).
            method.circuitBreaker = (CircuitBreaker)new CircuitBreaker_Proxy_AnnotationLiteral(30L,ChronoUnit.SECONDS,new Class[]{Class.forName("java.lang.Throwable",false,Thread.currentThread().getContextClassLoader())},0.5D,6,new Class[]{},1);
            method.circuitBreakerName = null;
            method.fallback = null;
            method.rateLimit = null;
            // Built like the circuit breaker literal, from fixed values that include class arrays
            // holding CircuitBreakerOpenException and java.lang.Exception, and several durations
            // in seconds and milliseconds.
            method.retry = (Retry)new Retry_Proxy_AnnotationLiteral(new Class[]{Class.forName("org.eclipse.microprofile.faulttolerance.exceptions.CircuitBreakerOpenException",false,Thread.currentThread().getContextClassLoader())},25L,ChronoUnit.SECONDS,ChronoUnit.MILLIS,5L,ChronoUnit.SECONDS,180000L,3,new Class[]{Class.forName("java.lang.Exception",false,Thread.currentThread().getContextClassLoader())});
            method.timeout = null;
            method.customBackoff = null;
            method.exponentialBackoff = null;
            method.fibonacciBackoff = null;
            method.retryWhen = null;
            method.beforeRetry = null;
            // Lists the annotation types recorded as directly present, CircuitBreaker and Retry,
            // which match the two literals set above.
            Set annotations = new HashSet();
            Class circuitBreakerType = Class.forName("org.eclipse.microprofile.faulttolerance.CircuitBreaker",true,Thread.currentThread().getContextClassLoader());
            annotations.add(circuitBreakerType);
            Class retryType = Class.forName("org.eclipse.microprofile.faulttolerance.Retry",true,Thread.currentThread().getContextClassLoader());
            annotations.add(retryType);
            method.annotationsPresentDirectly = (Set)annotations;
            method.fallbackMethod = null;
            method.fallbackMethodsWithExceptionParameter = null;
            method.beforeRetryMethod = null;
            methods.add(method);
            recorder.createFaultToleranceOperation((List)methods);
            Set circuitBreakerNames = new LinkedHashSet();
            // LinkedHashSet keeps insertion order; the set is passed on empty.
            recorder.initExistingCircuitBreakerNames((Set)circuitBreakerNames);
        } catch (Throwable throwable) {
            // Any Throwable, including a ClassNotFoundException from Class.forName, leaves
            // deploy_0 unwrapped, even though the method declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[]{};
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        // The cast to T is unchecked and erased, so the same exception object is thrown unchanged.
        // The method never returns; its RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T)ex;
    }
}
