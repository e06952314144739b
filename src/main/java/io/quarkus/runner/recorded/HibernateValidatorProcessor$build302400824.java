/*
 * Creates the validator factory at startup from a set of classes to validate, two constraint
 * annotation names, and the locale and validator build-time configurations, then stores it in the
 * shared StartupContext under proxykey81. The notifyBeanContainerListeners task reads that key as
 * its single listener, so this task must run first. Checked exceptions from class loading leave
 * through rethrow$ unchanged.
 */
package io.quarkus.runner.recorded;

import io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig;
import io.quarkus.hibernate.validator.runtime.HibernateValidatorRecorder;
import io.quarkus.runtime.LocalesBuildTimeConfig;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.smallrye.config.SmallRyeConfig;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.microprofile.config.ConfigProvider;

public class HibernateValidatorProcessor$build302400824 implements StartupTask {

    public HibernateValidatorProcessor$build302400824() {
    }

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HibernateValidatorProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        try {
            // build
            HibernateValidatorRecorder recorder = new HibernateValidatorRecorder();

            // classes
            HashSet classes = new HashSet();
            // Each class is loaded through the current thread's context class loader with
            // initialization set to true, so static initializers run here. A class that cannot be
            // found raises ClassNotFoundException, which the catch rethrows.
            Class formulaDescriptionClass = Class.forName("org.lansaren.d2p.model.FormulaDescription", true, Thread.currentThread().getContextClassLoader());
            classes.add(formulaDescriptionClass);
            Class conversionPropertiesClass = Class.forName("org.lansaren.d2p.model.ConversionProperties", true, Thread.currentThread().getContextClassLoader());
            classes.add(conversionPropertiesClass);
            Class fixerResourceClass = Class.forName("org.lansaren.d2p.D2PFixerResource", true, Thread.currentThread().getContextClassLoader());
            classes.add(fixerResourceClass);

            // constraint annotations
            HashSet constraintAnnotations = new HashSet();
            // The annotations are passed as fully qualified name strings, not as Class objects.
            constraintAnnotations.add("jakarta.validation.constraints.Positive");
            constraintAnnotations.add("jakarta.validation.constraints.NotBlank");

            // This empty set fills the third set argument of initializeValidatorFactory.
            HashSet emptySet = new HashSet();

            // localesBuildTimeConfig
            Object localesBuildTimeConfig = ((SmallRyeConfig)ConfigProvider.getConfig()).getConfigMapping(LocalesBuildTimeConfig.class, "quarkus");

            // validatorBuildTimeConfig
            Object validatorBuildTimeConfig = ((SmallRyeConfig)ConfigProvider.getConfig()).getConfigMapping(HibernateValidatorBuildTimeConfig.class, "quarkus.hibernate-validator");

            // shutdown context
            Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");

            // initializeValidatorFactory
            Object validatorFactory = recorder.initializeValidatorFactory((Set)classes, (Set)constraintAnnotations, (Set)emptySet, false, false, (ShutdownContext)shutdownContext, (LocalesBuildTimeConfig)localesBuildTimeConfig, (HibernateValidatorBuildTimeConfig)validatorBuildTimeConfig);
            // The locale mapping above is read with the root prefix quarkus, while the validator
            // mapping uses quarkus.hibernate-validator. Both come from the same SmallRye
            // configuration.
            startupContext.putValue("proxykey81", validatorFactory);
        }
        catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable is thrown as it
        // is and the method never returns normally.
        throw (T)throwable;
    }
}
