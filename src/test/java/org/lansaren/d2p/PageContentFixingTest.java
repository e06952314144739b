/*
 * Builds one tagged page that holds a TOC item whose marked-content property list carries /Lang, a
 * Link element with a link annotation over its text, and a "7" drawn outside any marked content.
 * It asks for A4 pages, then checks the fixed page. The media box must be A4 with the text
 * unchanged, and the annotation must be joined both ways to the Link element. Property lists must
 * have no /Lang, the untagged "7" must be marked as an artifact, and the matching protocol lines
 * must be present.
 */
package org.lansaren.d2p;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.test.junit.QuarkusTest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.COSObjectable;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDObjectReference;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.markedcontent.PDMarkedContent;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.text.PDFMarkedContentExtractor;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.lansaren.d2p.pipeline.steps.StructureTree;

@QuarkusTest
class PageContentFixingTest {

    @Test
    void pagesAreScaledLinksJoinedTocLanguageDroppedAndUntaggedContentMarkedAsArtifact() throws Exception {
        TaggedPdf pdf = new TaggedPdf();
        // The language goes into a property list that PDFBox adds to the page resources, which is
        // what the loop over the property names checks later.
        pdf.text(pdf.element(pdf.root, "TOC"), "TOCI", "Contents", "en");
        pdf.text(pdf.root, "Link", "example.org");
        // Text lines start at y 740 and drop 20 points each, so the Link text sits on baseline
        // 720, inside this rectangle from y 718 to 732.
        pdf.linkAnnotation(new PDRectangle(70, 718, 80, 14));
        // Drawn straight on the content stream with no marked content around it, so this text is
        // untagged.
        pdf.content().beginText();
        pdf.content().setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 10);
        pdf.content().newLineAtOffset(300, 30);
        pdf.content().showText("7");
        pdf.content().endText();
        byte[] original = pdf.bytes();

        Map<String, byte[]> entries = D2PFixerResourceTest.fixPdf(original,
                "{\"conversionLanguage\":\"en\",\"title\":\"Pages\",\"pageSize\":\"A4\"}");

        try (PDDocument before = TaggedPdf.load(original); PDDocument fixed = TaggedPdf.load(entries.get("tagged.pdf"))) {
            PDPage page = fixed.getPage(0);
            assertEquals(PDRectangle.A4.toString(), page.getMediaBox().toString());
            // Scaling to A4 must leave the extracted text the same as before.
            assertEquals(new PDFTextStripper().getText(before), new PDFTextStripper().getText(fixed));

            PDAnnotationLink link = (PDAnnotationLink) page.getAnnotations().get(0);
            assertEquals("example.org", link.getContents());
            PDStructureElement linkElement = new StructureTree(fixed).elements("Link").get(0);
            // Kid 0 is the element's MCID, and kid 1 is the object reference to the annotation
            // that the fix must add.
            PDObjectReference reference = (PDObjectReference) linkElement.getKids().get(1);
            assertEquals(link.getCOSObject(), reference.getReferencedObject().getCOSObject());
            // The parent tree entry at the annotation's StructParent key must lead back to the
            // Link element, so the link is joined in both directions.
            assertEquals(linkElement.getCOSObject(), fixed.getDocumentCatalog().getStructureTreeRoot().getParentTree()
                    .getValue(link.getStructParent()) instanceof COSObjectable value ? value.getCOSObject() : null);

            for (COSName name : page.getResources().getPropertiesNames()) {
                assertNull(page.getResources().getProperties(name).getCOSObject().getItem(COSName.LANG));
            }
            PDFMarkedContentExtractor extractor = new PDFMarkedContentExtractor();
            extractor.processPage(page);
            // The untagged "7" is drawn last, so the last marked content on the page must be the
            // new Artifact around it.
            PDMarkedContent last = extractor.getMarkedContents().get(extractor.getMarkedContents().size() - 1);
            assertEquals("Artifact", last.getTag());
            assertEquals("7", last.getContents().get(0).toString());
        }
        String protocol = new String(entries.get("protocol.txt"), StandardCharsets.UTF_8);
        assertTrue(protocol.contains("INFO: Scaled page 1 by "), protocol);
        assertTrue(protocol.contains("INFO: Joined a link annotation on page 1 to its Link element"), protocol);
        assertTrue(protocol.contains("INFO: Removed the language of 1 TOC contents on page 1"), protocol);
        assertTrue(protocol.contains("INFO: Marked 1 untagged contents and 0 unreferenced marked contents on page 1 as artifact"), protocol);
    }
}
