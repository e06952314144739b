/*
 * Walks the L elements in StructureTree order, counting them from 1 for the protocol message. It
 * skips any list that already carries a list attribute object with a ListNumbering key. For every
 * other list it takes the first Lbl found under the list's direct LI kids, reads its text through
 * a MarkedContents cache made for this call, and classifies that text with numberingOf; a list
 * without a label gets None. The result is added as a new list attribute object and reported to
 * the protocol.
 */
package org.lansaren.d2p.pipeline.steps;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDAttributeObject;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.Revisions;
import org.apache.pdfbox.pdmodel.documentinterchange.taggedpdf.PDListAttributeObject;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Gives every list without a ListNumbering attribute one, read off the text of its first label.
 */
@ApplicationScoped
public class PDFUAListOrderingFixerStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUAListOrderingFixerStep.class);
    private static final COSName LIST_NUMBERING = COSName.getPDFName("ListNumbering");

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUAListOrderingFixerStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "List numbering";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        MarkedContents markedContents = new MarkedContents();
        int listNumber = 0;
        for (PDStructureElement list : tree.elements("L")) {
            // Counted before the skip, so the number in the message is the list's position among
            // all L elements, not among the changed ones.
            listNumber++;
            if (hasListNumbering(list)) {
                continue;
            }
            // Only the first label of the first item that has one decides the numbering of the
            // whole list.
            PDStructureElement label = tree.kidElements(list, "LI").stream()
                    .flatMap(item -> tree.kidElements(item, "Lbl").stream()).findFirst().orElse(null);
            PDListAttributeObject numbering = new PDListAttributeObject();
            numbering.setListNumbering(label == null ? PDListAttributeObject.LIST_NUMBERING_NONE
                    : numberingOf(markedContents.textOf(label)));
            list.addAttribute(numbering);
            logger.debug(protocol.writeInfo("Set the numbering of list " + listNumber + " to " + numbering.getListNumbering()));
        }
        return document;
    }

    /**
     * @return the numbering a label text stands for, with the punctuation around it left out; a
     * multi-level label such as 1.2 is decimal
     */
    static String numberingOf(String label) {
        // Strips leading runs of ( or [ and trailing runs of . ) : ]. For example, '(iv)' becomes
        // 'iv' and '1.2.' becomes '1.2'.
        String core = label.strip().replaceAll("^[(\\[]+|[.):\\]]+$", "");
        if (core.matches("\\d+(\\.\\d+)*")) {
            return PDListAttributeObject.LIST_NUMBERING_DECIMAL;
        } else if (core.matches("[ivxlcdm]+")) {
            return PDListAttributeObject.LIST_NUMBERING_LOWER_ROMAN;
        } else if (core.matches("[IVXLCDM]+")) {
            return PDListAttributeObject.LIST_NUMBERING_UPPER_ROMAN;
        } else if (core.matches("[a-z]")) {
            return PDListAttributeObject.LIST_NUMBERING_LOWER_ALPHA;
        } else if (core.matches("[A-Z]")) {
            return PDListAttributeObject.LIST_NUMBERING_UPPER_ALPHA;
        }
        return PDListAttributeObject.LIST_NUMBERING_DISC;
    }

    private static boolean hasListNumbering(PDStructureElement list) {
        Revisions<PDAttributeObject> attributes = list.getAttributes();
        for (int i = 0; i < attributes.size(); i++) {
            // A list attribute object without a ListNumbering key, or an attribute object of
            // another kind, does not count, so such a list still gets a new attribute added beside
            // the old ones.
            if (attributes.getObject(i) instanceof PDListAttributeObject attribute
                    && attribute.getCOSObject().containsKey(LIST_NUMBERING)) {
                return true;
            }
        }
        return false;
    }
}
