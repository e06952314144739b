/*
 * Connects Link annotations to Link structure elements so that each annotation can be reached from
 * the structure tree. On each page, link annotations lacking /StructParent are matched against the
 * Link elements on that page whose marked-content glyphs intersect the annotation rectangle. The
 * first match receives an OBJR kid, and the annotation receives the parent-tree key from
 * addToParentTree. The Link element list and the MarkedContents helper are created once and shared
 * by all pages. An annotation without a matching element is left unchanged, and a protocol warning
 * is written for it.
 */
package org.lansaren.d2p.pipeline.steps.linkmatchingprocess;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSInteger;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDObjectReference;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureTreeRoot;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.text.TextPosition;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.D2PPDFUAFixerStep;
import org.lansaren.d2p.pipeline.steps.MarkedContents;
import org.lansaren.d2p.pipeline.steps.StructureTree;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Joins Link annotations to the structure: each Link annotation without /StructParent is matched
 * to a Link element on the same page whose marked content overlaps the annotation rectangle. The
 * element gets an OBJR kid, the annotation its /StructParent and a parent-tree entry, and an
 * annotation without /Contents the link's text (or its URI).
 */
@ApplicationScoped
public class PDFUALinkFixerStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUALinkFixerStep.class);

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUALinkFixerStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "Link annotations";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        MarkedContents markedContents = new MarkedContents();
        // The list is fetched once before the page loop and then filtered by page for each
        // annotation.
        List<PDStructureElement> links = tree.elements("Link");
        int pageNumber = 0;
        for (PDPage page : document.getPages()) {
            pageNumber++;
            for (PDAnnotation annotation : annotations(page)) {
                // Skips annotations of other types. It also skips links already tied to the
                // structure through /StructParent, so running the step again adds no duplicate
                // OBJR.
                if (!(annotation instanceof PDAnnotationLink link) || link.getCOSObject().containsKey(COSName.STRUCT_PARENT)) {
                    continue;
                }
                // The element's page is compared by COS object identity, and an element whose page
                // is null never matches. Among the remaining elements, the first one whose content
                // overlaps the rectangle wins, even if several overlap.
                PDStructureElement match = links.stream()
                        .filter(element -> StructureTree.pageOf(element) != null
                                && StructureTree.pageOf(element).getCOSObject() == page.getCOSObject())
                        .filter(element -> overlaps(markedContents.contentsOf(element), page, link.getRectangle()))
                        .findFirst().orElse(null);
                if (match == null) {
                    logger.debug(protocol.writeWarning("No Link element found for a link annotation on page " + pageNumber));
                    continue;
                }
                // The OBJR names the annotation, and its /Pg entry names the page that holds the
                // annotation.
                PDObjectReference reference = new PDObjectReference();
                reference.setReferencedObject(link);
                reference.getCOSObject().setItem(COSName.PG, page);
                match.appendKid(reference);
                // The parent-tree entry maps the new key to the Link element, so the annotation's
                // /StructParent leads back to that element.
                link.setStructParent(addToParentTree(tree.getRoot(), match));
                if (link.getContents() == null) {
                    // Uses the element's visible text as /Contents. Only when that text is empty
                    // after stripping and the action is a URI action is the URI used instead;
                    // otherwise the empty string is set.
                    String text = markedContents.textOf(match).strip();
                    if (text.isEmpty() && link.getAction() instanceof PDActionURI uri) {
                        text = uri.getURI();
                    }
                    link.setContents(text);
                }
                logger.debug(protocol.writeInfo("Joined a link annotation on page " + pageNumber + " to its Link element"));
            }
        }
        return document;
    }

    private static List<PDAnnotation> annotations(PDPage page) {
        try {
            // PDFBox's checked IOException is rethrown unchecked, because apply declares no
            // checked exceptions.
            return page.getAnnotations();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * @return whether a glyph shown on the page lies in the rectangle, in PDF user space
     */
    private static boolean overlaps(List<Object> contents, PDPage page, PDRectangle rectangle) {
        // Glyph positions are measured from the crop box, so its lower-left corner is added to
        // reach user space.
        PDRectangle cropBox = page.getCropBox();
        for (Object content : contents) {
            if (content instanceof TextPosition glyph) {
                float left = cropBox.getLowerLeftX() + glyph.getXDirAdj();
                // getYDirAdj counts down from the top, so subtracting it from the page height
                // gives a baseline measured up from the bottom. Example: a page height of 792, a
                // YDirAdj of 100 and a crop box at the origin give a baseline at 692.
                float baseline = cropBox.getLowerLeftY() + glyph.getPageHeight() - glyph.getYDirAdj();
                // This is a box intersection test on both axes, and edges that only touch count as
                // overlap. The glyph box extends its adjusted width to the right and its height
                // upward from the baseline.
                if (left <= rectangle.getUpperRightX() && left + glyph.getWidthDirAdj() >= rectangle.getLowerLeftX()
                        && baseline <= rectangle.getUpperRightY() && baseline + glyph.getHeightDir() >= rectangle.getLowerLeftY()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the element to the parent tree under the next free key.
     *
     * @return the key
     */
    private static int addToParentTree(PDStructureTreeRoot root, PDStructureElement element) {
        // If the root has no parent tree, an empty flat number tree is created for it.
        COSDictionary parentTree = root.getCOSObject().getCOSDictionary(COSName.PARENT_TREE);
        if (parentTree == null) {
            parentTree = new COSDictionary();
            parentTree.setItem(COSName.NUMS, new COSArray());
            root.getCOSObject().setItem(COSName.PARENT_TREE, parentTree);
        }
        // The key is the larger of /ParentTreeNextKey and one past the highest key already in the
        // tree, so a stale or missing next key cannot reuse a taken key. Example: a next key of 5
        // with a highest key of 7 gives 8, and an empty tree with no next key gives 0.
        int key = Math.max(root.getCOSObject().getInt(COSName.PARENT_TREE_NEXT_KEY, 0), highestKey(parentTree) + 1);
        COSArray numbers = parentTree.getCOSArray(COSName.NUMS);
        // A flat tree gets the pair appended to /Nums, which stays ascending because the key
        // exceeds every existing key. Otherwise the pair goes into a new leaf, whose /Limits cover
        // only this key, and that leaf is added to /Kids.
        if (numbers != null) {
            numbers.add(COSInteger.get(key));
            numbers.add(element);
        } else {
            COSDictionary leaf = new COSDictionary();
            COSArray leafNumbers = new COSArray();
            leafNumbers.add(COSInteger.get(key));
            leafNumbers.add(element);
            leaf.setItem(COSName.NUMS, leafNumbers);
            leaf.setItem(COSName.LIMITS, new COSArray(List.of(COSInteger.get(key), COSInteger.get(key))));
            parentTree.getCOSArray(COSName.KIDS).add(leaf);
        }
        // Advances the next key so that the following call starts after this one.
        root.setParentTreeNextKey(key + 1);
        return key;
    }

    /**
     * Scans /Nums recursively, where keys sit at even positions, and descends into every /Kids
     * node. It returns -1 when the tree holds no entries.
     */
    private static int highestKey(COSDictionary node) {
        int highest = -1;
        COSArray numbers = node.getCOSArray(COSName.NUMS);
        for (int i = 0; numbers != null && i < numbers.size(); i += 2) {
            highest = Math.max(highest, numbers.getInt(i));
        }
        COSArray kids = node.getCOSArray(COSName.KIDS);
        for (int i = 0; kids != null && i < kids.size(); i++) {
            COSBase kid = kids.getObject(i);
            if (kid instanceof COSDictionary kidNode) {
                highest = Math.max(highest, highestKey(kidNode));
            }
        }
        return highest;
    }
}
