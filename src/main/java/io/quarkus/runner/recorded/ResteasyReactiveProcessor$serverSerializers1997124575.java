/*
 * Fills the server's body serialisers at startup with built-in message body writers and readers,
 * each mapped to a Java type name. One recorder creates the Serialisers, stored under proxykey133.
 * For each entry it makes a bean factory from a handler class name and the bean container under
 * proxykey121, and stores that factory under its own key. It wraps the factory in a ResourceWriter
 * or ResourceReader with media types, the builtin flag and priority 5000, then registers it on
 * that Serialisers. deploy_0 and deploy_1 must run in that order on one shared two-slot array,
 * because deploy_1 finishes the reader deploy_0 began.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.resteasy.reactive.common.runtime.ResteasyReactiveCommonRecorder;
import io.quarkus.resteasy.reactive.server.runtime.ResteasyReactiveRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import jakarta.ws.rs.RuntimeType;

import java.util.ArrayList;
import java.util.Collections;

import org.jboss.resteasy.reactive.common.core.Serialisers;
import org.jboss.resteasy.reactive.common.model.ResourceReader;
import org.jboss.resteasy.reactive.common.model.ResourceWriter;
import org.jboss.resteasy.reactive.spi.BeanFactory;

public class ResteasyReactiveProcessor$serverSerializers1997124575 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ResteasyReactiveProcessor.serverSerializers");
        // Slot 0 carries the last reader and slot 1 the recorder from deploy_0 into deploy_1.
        Object[] objectArray = this.$quarkus$createArray();
        // deploy_0 leaves a half-built reader in slot 0; calling deploy_1 with a fresh array would
        // cast null and throw NullPointerException.
        this.deploy_0(startupContext, objectArray);
        // The last reader, text/plain for java.lang.Object, is registered only here, so until
        // deploy_1 returns this step has given java.lang.Object just the JSON reader.
        this.deploy_1(startupContext, objectArray);
    }

    /**
     * Registers every entry except the completion of the final text/plain reader. Writers live in
     * the local resourceWriter, which each new entry overwrites only after registering the
     * previous one. Readers live in objectArray[0] instead, so the last one can outlive this
     * method.
     */
    public void deploy_0(StartupContext startupContext, Object[] objectArray) {
        ResourceWriter resourceWriter;
        // One recorder instance serves all entries; the factory calls and the registrations all go
        // through methods of ResteasyReactiveCommonRecorder.
        ResteasyReactiveRecorder resteasyReactiveRecorder = new ResteasyReactiveRecorder();
        // Every registration below reads the Serialisers back from proxykey133 instead of using a
        // local variable, so this put must come first. The deployment setup step later reads the
        // same key as ServerSerialisers.
        startupContext.putValue("proxykey133", resteasyReactiveRecorder.createServerSerialisers());
        // Each factory call pairs a handler class name with the bean container under proxykey121,
        // which this file reads but never stores.
        startupContext.putValue("proxykey142", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.vertx.serializers.ServerVertxBufferMessageBodyWriter", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("*/*"));
        // The writer gets its factory back from the context by the key just stored, not from the
        // call's return value, so each key and its factory call must stay paired.
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey142"));
        resourceWriter.setBuiltin(true);
        // RuntimeType.valueOf resolves the enum constant by name; a misspelled name would throw
        // IllegalArgumentException at startup.
        resourceWriter.setConstraint(RuntimeType.valueOf("SERVER"));
        // Every entry in this file uses the same priority, 5000, so priority alone never ranks one
        // of them above another.
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "io.vertx.core.buffer.Buffer", (ResourceWriter)resourceWriter);
        startupContext.putValue("proxykey143", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.vertx.serializers.ServerMutinyBufferMessageBodyWriter", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("*/*"));
        // This reads proxykey143; reading proxykey142 here would bind this writer to the Vert.x
        // Buffer handler instead.
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey143"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setConstraint(RuntimeType.valueOf("SERVER"));
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "io.vertx.mutiny.core.buffer.Buffer", (ResourceWriter)resourceWriter);
        // Async file writers follow, first for io.vertx.core.file.AsyncFile, then for
        // io.vertx.mutiny.core.file.AsyncFile under proxykey145.
        startupContext.putValue("proxykey144", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.vertx.serializers.ServerVertxAsyncFileMessageBodyWriter", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("*/*"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey144"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setConstraint(RuntimeType.valueOf("SERVER"));
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "io.vertx.core.file.AsyncFile", (ResourceWriter)resourceWriter);
        // Keys rise by one per entry, from proxykey142 up to proxykey177, across both deploy
        // methods of this file.
        startupContext.putValue("proxykey145", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.vertx.serializers.ServerMutinyAsyncFileMessageBodyWriter", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("*/*"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey145"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setConstraint(RuntimeType.valueOf("SERVER"));
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "io.vertx.mutiny.core.file.AsyncFile", (ResourceWriter)resourceWriter);
        startupContext.putValue("proxykey146", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.BasicServerJacksonMessageBodyWriter", (BeanContainer)startupContext.getValue("proxykey121")));
        // One JSON media type list shared by all Jackson and Vert.x JSON readers and writers.
        ArrayList<String> jsonMediaTypes = new ArrayList<String>(3);
        // The same list object is passed to six entries: the Jackson, JsonArray and JsonObject
        // writers and the matching three readers.
        jsonMediaTypes.add("application/json");
        jsonMediaTypes.add("application/x-ndjson");
        jsonMediaTypes.add("application/stream+json");
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(jsonMediaTypes);
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey146"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setConstraint(RuntimeType.valueOf("SERVER"));
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "java.lang.Object", (ResourceWriter)resourceWriter);
        // Vert.x JsonArray and JsonObject get their own writers with the same JSON types, keyed by
        // their class names, apart from the java.lang.Object entry.
        startupContext.putValue("proxykey147", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayMessageBodyWriter", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(jsonMediaTypes);
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey147"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setConstraint(RuntimeType.valueOf("SERVER"));
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "io.vertx.core.json.JsonArray", (ResourceWriter)resourceWriter);
        // This is the JsonObject writer, stored under proxykey148 and built the same way as the
        // JsonArray entry above.
        startupContext.putValue("proxykey148", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectMessageBodyWriter", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(jsonMediaTypes);
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey148"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setConstraint(RuntimeType.valueOf("SERVER"));
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "io.vertx.core.json.JsonObject", (ResourceWriter)resourceWriter);
        // Readers start here. Each is built in objectArray[0], and the registration of this first
        // one also stores the recorder in objectArray[1]. Every later reader registers through
        // slot 1, so a reader placed before this one would cast null and throw
        // NullPointerException.
        startupContext.putValue("proxykey149", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.server.runtime.QuarkusServerPathBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        ((ResourceReader) (objectArray[0] = new ResourceReader())).setMediaTypeStrings(Collections.singletonList("*/*"));
        ((ResourceReader)objectArray[0]).setFactory((BeanFactory)startupContext.getValue("proxykey149"));
        ((ResourceReader)objectArray[0]).setBuiltin(true);
        ((ResourceReader)objectArray[0]).setConstraint(RuntimeType.valueOf("SERVER"));
        ((ResourceReader)objectArray[0]).setPriority(5000);
        ((ResteasyReactiveCommonRecorder)(objectArray[1] = resteasyReactiveRecorder)).registerReader((Serialisers)startupContext.getValue("proxykey133"), "java.nio.file.Path", (ResourceReader)objectArray[0]);
        // This is the Jackson reader for java.lang.Object over the shared JSON list. A new
        // ResourceReader replaces the previous one in slot 0 only after that one was registered.
        startupContext.putValue("proxykey150", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.ServerJacksonMessageBodyReader", (BeanContainer)startupContext.getValue("proxykey121")));
        ((ResourceReader) (objectArray[0] = new ResourceReader())).setMediaTypeStrings(jsonMediaTypes);
        ((ResourceReader)objectArray[0]).setFactory((BeanFactory)startupContext.getValue("proxykey150"));
        ((ResourceReader)objectArray[0]).setBuiltin(true);
        ((ResourceReader)objectArray[0]).setConstraint(RuntimeType.valueOf("SERVER"));
        ((ResourceReader)objectArray[0]).setPriority(5000);
        ((ResteasyReactiveCommonRecorder)objectArray[1]).registerReader((Serialisers)startupContext.getValue("proxykey133"), "java.lang.Object", (ResourceReader)objectArray[0]);
        // The Vert.x JsonArray reader under proxykey151, then the JsonObject reader under
        // proxykey152, mirror the writers above.
        startupContext.putValue("proxykey151", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayMessageBodyReader", (BeanContainer)startupContext.getValue("proxykey121")));
        ((ResourceReader) (objectArray[0] = new ResourceReader())).setMediaTypeStrings(jsonMediaTypes);
        ((ResourceReader)objectArray[0]).setFactory((BeanFactory)startupContext.getValue("proxykey151"));
        ((ResourceReader)objectArray[0]).setBuiltin(true);
        ((ResourceReader)objectArray[0]).setConstraint(RuntimeType.valueOf("SERVER"));
        ((ResourceReader)objectArray[0]).setPriority(5000);
        ((ResteasyReactiveCommonRecorder)objectArray[1]).registerReader((Serialisers)startupContext.getValue("proxykey133"), "io.vertx.core.json.JsonArray", (ResourceReader)objectArray[0]);
        startupContext.putValue("proxykey152", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectMessageBodyReader", (BeanContainer)startupContext.getValue("proxykey121")));
        ((ResourceReader) (objectArray[0] = new ResourceReader())).setMediaTypeStrings(jsonMediaTypes);
        ((ResourceReader)objectArray[0]).setFactory((BeanFactory)startupContext.getValue("proxykey152"));
        ((ResourceReader)objectArray[0]).setBuiltin(true);
        ((ResourceReader)objectArray[0]).setConstraint(RuntimeType.valueOf("SERVER"));
        ((ResourceReader)objectArray[0]).setPriority(5000);
        ((ResteasyReactiveCommonRecorder)objectArray[1]).registerReader((Serialisers)startupContext.getValue("proxykey133"), "io.vertx.core.json.JsonObject", (ResourceReader)objectArray[0]);
        // From here on the text, stream, file and multipart entries set no constraint, unlike the
        // entries above; only the final reader, completed in deploy_1, sets SERVER again.
        startupContext.putValue("proxykey153", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerStringMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("text/plain"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey153"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "java.lang.String", (ResourceWriter)resourceWriter);
        // ServerStringMessageBodyHandler is resolved again for Number; each of these calls stores
        // its result under its own key, proxykey154 here, rather than reusing proxykey153.
        startupContext.putValue("proxykey154", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerStringMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("text/plain"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey154"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "java.lang.Number", (ResourceWriter)resourceWriter);
        // The Boolean writer is again limited to text/plain.
        startupContext.putValue("proxykey155", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerStringMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("text/plain"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey155"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "java.lang.Boolean", (ResourceWriter)resourceWriter);
        // With the three above, String, Number, Boolean and Character are all written as
        // text/plain through the same handler class.
        startupContext.putValue("proxykey156", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerStringMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("text/plain"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey156"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "java.lang.Character", (ResourceWriter)resourceWriter);
        startupContext.putValue("proxykey157", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerStringMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("*/*"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey157"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "java.lang.Object", (ResourceWriter)resourceWriter);
        startupContext.putValue("proxykey158", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerCharArrayMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("text/plain"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey158"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "[C", (ResourceWriter)resourceWriter);
        startupContext.putValue("proxykey159", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerByteArrayMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("*/*"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey159"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "[B", (ResourceWriter)resourceWriter);
        // MultivaluedMap is written only as application/x-www-form-urlencoded.
        startupContext.putValue("proxykey160", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerFormUrlEncodedProvider", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("application/x-www-form-urlencoded"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey160"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "jakarta.ws.rs.core.MultivaluedMap", (ResourceWriter)resourceWriter);
        startupContext.putValue("proxykey161", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerInputStreamMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("*/*"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey161"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "java.io.InputStream", (ResourceWriter)resourceWriter);
        startupContext.putValue("proxykey162", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.StreamingOutputMessageBodyWriter", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("*/*"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey162"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "jakarta.ws.rs.core.StreamingOutput", (ResourceWriter)resourceWriter);
        startupContext.putValue("proxykey163", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerReaderBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("*/*"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey163"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "java.io.Reader", (ResourceWriter)resourceWriter);
        startupContext.putValue("proxykey164", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerFileBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("*/*"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey164"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "java.io.File", (ResourceWriter)resourceWriter);
        startupContext.putValue("proxykey165", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerFilePartBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("*/*"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey165"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "org.jboss.resteasy.reactive.FilePart", (ResourceWriter)resourceWriter);
        // This multipart writer is the only writer here limited to multipart/form-data.
        startupContext.putValue("proxykey166", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.core.multipart.MultipartMessageBodyWriter", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("multipart/form-data"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey166"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "org.jboss.resteasy.reactive.server.multipart.MultipartFormDataOutput", (ResourceWriter)resourceWriter);
        // Path gets a writer from ServerPathBodyHandler, while its reader, registered earlier,
        // uses QuarkusServerPathBodyHandler under proxykey149.
        startupContext.putValue("proxykey167", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerPathBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("*/*"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey167"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "java.nio.file.Path", (ResourceWriter)resourceWriter);
        // PathPart is the last writer; everything after this in deploy_0 is a reader.
        startupContext.putValue("proxykey168", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerPathPartBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        (resourceWriter = new ResourceWriter()).setMediaTypeStrings(Collections.singletonList("*/*"));
        resourceWriter.setFactory((BeanFactory)startupContext.getValue("proxykey168"));
        resourceWriter.setBuiltin(true);
        resourceWriter.setPriority(5000);
        ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).registerWriter((Serialisers)startupContext.getValue("proxykey133"), "org.jboss.resteasy.reactive.PathPart", (ResourceWriter)resourceWriter);
        startupContext.putValue("proxykey169", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerStringMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        ((ResourceReader) (objectArray[0] = new ResourceReader())).setMediaTypeStrings(Collections.singletonList("*/*"));
        ((ResourceReader)objectArray[0]).setFactory((BeanFactory)startupContext.getValue("proxykey169"));
        ((ResourceReader)objectArray[0]).setBuiltin(true);
        ((ResourceReader)objectArray[0]).setPriority(5000);
        ((ResteasyReactiveCommonRecorder)objectArray[1]).registerReader((Serialisers)startupContext.getValue("proxykey133"), "java.lang.String", (ResourceReader)objectArray[0]);
        // Each simple-type reader has its own handler class, unlike the writers for these types,
        // which all share ServerStringMessageBodyHandler.
        startupContext.putValue("proxykey170", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerBooleanMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        ((ResourceReader) (objectArray[0] = new ResourceReader())).setMediaTypeStrings(Collections.singletonList("text/plain"));
        ((ResourceReader)objectArray[0]).setFactory((BeanFactory)startupContext.getValue("proxykey170"));
        ((ResourceReader)objectArray[0]).setBuiltin(true);
        ((ResourceReader)objectArray[0]).setPriority(5000);
        ((ResteasyReactiveCommonRecorder)objectArray[1]).registerReader((Serialisers)startupContext.getValue("proxykey133"), "java.lang.Boolean", (ResourceReader)objectArray[0]);
        startupContext.putValue("proxykey171", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerCharacterMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        ((ResourceReader) (objectArray[0] = new ResourceReader())).setMediaTypeStrings(Collections.singletonList("text/plain"));
        ((ResourceReader)objectArray[0]).setFactory((BeanFactory)startupContext.getValue("proxykey171"));
        ((ResourceReader)objectArray[0]).setBuiltin(true);
        ((ResourceReader)objectArray[0]).setPriority(5000);
        ((ResteasyReactiveCommonRecorder)objectArray[1]).registerReader((Serialisers)startupContext.getValue("proxykey133"), "java.lang.Character", (ResourceReader)objectArray[0]);
        startupContext.putValue("proxykey172", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerNumberMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        ((ResourceReader) (objectArray[0] = new ResourceReader())).setMediaTypeStrings(Collections.singletonList("text/plain"));
        ((ResourceReader)objectArray[0]).setFactory((BeanFactory)startupContext.getValue("proxykey172"));
        ((ResourceReader)objectArray[0]).setBuiltin(true);
        ((ResourceReader)objectArray[0]).setPriority(5000);
        ((ResteasyReactiveCommonRecorder)objectArray[1]).registerReader((Serialisers)startupContext.getValue("proxykey133"), "java.lang.Number", (ResourceReader)objectArray[0]);
        // The InputStream and Reader readers use the same handler classes as their writers, under
        // the new keys proxykey173 and proxykey174.
        startupContext.putValue("proxykey173", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerInputStreamMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        ((ResourceReader) (objectArray[0] = new ResourceReader())).setMediaTypeStrings(Collections.singletonList("*/*"));
        ((ResourceReader)objectArray[0]).setFactory((BeanFactory)startupContext.getValue("proxykey173"));
        ((ResourceReader)objectArray[0]).setBuiltin(true);
        ((ResourceReader)objectArray[0]).setPriority(5000);
        ((ResteasyReactiveCommonRecorder)objectArray[1]).registerReader((Serialisers)startupContext.getValue("proxykey133"), "java.io.InputStream", (ResourceReader)objectArray[0]);
        startupContext.putValue("proxykey174", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerReaderBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        ((ResourceReader) (objectArray[0] = new ResourceReader())).setMediaTypeStrings(Collections.singletonList("*/*"));
        ((ResourceReader)objectArray[0]).setFactory((BeanFactory)startupContext.getValue("proxykey174"));
        ((ResourceReader)objectArray[0]).setBuiltin(true);
        ((ResourceReader)objectArray[0]).setPriority(5000);
        ((ResteasyReactiveCommonRecorder)objectArray[1]).registerReader((Serialisers)startupContext.getValue("proxykey133"), "java.io.Reader", (ResourceReader)objectArray[0]);
        // The File reader uses QuarkusServerFileBodyHandler, not the ServerFileBodyHandler of the
        // File writer.
        startupContext.putValue("proxykey175", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("io.quarkus.resteasy.reactive.server.runtime.QuarkusServerFileBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        ((ResourceReader) (objectArray[0] = new ResourceReader())).setMediaTypeStrings(Collections.singletonList("*/*"));
        ((ResourceReader)objectArray[0]).setFactory((BeanFactory)startupContext.getValue("proxykey175"));
        ((ResourceReader)objectArray[0]).setBuiltin(true);
        ((ResourceReader)objectArray[0]).setPriority(5000);
        ((ResteasyReactiveCommonRecorder)objectArray[1]).registerReader((Serialisers)startupContext.getValue("proxykey133"), "java.io.File", (ResourceReader)objectArray[0]);
        startupContext.putValue("proxykey176", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerByteArrayMessageBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        ((ResourceReader) (objectArray[0] = new ResourceReader())).setMediaTypeStrings(Collections.singletonList("*/*"));
        ((ResourceReader)objectArray[0]).setFactory((BeanFactory)startupContext.getValue("proxykey176"));
        ((ResourceReader)objectArray[0]).setBuiltin(true);
        ((ResourceReader)objectArray[0]).setPriority(5000);
        ((ResteasyReactiveCommonRecorder)objectArray[1]).registerReader((Serialisers)startupContext.getValue("proxykey133"), "[B", (ResourceReader)objectArray[0]);
        // The last reader is only created here, with text/plain. Its factory, flags, SERVER
        // constraint, priority and registration for java.lang.Object happen in deploy_1, which
        // reads the factory back from proxykey177, put on this line.
        startupContext.putValue("proxykey177", ((ResteasyReactiveCommonRecorder)resteasyReactiveRecorder).factory("org.jboss.resteasy.reactive.server.providers.serialisers.ServerDefaultTextPlainBodyHandler", (BeanContainer)startupContext.getValue("proxykey121")));
        ((ResourceReader) (objectArray[0] = new ResourceReader())).setMediaTypeStrings(Collections.singletonList("text/plain"));
    }

    /**
     * Completes the reader left in objectArray[0] and registers it for java.lang.Object through
     * the recorder in objectArray[1]. Both slots, plus proxykey133 and proxykey177, must already
     * be set by deploy_0.
     */
    public void deploy_1(StartupContext startupContext, Object[] objectArray) {
        ((ResourceReader)objectArray[0]).setFactory((BeanFactory)startupContext.getValue("proxykey177"));
        ((ResourceReader)objectArray[0]).setBuiltin(true);
        ((ResourceReader)objectArray[0]).setConstraint(RuntimeType.valueOf("SERVER"));
        ((ResourceReader)objectArray[0]).setPriority(5000);
        ((ResteasyReactiveCommonRecorder)objectArray[1]).registerReader((Serialisers)startupContext.getValue("proxykey133"), "java.lang.Object", (ResourceReader)objectArray[0]);
    }

    public Object[] $quarkus$createArray() {
        // Slot 0 holds the reader under construction and slot 1 the recorder; a shorter array
        // would throw ArrayIndexOutOfBoundsException at the first reader in deploy_0.
        return new Object[2];
    }
}
