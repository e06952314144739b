/*
 * Retypes P structure elements chosen by index from the conversion properties. The P elements are
 * listed once, in document order. Each ParagraphTag picks one of them by its paragraphIndex and
 * sets that element's structure type to the tag's role. Tags with an out-of-range index or a blank
 * role are reported as warnings and skipped.
 */
package org.lansaren.d2p.pipeline.steps.paragraphtagging;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.model.ParagraphTag;
import org.lansaren.d2p.pipeline.steps.D2PPDFUAFixerStep;
import org.lansaren.d2p.pipeline.steps.StructureTree;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Gives paragraphs the structure type the converter knows them to have: each ParagraphTag sets
 * the type of the P element numbered paragraphIndex (0-based, document order) to its role.
 */
@ApplicationScoped
public class PDFUAParagraphTaggingStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUAParagraphTaggingStep.class);

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUAParagraphTaggingStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "Paragraph tagging";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        // The list is taken before any retyping, so indexes keep pointing at the same elements
        // after an earlier tag changes a P into another type. Example: tags for index 0 and index
        // 1 still reach the first and second P after the first P becomes H1.
        List<PDStructureElement> paragraphs = new StructureTree(document).elements("P");
        for (ParagraphTag tag : properties.paragraphsToTag()) {
            // Example: with 5 paragraphs, an index of 5 or -1 is reported and skipped.
            if (tag.paragraphIndex() < 0 || tag.paragraphIndex() >= paragraphs.size()) {
                logger.debug(protocol.writeWarning("Paragraph " + tag.paragraphIndex() + " not found, the document has "
                        + paragraphs.size() + " paragraphs"));
                continue;
            }
            if (tag.role() == null || tag.role().isBlank()) {
                logger.debug(protocol.writeWarning("Paragraph " + tag.paragraphIndex() + " has no role and is not tagged"));
                continue;
            }
            // If two tags share an index, both are applied in order, so the later role is the one
            // that stays.
            paragraphs.get(tag.paragraphIndex()).setStructureType(tag.role());
            logger.debug(protocol.writeInfo("Tagged paragraph " + tag.paragraphIndex() + " as " + tag.role()));
        }
        return document;
    }
}
