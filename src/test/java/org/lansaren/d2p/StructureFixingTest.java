/*
 * Builds a tree with every structure problem the fixer handles, sends cleanup instructions with
 * it, and checks the fixed tree as a bracketed string along with the full protocol. The problems
 * are a TOC with a nested TOC, headings that skip levels, paragraphs, a Footnote, a list that
 * holds a stray P and a nested list, and a Textbox. The instructions name items by index and
 * include indices that don't exist. The expected warnings show how each bad index is reported,
 * with the counts the fixer found.
 */
package org.lansaren.d2p;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.quarkus.test.junit.QuarkusTest;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.taggedpdf.PDListAttributeObject;
import org.junit.jupiter.api.Test;
import org.lansaren.d2p.pipeline.steps.StructureTree;

@QuarkusTest
class StructureFixingTest {

    @Test
    void tocParagraphsTextboxesNotesListsAndHeadingsAreFixed() throws Exception {
        TaggedPdf pdf = new TaggedPdf();
        PDStructureElement toc = pdf.element(pdf.root, "TOC");
        // Four lines in the top TOC; lineIndices [1,3,3,7] remove "Deep" and "Notes", the
        // duplicate 3 adds no protocol line, and 7 only gives a warning.
        for (String line : List.of("Intro", "Deep", "Deeper", "Notes")) {
            pdf.text(toc, "TOCI", line);
        }
        // The nested TOC does not count as a section of its own: the protocol reports a single TOC
        // section, so section 1 is not found.
        pdf.text(pdf.element(toc, "TOC"), "TOCI", "Nested");
        pdf.text(pdf.root, "H1", "Intro");
        pdf.text(pdf.root, "H3", "Deep");
        pdf.text(pdf.root, "H5", "Deeper");
        // "First", "Quote" and the "Stray" P inside the list make the three paragraphs. After
        // "Quote" becomes a BlockQuote, two remain, which is the count in the text box warning.
        pdf.text(pdf.root, "P", "First");
        pdf.text(pdf.root, "P", "Quote");
        pdf.text(pdf.root, "Footnote", "1 A note");
        PDStructureElement list = pdf.element(pdf.root, "L");
        PDStructureElement item = pdf.element(list, "LI");
        // The Lbl "1." leads to Decimal numbering for this list; the nested list has no label and
        // gets None.
        pdf.text(item, "Lbl", "1.");
        pdf.text(item, "LBody", "One");
        // A P directly inside an L gets wrapped in a new LI, and the nested list below then moves
        // into that item's LBody.
        pdf.text(list, "P", "Stray");
        pdf.text(pdf.element(pdf.element(list, "L"), "LI"), "LBody", "Nested");
        // Anchor paragraph 0 moves the Textbox to just after "First", as the expected structure
        // shows.
        pdf.text(pdf.root, "Textbox", "Boxed");

        Map<String, byte[]> entries = D2PFixerResourceTest.fixPdf(pdf.bytes(), """
                {"conversionLanguage":"en","title":"Structure",
                 "toaCleanupInfos":[{"sectionIndex":0,"lineIndices":[1,3,3,7]},{"sectionIndex":1,"lineIndices":[0]}],
                 "paragraphsToTag":[{"paragraphIndex":1,"role":"BlockQuote"},{"paragraphIndex":0},{"paragraphIndex":9,"role":"H2"}],
                 "additionalStructureData":{"textboxAnchorParagraphs":[0,5]}}""");

        try (PDDocument fixed = TaggedPdf.load(entries.get("tagged.pdf"))) {
            PDStructureElement document = StructureTree.kidElements(fixed.getDocumentCatalog().getStructureTreeRoot()).get(0);
            // The headings H1, H3 and H5 become H1, H2 and H3, so no level is skipped.
            assertEquals("TOC[TOCI,TOCI,TOC[TOCI]],H1,H2,H3,P,Textbox,BlockQuote,Note,L[LI[Lbl,LBody],LI[LBody[P,L[LI[LBody]]]]]",
                    TaggedPdf.structure(document));
            List<PDStructureElement> lists = new StructureTree(fixed).elements("L");
            assertEquals(List.of(PDListAttributeObject.LIST_NUMBERING_DECIMAL, PDListAttributeObject.LIST_NUMBERING_NONE),
                    lists.stream().map(l -> ((PDListAttributeObject) l.getAttributes().getObject(0)).getListNumbering()).toList());
            // The Footnote is renamed Note and gets the ID note-1.
            assertEquals("note-1", new StructureTree(fixed).elements("Note").get(0).getElementIdentifier());
        }
        // The two unreferenced marked contents match the two TOC lines that were removed.
        assertEquals("""
                INFO: Removed line 1 of TOC section 0
                INFO: Removed line 3 of TOC section 0
                WARNING: TOC section 0 has no line 7
                WARNING: TOC section 1 not found, the document has 1 TOC sections
                INFO: Tagged paragraph 1 as BlockQuote
                WARNING: Paragraph 0 has no role and is not tagged
                WARNING: Paragraph 9 not found, the document has 3 paragraphs
                INFO: Moved text box 0 after paragraph 0
                WARNING: Text box 1 with anchor paragraph 5 not found, the document has 1 text boxes and 2 paragraphs
                INFO: Changed Footnote to Note
                INFO: Gave a Note the ID note-1
                INFO: Set the numbering of list 1 to Decimal
                INFO: Set the numbering of list 2 to None
                INFO: Wrapped a list kid in a new list item
                INFO: Moved a nested list into the list item before it
                INFO: Changed heading H3 to H2
                INFO: Changed heading H5 to H3
                INFO: Marked 0 untagged contents and 2 unreferenced marked contents on page 1 as artifact""",
                new String(entries.get("protocol.txt"), StandardCharsets.UTF_8).lines()
                        .skip(1)
                        .reduce((a, b) -> a + "\n" + b).orElse(""));
    }
}
