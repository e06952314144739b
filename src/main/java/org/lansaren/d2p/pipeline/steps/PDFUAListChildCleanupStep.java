/*
 * Rewrites the kid arrays of list structure elements in two passes. The first pass goes over every
 * L and builds a new kid array in the original order, then writes it back once after its loop. The
 * second pass goes over the LI elements and moves every kid that is not Lbl or LBody into the
 * item's first LBody, keeping their order relative to what the body already holds. Both passes
 * share bodyOf, which reuses or creates an LBody, and append, which adds one kid and writes the
 * array back. Each move or wrap is reported to the protocol.
 */
package org.lansaren.d2p.pipeline.steps;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Leaves lists only the kids PDF/UA allows. An L keeps LI, L and Caption kids and wraps any other
 * kid in a new LI/LBody; an L directly inside an L moves into the LBody of the LI before it. An LI
 * keeps Lbl and LBody kids and moves any other kid into its LBody.
 */
@ApplicationScoped
public class PDFUAListChildCleanupStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUAListChildCleanupStep.class);

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUAListChildCleanupStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "List children cleanup";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        for (PDStructureElement list : tree.elements("L")) {
            // kept collects the replacement kid array and is written to the list only after the
            // loop.
            List<COSBase> kept = new ArrayList<>();
            PDStructureElement previousItem = null;
            for (COSBase kid : StructureTree.kids(list)) {
                PDStructureElement element = StructureTree.asElement(kid);
                if (element != null && (tree.isOfType(element, "LI") || tree.isOfType(element, "Caption"))) {
                    kept.add(kid);
                    // A Caption is kept but leaves previousItem unchanged, so a nested L after a
                    // caption still joins the LI before the caption.
                    previousItem = tree.isOfType(element, "LI") ? element : previousItem;
                } else if (element != null && tree.isOfType(element, "L") && previousItem != null) {
                    append(bodyOf(tree, previousItem), kid);
                    logger.debug(protocol.writeInfo("Moved a nested list into the list item before it"));
                } else {
                    // The new LI takes the list as parent and the list's page. Its COS object, not
                    // the moved kid, goes into kept, so the kid now appears only under the new
                    // LBody.
                    PDStructureElement item = new PDStructureElement("LI", list);
                    item.setPage(StructureTree.pageOf(list));
                    append(bodyOf(tree, item), kid);
                    kept.add(item.getCOSObject());
                    // Later nested lists join this new item. For example, kids P then L become one
                    // LI whose LBody holds P and then L.
                    previousItem = item;
                    logger.debug(protocol.writeInfo("Wrapped a list kid in a new list item"));
                }
            }
            StructureTree.setKids(list, kept);
        }
        for (PDStructureElement item : tree.elements("LI")) {
            List<COSBase> before = new ArrayList<>();
            List<COSBase> after = new ArrayList<>();
            List<COSBase> kept = new ArrayList<>();
            // Kids that are not Lbl or LBody are split by whether an LBody came before them, so
            // that in the body they keep their place around its existing contents.
            boolean bodySeen = false;
            for (COSBase kid : StructureTree.kids(item)) {
                PDStructureElement element = StructureTree.asElement(kid);
                if (element != null && (tree.isOfType(element, "Lbl") || tree.isOfType(element, "LBody"))) {
                    kept.add(kid);
                    bodySeen |= tree.isOfType(element, "LBody");
                } else {
                    (bodySeen ? after : before).add(kid);
                }
            }
            // Items whose kids are already only Lbl and LBody are left untouched.
            if (before.isEmpty() && after.isEmpty()) {
                continue;
            }
            // The item's kids are reduced before bodyOf runs. A new LBody created there is
            // therefore appended to the reduced array, and the stray kids are not written back
            // into the item.
            StructureTree.setKids(item, kept);
            PDStructureElement body = bodyOf(tree, item);
            // Example: item kids X, Lbl, LBody[b], Y give before = [X] and after = [Y], so the
            // body becomes X, b, Y.
            List<COSBase> bodyKids = new ArrayList<>(before);
            bodyKids.addAll(StructureTree.kids(body));
            bodyKids.addAll(after);
            StructureTree.setKids(body, bodyKids);
            logger.debug(protocol.writeInfo("Moved " + (before.size() + after.size()) + " list item kids into its LBody"));
        }
        return document;
    }

    /**
     * @return the first LBody of the item, or a new one appended to it
     */
    private static PDStructureElement bodyOf(StructureTree tree, PDStructureElement item) {
        // Looks only at direct kids of the item; when there are several LBody kids, only the first
        // receives moved content.
        List<PDStructureElement> bodies = tree.kidElements(item, "LBody");
        if (!bodies.isEmpty()) {
            return bodies.get(0);
        }
        PDStructureElement body = new PDStructureElement("LBody", item);
        body.setPage(StructureTree.pageOf(item));
        append(item, body.getCOSObject());
        return body;
    }

    /**
     * Reads the kid array as a list, adds one kid at the end and writes the whole list back
     * through setKids.
     */
    private static void append(PDStructureElement parent, COSBase kid) {
        List<COSBase> kids = StructureTree.kids(parent);
        kids.add(kid);
        StructureTree.setKids(parent, kids);
    }
}
