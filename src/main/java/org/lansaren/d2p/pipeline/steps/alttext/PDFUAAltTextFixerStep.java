/*
 * Fills /Alt of Formula and Figure elements in two passes over the structure tree. The first pass
 * groups the supplied formula descriptions by page number and hands them out, in list order, to
 * the Formula elements on that page in document order, then reports descriptions left unused. The
 * second pass visits each Figure or Formula still lacking /Alt and, when generation is switched
 * on, asks the caption service about the first image its marked content draws; otherwise, or when
 * no caption comes back, it logs a warning. Page numbers are 1-based and come from the element's
 * /Pg or the nearest known page.
 */
package org.lansaren.d2p.pipeline.steps.alttext;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.jboss.logging.Logger;
import org.lansaren.d2p.ai.AIImageCaptionService;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.model.FormulaDescription;
import org.lansaren.d2p.pipeline.steps.D2PPDFUAFixerStep;
import org.lansaren.d2p.pipeline.steps.MarkedContents;
import org.lansaren.d2p.pipeline.steps.StructureTree;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Gives figures and formulas alternative text. Formulas get the formulaDescriptions of their page,
 * in order. A Figure or Formula still without /Alt gets the AI caption of the first image it
 * draws, when the AI services are enabled and the request asks for it; otherwise it is warned.
 */
@ApplicationScoped
public class PDFUAAltTextFixerStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUAAltTextFixerStep.class);

    private final D2PFixerProtocolBuilder protocol;
    private final AIImageCaptionService captionService;

    @Inject
    public PDFUAAltTextFixerStep(D2PFixerProtocolBuilder protocol, AIImageCaptionService captionService) {
        this.protocol = protocol;
        this.captionService = captionService;
    }

    @Override
    public String getName() {
        return "Alternative texts";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        // Descriptions of one page queue in their given order, so the n-th description for a page
        // goes to the n-th Formula met on that page; the TreeMap reports leftovers in page order.
        Map<Integer, Deque<String>> descriptions = new TreeMap<>();
        for (FormulaDescription description : properties.formulaDescriptions()) {
            descriptions.computeIfAbsent(description.page(), page -> new ArrayDeque<>()).add(description.description());
        }
        for (PDStructureElement formula : tree.elements("Formula")) {
            // A Formula with no known page gets number 0, so it only receives descriptions given
            // for page 0.
            Deque<String> pageDescriptions = descriptions.get(pageNumber(document, formula));
            if (pageDescriptions != null && !pageDescriptions.isEmpty()) {
                // An existing /Alt on the Formula is overwritten whenever a description is
                // available.
                formula.setAlternateDescription(pageDescriptions.poll());
                logger.debug(protocol.writeInfo("Set the alt text of a Formula on page " + pageNumber(document, formula)));
            }
        }
        // Example: three descriptions for page 4 but only two Formula elements on that page leave
        // one description, reported as 1 leftover.
        descriptions.forEach((page, left) -> {
            if (!left.isEmpty()) {
                logger.debug(protocol.writeWarning(left.size() + " formula descriptions for page " + page + " found no Formula"));
            }
        });

        // Both the service switch and the request setting must be on; otherwise each remaining
        // Figure and Formula without /Alt only produces a warning.
        boolean generate = captionService.isEnabled() && properties.aiRequestSettings().generateAltTexts();
        MarkedContents markedContents = new MarkedContents();
        for (PDStructureElement element : tree.elements()) {
            // Formulas that received a description in the first pass now have /Alt and are skipped
            // here.
            if (!(tree.isOfType(element, "Figure") || tree.isOfType(element, "Formula")) || element.getAlternateDescription() != null) {
                continue;
            }
            String caption = generate ? caption(markedContents, element, properties.conversionLanguage()) : null;
            // A blank caption counts as no caption and leads to the warning.
            if (caption != null && !caption.isBlank()) {
                element.setAlternateDescription(caption);
                logger.debug(protocol.writeInfo("Generated the alt text of a " + element.getStructureType() + " on page "
                        + pageNumber(document, element)));
            } else {
                logger.debug(protocol.writeWarning("A " + element.getStructureType() + " on page " + pageNumber(document, element)
                        + " has no alt text"));
            }
        }
        return document;
    }

    /**
     * @return the AI caption of the first image the element draws, or null when it draws none or
     * the service gives none
     */
    private String caption(MarkedContents markedContents, PDStructureElement element, String language) {
        // Only the first image XObject among the element's contents is used; other drawn content
        // is ignored.
        PDImageXObject image = (PDImageXObject) markedContents.contentsOf(element).stream()
                .filter(PDImageXObject.class::isInstance).findFirst().orElse(null);
        if (image == null) {
            return null;
        }
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // The image is encoded as PNG bytes before it is handed to the caption service.
            ImageIO.write(image.getImage(), "png", png);
            return captionService.generateCaption(png.toByteArray(), language);
        } catch (IOException | RuntimeException e) {
            logger.warn("No caption from the AI services", e);
            return null;
        }
    }

    /**
     * @return the 1-based number of the element's page, or 0 when it has none
     */
    private static int pageNumber(PDDocument document, PDStructureElement element) {
        PDPage page = StructureTree.pageOf(element);
        // A page missing from the page tree gives index -1, which also becomes 0, the same as no
        // page.
        return page != null ? document.getPages().indexOf(page) + 1 : 0;
    }
}
