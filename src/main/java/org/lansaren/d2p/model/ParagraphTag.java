package org.lansaren.d2p.model;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

/**
 * Gives one paragraph of the structure tree a new structure type.
 */
@Schema(description = "A paragraph that needs to be tagged with a specific role")
public record ParagraphTag(
        @Schema(description = "The 0-based index of the P element in document order", examples = "3")
        int paragraphIndex,

        @Schema(description = "The structure type the paragraph gets", examples = "H2")
        String role
) {
}
