/*
 * Checks TLS certificates at startup and publishes the recorder's supplier into the shared
 * StartupContext. validateCertificates receives an empty name set, the TLS configuration mapping,
 * a runtime value read from the context and the shutdown context. getSupplier is called only after
 * that call returns. Failures are not caught here and propagate out of deploy.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.tls.runtime.CertificateRecorder;
import io.quarkus.tls.runtime.config.TlsConfig;
import io.smallrye.config.SmallRyeConfig;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.microprofile.config.ConfigProvider;

public class CertificatesProcessor$initializeCertificate665446995 implements StartupTask {

    public CertificatesProcessor$initializeCertificate665446995() {
    }

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("CertificatesProcessor.initializeCertificate");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        // initializeCertificate
        CertificateRecorder recorder = new CertificateRecorder();

        // Left empty: no names are added before the set is passed to validateCertificates.
        HashSet names = new HashSet();

        // config
        Object tlsConfig = ((SmallRyeConfig)ConfigProvider.getConfig()).getConfigMapping(TlsConfig.class, "quarkus.tls");

        // This value is read from the context, so the task storing proxykey87 must run first.
        Object runtimeValue = startupContext.getValue("proxykey87");

        // shutdown context
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");

        recorder.validateCertificates((Set)names, (TlsConfig)tlsConfig, (RuntimeValue)runtimeValue, (ShutdownContext)shutdownContext);
        Object supplier = recorder.getSupplier();
        startupContext.putValue("proxykey90", supplier);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
