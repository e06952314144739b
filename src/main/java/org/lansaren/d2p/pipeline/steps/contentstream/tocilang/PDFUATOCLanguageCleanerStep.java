/*
 * Removes the /Lang entry from BDC property lists on each page where the marked content is owned,
 * directly or through an ancestor, by a TOC or TOCI structure element. For each page it first
 * collects the MCIDs whose owner lies under such an element, and it skips the page if there are
 * none. It then walks the parsed content-stream tokens with a stack that tracks whether the
 * current marked-content sequence counts as TOC content. Only pages where at least one entry was
 * removed are written back and reported to the protocol.
 */
package org.lansaren.d2p.pipeline.steps.contentstream.tocilang;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureNode;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.D2PPDFUAFixerStep;
import org.lansaren.d2p.pipeline.steps.StructureTree;
import org.lansaren.d2p.pipeline.steps.contentstream.ContentStreamTokens;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Drops /Lang from the marked-content property lists of content that belongs to a TOC or TOCI
 * (or an element below one), including marked content nested in such content.
 */
@ApplicationScoped
public class PDFUATOCLanguageCleanerStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUATOCLanguageCleanerStep.class);

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUATOCLanguageCleanerStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "TOC language cleanup";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        int pageNumber = 0;
        for (PDPage page : document.getPages()) {
            pageNumber++;
            // Holds the MCIDs of this page whose owner is in a TOC. The set is rebuilt for each
            // page because MCIDs are only unique within one page's content.
            Set<Integer> tocIds = new HashSet<>();
            for (Map.Entry<Integer, PDStructureElement> owner : tree.markedContentOwners(page).entrySet()) {
                if (belongsToToc(tree, owner.getValue())) {
                    tocIds.add(owner.getKey());
                }
            }
            // Pages with no TOC-owned marked content are neither parsed nor rewritten.
            if (tocIds.isEmpty()) {
                continue;
            }
            List<Object> tokens = ContentStreamTokens.parse(page);
            // Holds one entry per open BMC or BDC, telling whether that sequence is TOC content.
            // The top entry is inherited by the next sequence, so a sequence nested in TOC content
            // counts even if its own MCID is not in tocIds.
            Deque<Boolean> insideToc = new ArrayDeque<>();
            int cleaned = 0;
            for (int i = 0; i < tokens.size(); i++) {
                // An empty stack means the token lies outside any marked content.
                boolean inside = !insideToc.isEmpty() && insideToc.peek();
                if (ContentStreamTokens.isOperator(tokens.get(i), "BMC")) {
                    // BMC has no property list, so it only passes the enclosing state on, which
                    // keeps pushes and pops paired with EMC.
                    insideToc.push(inside);
                } else if (ContentStreamTokens.isOperator(tokens.get(i), "BDC")) {
                    COSDictionary propertyList = ContentStreamTokens.properties(page, tokens, i);
                    // Example: a BDC with /MCID 4, where 4 is in tocIds, is TOC content. A BDC
                    // with /MCID 9 nested inside it is TOC content too, because inside is already
                    // true.
                    boolean toc = inside || (propertyList != null && tocIds.contains(propertyList.getInt(COSName.MCID, -1)));
                    if (toc && propertyList.containsKey(COSName.LANG)) {
                        // The count decides below whether the page is rewritten at all.
                        propertyList.removeItem(COSName.LANG);
                        cleaned++;
                    }
                    insideToc.push(toc);
                } else if (ContentStreamTokens.isOperator(tokens.get(i), "EMC") && !insideToc.isEmpty()) {
                    insideToc.pop();
                }
            }
            if (cleaned > 0) {
                ContentStreamTokens.write(document, page, tokens);
                logger.debug(protocol.writeInfo("Removed the language of " + cleaned + " TOC contents on page " + pageNumber));
            }
        }
        return document;
    }

    /**
     * Walks up from the element through its structure-element ancestors. The loop ends at the
     * first parent that is not a PDStructureElement, such as the tree root, or at null, since
     * instanceof is false for null.
     */
    private static boolean belongsToToc(StructureTree tree, PDStructureElement element) {
        for (PDStructureNode node = element; node instanceof PDStructureElement current; node = current.getParent()) {
            if (tree.isOfType(current, "TOC") || tree.isOfType(current, "TOCI")) {
                return true;
            }
        }
        return false;
    }
}
