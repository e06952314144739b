/*
 * Moves Textbox structure elements to the positions given by the anchor list in the additional
 * structure data. For each entry it detaches the matching text box from its parent and reinserts
 * it among the kids of the anchor paragraph's parent, directly after that paragraph or after the
 * text box last placed behind it. Both element lists are taken once, before any move, so every
 * index refers to the original document order.
 */
package org.lansaren.d2p.pipeline.steps;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Moves text boxes to where they are anchored: the i-th Textbox element (document order) is
 * placed right after the P element numbered textboxAnchorParagraphs[i] (0-based, document order),
 * after the text boxes placed there before it.
 */
@ApplicationScoped
public class PDFUATextboxPositionFixerStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUATextboxPositionFixerStep.class);

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUATextboxPositionFixerStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "Text box position";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        // Without anchors there is nothing to move, so the structure tree is not read at all.
        if (properties.additionalStructureData() == null || properties.additionalStructureData().textboxAnchorParagraphs() == null
                || properties.additionalStructureData().textboxAnchorParagraphs().isEmpty()) {
            return document;
        }
        StructureTree tree = new StructureTree(document);
        List<PDStructureElement> textboxes = tree.elements("Textbox");
        List<PDStructureElement> paragraphs = tree.elements("P");
        List<Integer> anchors = properties.additionalStructureData().textboxAnchorParagraphs();
        // The text box placed last after each anchor paragraph, so text boxes of one paragraph keep their order
        Map<Integer, PDStructureElement> lastPlaced = new HashMap<>();
        for (int i = 0; i < anchors.size(); i++) {
            int anchor = anchors.get(i);
            // An entry past the number of text boxes, or whose anchor lies outside the paragraph
            // list, is only logged; the entries after it are still processed.
            if (i >= textboxes.size() || anchor < 0 || anchor >= paragraphs.size()) {
                logger.debug(protocol.writeWarning("Text box " + i + " with anchor paragraph " + anchor + " not found, the document has "
                        + textboxes.size() + " text boxes and " + paragraphs.size() + " paragraphs"));
                continue;
            }
            PDStructureElement textbox = textboxes.get(i);
            // Example: anchors [2, 2] place text box 0 right after paragraph 2 and text box 1
            // right after text box 0, so they keep their order instead of being reversed.
            PDStructureElement predecessor = lastPlaced.getOrDefault(anchor, paragraphs.get(anchor));
            // The text box is removed first so it never sits in two /K arrays; this must happen
            // before the predecessor's kids are read, because both may share a parent and the
            // removal shifts positions.
            StructureTree.replace(textbox, List.of());
            List<COSBase> kids = StructureTree.kids(predecessor.getParent());
            // The predecessor is found by COS identity, and setKids then makes the predecessor's
            // parent the parent of the moved text box.
            kids.add(StructureTree.indexOf(kids, predecessor) + 1, textbox.getCOSObject());
            StructureTree.setKids(predecessor.getParent(), kids);
            lastPlaced.put(anchor, textbox);
            logger.debug(protocol.writeInfo("Moved text box " + i + " after paragraph " + anchor));
        }
        return document;
    }
}
