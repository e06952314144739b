/*
 * Implements BodyConfig as a SmallRye config mapping object that holds six request-body settings.
 * The constructor that takes a ConfigMappingContext reads each setting in turn by extending a
 * shared name builder with that setting's key, asking the context for the value and then restoring
 * the builder. The accessors return the stored fields. The static PROPERTIES map pairs relative
 * property names with default strings. equals and hashCode cover all six values.
 */
package io.quarkus.vertx.http.runtime;

import java.util.HashMap;
import java.util.Map;

public class BodyConfig$$CMImpl implements io.smallrye.config.ConfigMappingObject, BodyConfig {
    private boolean mergeFormAttributes;
    private boolean deleteUploadedFilesOnEnd;
    private java.lang.String uploadsDirectory;
    private io.quarkus.vertx.http.runtime.MultiPartConfig multipart;
    private boolean preallocateBodyBuffer;
    private boolean handleFileUploads;

    /**
     * Keys are relative to this mapping's prefix. A null value means no default is recorded; the
     * file-content-types entry appears both in plain form and in the indexed [*] form.
     */
    private static final Map<String, String> PROPERTIES = new HashMap<>(10);

    static {
        PROPERTIES.put("merge-form-attributes", "true");
        PROPERTIES.put("handle-file-uploads", "true");
        PROPERTIES.put("preallocate-body-buffer", "false");
        PROPERTIES.put("delete-uploaded-files-on-end", "true");
        PROPERTIES.put("uploads-directory", "${java.io.tmpdir}/uploads");
        PROPERTIES.put("multipart.file-content-types[*]", null);
        PROPERTIES.put("multipart.file-content-types", null);
    }

    @Override
    public boolean mergeFormAttributes() {
        return mergeFormAttributes;
    }

    @Override
    public boolean deleteUploadedFilesOnEnd() {
        return deleteUploadedFilesOnEnd;
    }

    @Override
    public java.lang.String uploadsDirectory() {
        return uploadsDirectory;
    }

    @Override
    public io.quarkus.vertx.http.runtime.MultiPartConfig multipart() {
        return multipart;
    }

    @Override
    public boolean preallocateBodyBuffer() {
        return preallocateBodyBuffer;
    }

    @Override
    public boolean handleFileUploads() {
        return handleFileUploads;
    }

    /**
     * Leaves every field at its Java default: false for the booleans, null for uploadsDirectory
     * and multipart.
     */
    public BodyConfig$$CMImpl() {
    }

    public BodyConfig$$CMImpl(final io.smallrye.config.ConfigMappingContext mappingContext) {
        final StringBuilder nameBuilder = mappingContext.getNameBuilder();
        // Records the prefix length so each block can cut the builder back to the bare prefix. For
        // example, with prefix "body", namingMark is 4; a block builds "body.<name>", then
        // setLength(4) restores "body".
        final int namingMark = nameBuilder.length();
        // Maps each Java accessor name to the configuration key used in the built name.
        java.util.function.Function<String, String> propertyName = mappingContext.propertyName();

        // Next Property
        try {
            // With an empty prefix no dot is added, so the key stands alone.
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append(propertyName.apply("mergeFormAttributes"));
            this.mergeFormAttributes = io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mappingContext, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            // Problems are collected on the context rather than thrown, so one bad value does not
            // stop the remaining properties from being read. The field then keeps its Java
            // default.
            mappingContext.reportProblem(e);
        }
        // Must run even after a failure; otherwise the next property's name would be appended to
        // this one's.
        nameBuilder.setLength(namingMark);

        // Next Property
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append(propertyName.apply("deleteUploadedFilesOnEnd"));
            this.deleteUploadedFilesOnEnd = io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mappingContext, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(namingMark);

        // Next Property
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append(propertyName.apply("uploadsDirectory"));
            this.uploadsDirectory = io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mappingContext, nameBuilder.toString(), String.class, null);
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(namingMark);

        // Next Group
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append(propertyName.apply("multipart"));

            // Builds the nested group under the full prefix "<prefix>.multipart" and casts the
            // result to MultiPartConfig.
            this.multipart = (MultiPartConfig) mappingContext.new ObjectCreator<>(nameBuilder.toString()).group(MultiPartConfig.class).get();
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(namingMark);

        // Next Property
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append(propertyName.apply("preallocateBodyBuffer"));
            this.preallocateBodyBuffer = io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mappingContext, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(namingMark);

        // Next Property
        try {
            if (nameBuilder.length() != 0) nameBuilder.append('.');
            nameBuilder.append(propertyName.apply("handleFileUploads"));
            this.handleFileUploads = io.smallrye.config.ConfigMappingContext.ObjectCreator.value(mappingContext, nameBuilder.toString(), Boolean.class, null);
        } catch (RuntimeException e) {
            mappingContext.reportProblem(e);
        }
        nameBuilder.setLength(namingMark);
    }

    /**
     * Returns the static map itself, so callers share one instance.
     */
    public static Map<String, String> getProperties() {
        return PROPERTIES;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BodyConfig$$CMImpl that = (BodyConfig$$CMImpl) o;
        // Uses == for the booleans and Objects.equals for the reference fields, which treats two
        // nulls as equal.
        return mergeFormAttributes() == that.mergeFormAttributes() && deleteUploadedFilesOnEnd() == that.deleteUploadedFilesOnEnd() && java.util.Objects.equals(uploadsDirectory(), that.uploadsDirectory()) && java.util.Objects.equals(multipart(), that.multipart()) && preallocateBodyBuffer() == that.preallocateBodyBuffer() && handleFileUploads() == that.handleFileUploads();
    }

    @Override
    public int hashCode() {
        // Hashes the same six values that equals compares. This stays consistent with equals
        // because each accessor returns its field directly.
        return java.util.Objects.hash(mergeFormAttributes, deleteUploadedFilesOnEnd, uploadsDirectory, multipart, preallocateBodyBuffer, handleFileUploads);
    }
}
