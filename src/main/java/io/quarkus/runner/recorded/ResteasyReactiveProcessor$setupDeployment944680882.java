/*
 * Builds the REST deployment at startup and hands it to the recorder. The deployment describes one
 * resource class with one POST method, plus exception mappers, a pre-match filter and
 * serialisation settings. It reads the factory and invoker stored by the endpoint step
 * (proxykey127, proxykey129), the serialisers stored by the serialiser step (proxykey133) and the
 * bean container (proxykey121), so the endpoint and serialiser steps must run first. The resulting
 * deployment goes under proxykey195, which the runtime configuration, handler configuration and
 * auth failure handler steps read. The handlers derived from it go under proxykey196, proxykey198
 * and proxykey199.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.resteasy.reactive.common.runtime.ResteasyReactiveCommonRecorder;
import io.quarkus.resteasy.reactive.server.runtime.ResteasyReactiveRecorder;
import io.quarkus.resteasy.reactive.server.runtime.security.SecurityContextOverrideHandler;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.VertxHttpBuildTimeConfig;
import io.smallrye.config.SmallRyeConfig;

import jakarta.ws.rs.core.Application;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.ConfigProvider;
import org.jboss.resteasy.reactive.common.ResteasyReactiveConfig;
import org.jboss.resteasy.reactive.common.model.InterceptorContainer;
import org.jboss.resteasy.reactive.common.model.MethodParameter;
import org.jboss.resteasy.reactive.common.model.ParameterType;
import org.jboss.resteasy.reactive.common.model.PreMatchInterceptorContainer;
import org.jboss.resteasy.reactive.common.model.ResourceClass;
import org.jboss.resteasy.reactive.common.model.ResourceExceptionMapper;
import org.jboss.resteasy.reactive.common.model.ResourceInterceptor;
import org.jboss.resteasy.reactive.common.model.ResourceInterceptors;
import org.jboss.resteasy.reactive.server.core.DeploymentInfo;
import org.jboss.resteasy.reactive.server.core.ExceptionMapping;
import org.jboss.resteasy.reactive.server.core.ServerSerialisers;
import org.jboss.resteasy.reactive.server.model.ContextResolvers;
import org.jboss.resteasy.reactive.server.model.DynamicFeatures;
import org.jboss.resteasy.reactive.server.model.Features;
import org.jboss.resteasy.reactive.server.model.ParamConverterProviders;
import org.jboss.resteasy.reactive.server.model.ServerMethodParameter;
import org.jboss.resteasy.reactive.server.model.ServerResourceMethod;
import org.jboss.resteasy.reactive.spi.BeanFactory;

public class ResteasyReactiveProcessor$setupDeployment944680882 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyReactiveProcessor.setupDeployment");
        this.deploy_0(startupContext, this.$quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        try {
            // Factories for the pre-match filter, the eight exception mappers and the
            // __QuarkusInit class are made first and stored under proxykey179 to proxykey188,
            // because the model objects below read them back by key.
            ResteasyReactiveRecorder resteasyReactiveRecorder = new ResteasyReactiveRecorder();
            startupContext.putValue("proxykey179", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.rest.client.reactive.runtime.HeaderCapturingServerFilter", (BeanContainer)startupContext.getValue("proxykey121")));
            startupContext.putValue("proxykey180", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.server.runtime.exceptionmappers.UnauthorizedExceptionMapper$ExceptionMapper$965510594634d484a005e8aaae2361e9c9c1ea07", (BeanContainer)startupContext.getValue("proxykey121")));
            startupContext.putValue("proxykey181", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.server.runtime.exceptionmappers.ForbiddenExceptionMapper", (BeanContainer)startupContext.getValue("proxykey121")));
            startupContext.putValue("proxykey182", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.jackson.runtime.mappers.BuiltinMismatchedInputExceptionMapper", (BeanContainer)startupContext.getValue("proxykey121")));
            startupContext.putValue("proxykey183", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.jackson.runtime.mappers.NativeInvalidDefinitionExceptionMapper$ExceptionMapper$9b3903a6623e908ff3590aef8cbd6d07435aea0c", (BeanContainer)startupContext.getValue("proxykey121")));
            startupContext.putValue("proxykey184", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyReactiveViolationExceptionMapper", (BeanContainer)startupContext.getValue("proxykey121")));
            startupContext.putValue("proxykey185", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.server.runtime.exceptionmappers.AuthenticationFailedExceptionMapper$ExceptionMapper$c2c34c033791b6e419bbd19d3b82f053d38098b8", (BeanContainer)startupContext.getValue("proxykey121")));
            startupContext.putValue("proxykey186", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.server.runtime.exceptionmappers.AuthenticationRedirectExceptionMapper", (BeanContainer)startupContext.getValue("proxykey121")));
            startupContext.putValue("proxykey187", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.server.runtime.exceptionmappers.AuthenticationCompletionExceptionMapper", (BeanContainer)startupContext.getValue("proxykey121")));
            startupContext.putValue("proxykey188", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.rest.runtime.__QuarkusInit", (BeanContainer)startupContext.getValue("proxykey121")));
            // The unwrapper, application supplier and factory creator are stored in the context
            // and then read back for DeploymentInfo, so the keys must match the reads below:
            // proxykey190, proxykey192 and proxykey193.
            startupContext.putValue("proxykey190", resteasyReactiveRecorder.clientProxyUnwrapper());
            // The class passed is jakarta.ws.rs.core.Application itself, loaded through the thread
            // context class loader; a ClassNotFoundException leaves through the catch below
            // unchanged.
            startupContext.putValue("proxykey192", resteasyReactiveRecorder.handleApplication((Class<? extends Application>)Class.forName("jakarta.ws.rs.core.Application", true, Thread.currentThread().getContextClassLoader()), true));
            startupContext.putValue("proxykey193", resteasyReactiveRecorder.factoryCreator((BeanContainer)startupContext.getValue("proxykey121")));
            DeploymentInfo deploymentInfo = new DeploymentInfo();
            deploymentInfo.setClientProxyUnwrapper((Function)startupContext.getValue("proxykey190"));
            // The list holds exactly one resource class, so the capacity of one is exact.
            ArrayList<ResourceClass> arrayList = new ArrayList<ResourceClass>(1);
            ResourceClass resourceClass = new ResourceClass();
            // The resource factory comes from proxykey127, which the endpoint step stores.
            resourceClass.setFactory((BeanFactory)startupContext.getValue("proxykey127"));
            resourceClass.setPath("/fix-pdf");
            // Also reused below as the method's path parameters and the filter's name bindings.
            HashSet pathParameters = new HashSet();
            resourceClass.setPathParameters((Set)pathParameters);
            resourceClass.setClassLevelExceptionMappers((Map)new HashMap());
            resourceClass.setFormParamRequired(false);
            // These are the names of the annotations on the method, kept as fully qualified
            // strings and passed to the method model below.
            HashSet<String> hashSet = new HashSet<String>();
            ((Set)hashSet).add("jakarta.ws.rs.Consumes");
            ((Set)hashSet).add("org.jboss.resteasy.reactive.PartType");
            ((Set)hashSet).add("jakarta.ws.rs.POST");
            ((Set)hashSet).add("org.jboss.resteasy.reactive.RestForm");
            ((Set)hashSet).add("jakarta.validation.Valid");
            ((Set)hashSet).add("jakarta.ws.rs.Produces");
            // The method consumes only multipart/form-data; the two produced types follow.
            String[] stringArray = new String[]{"multipart/form-data"};
            // This empty list is passed to the method model and later set as the locatable
            // resource classes, so both refer to one list object.
            ArrayList<String> arrayList2 = new ArrayList<String>();
            String[] stringArray2 = new String[]{"application/zip", "application/octet-stream"};
            // The first form parameter, pdf, is a FileUpload; it is also the only name in the file
            // form names set below.
            ServerMethodParameter serverMethodParameter = new ServerMethodParameter("pdf", "org.jboss.resteasy.reactive.multipart.FileUpload", "org.jboss.resteasy.reactive.multipart.FileUpload", "org.jboss.resteasy.reactive.multipart.FileUpload", ParameterType.valueOf("FORM"), true, "Lorg/jboss/resteasy/reactive/multipart/FileUpload;", null, null, false, false, false, null, null, null);
            serverMethodParameter.partFileName = null;
            // The second form parameter, conversionProperties, carries application/json where pdf
            // has null. That is one of the media types the serialiser step gives the Jackson
            // reader for java.lang.Object.
            ServerMethodParameter serverMethodParameter2 = new ServerMethodParameter("conversionProperties", "org.lansaren.d2p.model.ConversionProperties", "org.lansaren.d2p.model.ConversionProperties", "org.lansaren.d2p.model.ConversionProperties", ParameterType.valueOf("FORM"), true, "Lorg/lansaren/d2p/model/ConversionProperties;", null, null, false, false, false, null, "application/json", null);
            serverMethodParameter2.partFileName = null;
            MethodParameter[] methodParameterArray = new MethodParameter[]{serverMethodParameter, serverMethodParameter2};
            // This is the method model: HTTP method POST, an empty sub-path, the produced and
            // consumed arrays, the class's path parameter set, and "[B", the binary name of
            // byte[], in both type positions. It invokes through the invoker that the endpoint
            // step stores under proxykey129.
            ServerResourceMethod serverResourceMethod = new ServerResourceMethod("POST", "", stringArray2, null, stringArray, (Set)pathParameters, "fixPdf", "[B", "[B", methodParameterArray, true, false, false, true, null, (Supplier)startupContext.getValue("proxykey129"), (Set)hashSet, (List)arrayList2, null, false);
            serverResourceMethod.setRunOnVirtualThread(false);
            serverResourceMethod.setActualDeclaringClassName("org.lansaren.d2p.D2PFixerResource");
            // Only the pdf form field is listed as a file form name; conversionProperties is not.
            HashSet<String> hashSet2 = new HashSet<String>();
            ((Set)hashSet2).add("pdf");
            serverResourceMethod.setFileFormNames(hashSet2);
            ((Collection)resourceClass.getMethods()).add(serverResourceMethod);
            resourceClass.setClassName("org.lansaren.d2p.D2PFixerResource");
            resourceClass.setPerRequestResource(false);
            ((List)arrayList).add(resourceClass);
            deploymentInfo.setResourceClasses((List)arrayList);
            deploymentInfo.setCtxResolvers(new ContextResolvers());
            ArrayList handlerCustomizers = new ArrayList(1);
            SecurityContextOverrideHandler.Customizer customizer = new SecurityContextOverrideHandler.Customizer();
            ((List)handlerCustomizers).add(customizer);
            deploymentInfo.setGlobalHandlerCustomizers((List)handlerCustomizers);
            deploymentInfo.setServletPresent(false);
            deploymentInfo.setFeatures(new Features());
            // The application path "/" matches the root path passed first to createDeployment
            // below.
            deploymentInfo.setApplicationPath("/");
            deploymentInfo.setApplicationSupplier((Supplier)startupContext.getValue("proxykey192"));
            // Two type predicates go into the blocking-problem list. Each Class.forName can throw
            // ClassNotFoundException, which reaches the catch below.
            ExceptionMapping exceptionMapping = new ExceptionMapping();
            ExceptionMapping.ExceptionTypePredicate exceptionTypePredicate = new ExceptionMapping.ExceptionTypePredicate();
            exceptionTypePredicate.setThrowable((Class)Class.forName("io.quarkus.runtime.BlockingOperationNotAllowedException", true, Thread.currentThread().getContextClassLoader()));
            ExceptionMapping.ExceptionTypePredicate exceptionTypePredicate2 = new ExceptionMapping.ExceptionTypePredicate();
            exceptionTypePredicate2.setThrowable((Class)Class.forName("org.jboss.resteasy.reactive.common.core.BlockingNotAllowedException", true, Thread.currentThread().getContextClassLoader()));
            List list = exceptionMapping.getBlockingProblemPredicates();
            list.add(exceptionTypePredicate);
            list.add(exceptionTypePredicate2);
            // Eight mappers follow, each with the factory stored for it above and its own class
            // name. The six security and validation mappers use priority 5001 and the two Jackson
            // mappers use 5100.
            ResourceExceptionMapper resourceExceptionMapper = new ResourceExceptionMapper();
            resourceExceptionMapper.setFactory((BeanFactory)startupContext.getValue("proxykey180"));
            resourceExceptionMapper.setClassName("io.quarkus.resteasy.reactive.server.runtime.exceptionmappers.UnauthorizedExceptionMapper$ExceptionMapper$965510594634d484a005e8aaae2361e9c9c1ea07");
            resourceExceptionMapper.setPriority(5001);
            ResourceExceptionMapper resourceExceptionMapper2 = new ResourceExceptionMapper();
            resourceExceptionMapper2.setFactory((BeanFactory)startupContext.getValue("proxykey181"));
            resourceExceptionMapper2.setClassName("io.quarkus.resteasy.reactive.server.runtime.exceptionmappers.ForbiddenExceptionMapper");
            resourceExceptionMapper2.setPriority(5001);
            ResourceExceptionMapper resourceExceptionMapper3 = new ResourceExceptionMapper();
            resourceExceptionMapper3.setFactory((BeanFactory)startupContext.getValue("proxykey182"));
            resourceExceptionMapper3.setClassName("io.quarkus.resteasy.reactive.jackson.runtime.mappers.BuiltinMismatchedInputExceptionMapper");
            resourceExceptionMapper3.setPriority(5100);
            ResourceExceptionMapper resourceExceptionMapper4 = new ResourceExceptionMapper();
            resourceExceptionMapper4.setFactory((BeanFactory)startupContext.getValue("proxykey183"));
            resourceExceptionMapper4.setClassName("io.quarkus.resteasy.reactive.jackson.runtime.mappers.NativeInvalidDefinitionExceptionMapper$ExceptionMapper$9b3903a6623e908ff3590aef8cbd6d07435aea0c");
            resourceExceptionMapper4.setPriority(5100);
            ResourceExceptionMapper resourceExceptionMapper5 = new ResourceExceptionMapper();
            resourceExceptionMapper5.setFactory((BeanFactory)startupContext.getValue("proxykey184"));
            resourceExceptionMapper5.setClassName("io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyReactiveViolationExceptionMapper");
            resourceExceptionMapper5.setPriority(5001);
            ResourceExceptionMapper resourceExceptionMapper6 = new ResourceExceptionMapper();
            resourceExceptionMapper6.setFactory((BeanFactory)startupContext.getValue("proxykey185"));
            resourceExceptionMapper6.setClassName("io.quarkus.resteasy.reactive.server.runtime.exceptionmappers.AuthenticationFailedExceptionMapper$ExceptionMapper$c2c34c033791b6e419bbd19d3b82f053d38098b8");
            resourceExceptionMapper6.setPriority(5001);
            ResourceExceptionMapper resourceExceptionMapper7 = new ResourceExceptionMapper();
            resourceExceptionMapper7.setFactory((BeanFactory)startupContext.getValue("proxykey186"));
            resourceExceptionMapper7.setClassName("io.quarkus.resteasy.reactive.server.runtime.exceptionmappers.AuthenticationRedirectExceptionMapper");
            resourceExceptionMapper7.setPriority(5001);
            ResourceExceptionMapper resourceExceptionMapper8 = new ResourceExceptionMapper();
            resourceExceptionMapper8.setFactory((BeanFactory)startupContext.getValue("proxykey187"));
            resourceExceptionMapper8.setClassName("io.quarkus.resteasy.reactive.server.runtime.exceptionmappers.AuthenticationCompletionExceptionMapper");
            resourceExceptionMapper8.setPriority(5001);
            // Mappers are keyed by the exception's class name as a string, so no exception class
            // is loaded here; each of the eight keys maps to one mapper.
            Map map = exceptionMapping.getMappers();
            map.put("io.quarkus.security.UnauthorizedException", resourceExceptionMapper);
            map.put("io.quarkus.security.ForbiddenException", resourceExceptionMapper2);
            map.put("com.fasterxml.jackson.databind.exc.MismatchedInputException", resourceExceptionMapper3);
            map.put("com.fasterxml.jackson.databind.exc.InvalidDefinitionException", resourceExceptionMapper4);
            map.put("jakarta.validation.ValidationException", resourceExceptionMapper5);
            map.put("io.quarkus.security.AuthenticationFailedException", resourceExceptionMapper6);
            map.put("io.quarkus.security.AuthenticationRedirectException", resourceExceptionMapper7);
            map.put("io.quarkus.security.AuthenticationCompletionException", resourceExceptionMapper8);
            // The unwrapped set is filled by class name, like the mapper keys.
            Set set = exceptionMapping.getUnwrappedExceptions();
            set.add("jakarta.transaction.RollbackException");
            set.add("io.quarkus.arc.ArcUndeclaredThrowableException");
            deploymentInfo.setExceptionMapping(exceptionMapping);
            // The serialisers filled by the serialiser step are read from proxykey133 and cast to
            // ServerSerialisers here, while that step casts the same value to Serialisers.
            deploymentInfo.setSerialisers((ServerSerialisers)startupContext.getValue("proxykey133"));
            deploymentInfo.setDevelopmentMode(false);
            deploymentInfo.setParamConverterProviders(new ParamConverterProviders());
            deploymentInfo.setFactoryCreator((Function)startupContext.getValue("proxykey193"));
            deploymentInfo.setLocatableResourceClasses((List)arrayList2);
            ResourceInterceptors resourceInterceptors = new ResourceInterceptors();
            // Response filters use InterceptorContainer.Reversed while writer and reader
            // interceptors use a plain InterceptorContainer; none of these three receives an
            // interceptor here.
            resourceInterceptors.setContainerResponseFilters((InterceptorContainer)new InterceptorContainer.Reversed());
            resourceInterceptors.setWriterInterceptors(new InterceptorContainer());
            PreMatchInterceptorContainer preMatchInterceptorContainer = new PreMatchInterceptorContainer();
            // The only interceptor is HeaderCapturingServerFilter, added to the pre-match
            // container's global list with priority 5000; its name binding set is empty.
            ResourceInterceptor resourceInterceptor = new ResourceInterceptor();
            resourceInterceptor.setFactory((BeanFactory)startupContext.getValue("proxykey179"));
            resourceInterceptor.setNameBindingNames((Set)pathParameters);
            resourceInterceptor.setNonBlockingRequired(false);
            resourceInterceptor.setClassName("io.quarkus.rest.client.reactive.runtime.HeaderCapturingServerFilter");
            resourceInterceptor.setWithFormRead(false);
            resourceInterceptor.setPriority(5000);
            ((Collection)((InterceptorContainer)preMatchInterceptorContainer).getGlobalResourceInterceptors()).add(resourceInterceptor);
            resourceInterceptors.setContainerRequestFilters(preMatchInterceptorContainer);
            resourceInterceptors.setReaderInterceptors(new InterceptorContainer());
            deploymentInfo.setInterceptors(resourceInterceptors);
            ResteasyReactiveConfig resteasyReactiveConfig = new ResteasyReactiveConfig();
            resteasyReactiveConfig.setSingleDefaultProduces(true);
            resteasyReactiveConfig.setDefaultProduces(true);
            resteasyReactiveConfig.setMinChunkSize(128);
            resteasyReactiveConfig.setOutputBufferSize(8191);
            resteasyReactiveConfig.setInputBufferSize(10240L);
            deploymentInfo.setResteasyReactiveConfig(resteasyReactiveConfig);
            deploymentInfo.setDynamicFeatures(new DynamicFeatures());
            // The build-time HTTP config is mapped under quarkus.http, the same prefix the other
            // steps use for the runtime VertxHttpConfig.
            VertxHttpBuildTimeConfig vertxHttpBuildTimeConfig = (VertxHttpBuildTimeConfig)((SmallRyeConfig)ConfigProvider.getConfig()).getConfigMapping(VertxHttpBuildTimeConfig.class, "quarkus.http");
            // The deployment is created for root path "/" in NORMAL launch mode, with the shutdown
            // context stored under the ShutdownContext class name and the __QuarkusInit factory
            // from proxykey188. Its result under proxykey195 is what the other steps read.
            startupContext.putValue("proxykey195", resteasyReactiveRecorder.createDeployment("/", deploymentInfo, (BeanContainer)startupContext.getValue("proxykey121"), (ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext"), vertxHttpBuildTimeConfig, null, (BeanFactory)startupContext.getValue("proxykey188"), LaunchMode.valueOf("NORMAL"), false));
            // Each handler builds on the previous value: the initial handler comes from the
            // deployment, then the request handler and the failure handler both come from
            // proxykey196, so these three puts must stay in this order.
            startupContext.putValue("proxykey196", resteasyReactiveRecorder.restInitialHandler((RuntimeValue)startupContext.getValue("proxykey195")));
            startupContext.putValue("proxykey198", resteasyReactiveRecorder.handler((RuntimeValue)startupContext.getValue("proxykey196")));
            startupContext.putValue("proxykey199", resteasyReactiveRecorder.failureHandler((RuntimeValue)startupContext.getValue("proxykey196"), true, true, true, true));
        }
        catch (Throwable throwable) {
            // Any throwable, including the checked ClassNotFoundException from Class.forName,
            // leaves deploy unchanged and unwrapped.
            throw ResteasyReactiveProcessor$setupDeployment944680882.sneakyThrow(throwable);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable without having to declare checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked, so the throwable is thrown as it is; the RuntimeException
        // return type is never produced and only lets the caller write throw.
        throw (T) throwable;
    }
}
