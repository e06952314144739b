/*
 * Tests that each run one pipeline step on a small tagged PDF built with TaggedPdf, then check the
 * changed document and the text the protocol builder collected. The steps covered are page
 * scaling, link fixing, formula alt text and turning unreferenced marked content into artifacts.
 * Some tests reload the document from its saved bytes before the step runs. The link and formula
 * tests run the step on pdf.document, so the objects the test holds are the ones the step changes.
 */
package org.lansaren.d2p.pipeline.steps;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDMarkedContentReference;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.junit.jupiter.api.Test;
import org.lansaren.d2p.TaggedPdf;
import org.lansaren.d2p.ai.AIImageCaptionService;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.model.FormulaDescription;
import org.lansaren.d2p.pipeline.steps.alttext.PDFUAAltTextFixerStep;
import org.lansaren.d2p.pipeline.steps.contentstream.artifacts.PDFUAIncidentalContentToArtifactStep;
import org.lansaren.d2p.pipeline.steps.linkmatchingprocess.PDFUALinkFixerStep;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

class PageContentStepsTest {

    /**
     * JUnit Jupiter makes a new test instance for each test method by default, so every test
     * starts with an empty protocol and compares the whole built text.
     */
    private final D2PFixerProtocolBuilder protocol = new D2PFixerProtocolBuilder();
    private final ConversionProperties properties = new ConversionProperties("en", "Pages");

    @Test
    void withoutPageSizeNothingIsScaled() throws Exception {
        TaggedPdf pdf = new TaggedPdf();
        pdf.text(pdf.root, "P", "Letter");
        PDDocument document = TaggedPdf.load(pdf.bytes());
        // Read before the step, so that equal bytes afterwards show the content stream was left
        // unchanged.
        byte[] before = document.getPage(0).getContents().readAllBytes();

        new PDFUAScaleToPageSizeStep(protocol).apply(document, properties);

        assertEquals(PDRectangle.LETTER.toString(), document.getPage(0).getMediaBox().toString());
        assertArrayEquals(before, document.getPage(0).getContents().readAllBytes());
        // An empty protocol means the step reported nothing when no page size is given.
        assertEquals("", protocol.build());
    }

    @Test
    void linkWithoutOverlappingLinkElementIsWarned() throws Exception {
        TaggedPdf pdf = new TaggedPdf();
        pdf.text(pdf.root, "Link", "example.org");
        // The test expects this 50 by 14 rectangle at (300, 100) to overlap no Link element, so no
        // structure parent may be set on it.
        PDAnnotationLink link = pdf.linkAnnotation(new PDRectangle(300, 100, 50, 14));
        pdf.bytes();

        new PDFUALinkFixerStep(protocol).apply(pdf.document, properties);

        assertFalse(link.getCOSObject().containsKey(COSName.STRUCT_PARENT));
        assertEquals("WARNING: No Link element found for a link annotation on page 1", protocol.build());
    }

    @Test
    void formulaWithoutPageIsFoundOnThePageOfItsMarkedContentReference() {
        TaggedPdf pdf = new TaggedPdf();
        PDPage second = new PDPage();
        pdf.document.addPage(second);
        PDStructureElement formula = pdf.element(pdf.element(pdf.root, "Div"), "Formula");
        // With the element's own page cleared, the step can only place the formula on the second
        // page through the reference below, and the description numbered 2 is expected to match
        // it.
        formula.setPage(null);
        PDMarkedContentReference reference = new PDMarkedContentReference();
        reference.setPage(second);
        reference.setMCID(0);
        formula.appendKid(reference);

        new PDFUAAltTextFixerStep(protocol, new AIImageCaptionService(null, false)).apply(pdf.document, new ConversionProperties(
                "en", "Pages", false, null, null, null, null, null, null, List.of(new FormulaDescription(2, "<math/>"))));

        assertEquals("<math/>", formula.getAlternateDescription());
    }

    @Test
    void markedContentNoElementReferencesBecomesArtifact() throws Exception {
        TaggedPdf pdf = new TaggedPdf();
        pdf.text(pdf.root, "P", "Kept");
        PDStructureElement orphan = pdf.text(pdf.root, "P", "Orphaned");
        // Emptying the kids leaves the Orphaned text's marked content on the page with no element
        // pointing at it, while Kept stays referenced, hence the counts 0 and 1 expected below.
        StructureTree.replace(orphan, List.of());

        new PDFUAIncidentalContentToArtifactStep(protocol).apply(TaggedPdf.load(pdf.bytes()), properties);

        assertEquals("INFO: Marked 0 untagged contents and 1 unreferenced marked contents on page 1 as artifact", protocol.build());
    }
}
