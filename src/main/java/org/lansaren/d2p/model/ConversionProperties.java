/*
 * Holds the per-request settings for the PDF/UA fixing process as an immutable record whose
 * components carry OpenAPI schema metadata and Bean Validation constraints. The canonical
 * constructor swaps null collections for empty lists and a null AI settings object for a default
 * one, so readers of the record get non-null values for those components. The two shorter
 * constructors delegate to it with empty lists and null objects, so they produce the same
 * defaults.
 */
package org.lansaren.d2p.model;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotBlank;

import java.util.List;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

/**
 * Language and title are marked required and non-blank, but those constraints apply only when a
 * validator checks the record, not when it is constructed.
 */
@Schema(description = "Properties for the PDF U/A fixer process")
public record ConversionProperties(
        @Schema(
                description = "The language code for the PDF document",
                examples = "de-DE",
                required = true
        )
        @NotBlank(message = "conversionLanguage must be set")
        String conversionLanguage,

        @Schema(
                description = "The title of the PDF document",
                required = true
        )
        @NotBlank(message = "title must be set")
        String title,

        @Schema(
                description = "Whether to skip some steps to enable fast PDF/UA processing",
                defaultValue = "false"
        )
        boolean enableFastUAProcessing,

        @Schema(
                description = "List of paragraphs that need to be tagged with specific roles",
                defaultValue = "[]"
        )
        List<ParagraphTag> paragraphsToTag,

        @Schema(
                description = "List of TOA sections that need cleanup: the 0-based index of each section and the line indices to remove",
                defaultValue = "[]"
        )
        List<ToaCleanupInfo> toaCleanupInfos,

        @Schema(
                description = "List of table numbers that should be converted to lists",
                defaultValue = "[]"
        )
        List<Integer> layoutTablesToChange,

        @Schema(
                description = "Additional structure data to be added to the PDF structure tree",
                defaultValue = "null"
        )
        AdditionalStructureData additionalStructureData,

        @Schema(
                description = "Settings for AI-related features",
                defaultValue = "null"
        )
        AIRequestSettings aiRequestSettings,

        @Schema(
                description = "Target page size to scale the PDF to (e.g. A4, A3). If null, no scaling is applied.",
                defaultValue = "null"
        )
        PageSize pageSize,

        @Schema(
                description = "List of formulas with custom MathML alt-text for specific pages",
                defaultValue = "[]"
        )
        List<@Valid FormulaDescription> formulaDescriptions
) {

    /**
     * Main constructor for all properties
     */
    public ConversionProperties(
            String conversionLanguage,
            String title,
            boolean enableFastUAProcessing,
            List<ParagraphTag> paragraphsToTag,
            List<ToaCleanupInfo> toaCleanupInfos,
            List<Integer> layoutTablesToChange,
            AdditionalStructureData additionalStructureData,
            AIRequestSettings aiRequestSettings,
            PageSize pageSize,
            List<FormulaDescription> formulaDescriptions
    ) {
        // Language and title are stored as given, so a null or blank value passes through here
        // untouched.
        this.conversionLanguage = conversionLanguage;
        this.title = title;
        // Being a primitive, this flag is never null and is false unless set.
        this.enableFastUAProcessing = enableFastUAProcessing;
        // A null list becomes an immutable empty list, so code reading the record can iterate
        // without a null check; a non-null list is stored as passed.
        this.paragraphsToTag = paragraphsToTag != null ? paragraphsToTag : List.of();
        this.toaCleanupInfos = toaCleanupInfos != null ? toaCleanupInfos : List.of();
        this.layoutTablesToChange = layoutTablesToChange != null ? layoutTablesToChange : List.of();
        // Unlike the lists, this stays null when absent.
        this.additionalStructureData = additionalStructureData;
        // A missing AI settings object is replaced by one built with its no-argument constructor,
        // so this component is never null after construction.
        this.aiRequestSettings = aiRequestSettings != null ? aiRequestSettings : new AIRequestSettings();
        // Null is kept here; the schema describes null as meaning that no scaling is applied.
        this.pageSize = pageSize;
        this.formulaDescriptions = formulaDescriptions != null ? formulaDescriptions : List.of();
    }

    /**
     * Constructor with basic properties only
     */
    @SuppressWarnings("unused")
    public ConversionProperties(
            String conversionLanguage,
            String title
    ) {
        // The null AI settings passed here is turned into a default instance by the canonical
        // constructor, so the result matches one built with every optional value left empty.
        this(conversionLanguage, title, false, List.of(), List.of(), List.of(), null, null, null, List.of());
    }

    /**
     * Constructor with basic properties and fast UA processing flag
     */
    @SuppressWarnings("unused")
    public ConversionProperties(
            String conversionLanguage,
            String title,
            boolean enableFastUAProcessing
    ) {
        // Same as the two-argument form, except that the fast-processing flag is taken from the
        // caller.
        this(conversionLanguage, title, enableFastUAProcessing, List.of(), List.of(), List.of(), null, null, null, List.of());
    }
}
