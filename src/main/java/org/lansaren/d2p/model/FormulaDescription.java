package org.lansaren.d2p.model;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Positive;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

/**
 * The alternative text of one formula on a page.
 */
@Schema(description = "A formula with its MathML alt-text")
public record FormulaDescription(
        @Schema(description = "The 1-based page number of the formula", examples = "1", required = true)
        @Positive(message = "page must be positive")
        int page,

        @Schema(description = "The MathML alt-text of the formula", required = true)
        @NotBlank(message = "description must be set")
        String description
) {
}
