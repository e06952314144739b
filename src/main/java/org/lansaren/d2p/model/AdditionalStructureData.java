package org.lansaren.d2p.model;

import java.util.List;

import org.eclipse.microprofile.openapi.annotations.media.Schema;

/**
 * Structure facts the converter knows but the tagged PDF does not hold.
 */
@Schema(description = "Additional structure data of the source document")
public record AdditionalStructureData(
        @Schema(description = "For each text box in document order, the 0-based index of the P element it is anchored to")
        List<Integer> textboxAnchorParagraphs
) {
}
