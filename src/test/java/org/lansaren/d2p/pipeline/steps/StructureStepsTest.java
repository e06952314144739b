/*
 * Tests for the structure-tree steps: list numbering from label text, moving misplaced kids within
 * lists, placing anchored text boxes, and footnote ids. Each test builds a tree under pdf.root,
 * runs one step on pdf.document and checks the result. Most checks compare the bracketed type
 * string from TaggedPdf.structure, where L[LI[LBody]] is an L holding one LI holding one LBody.
 */
package org.lansaren.d2p.pipeline.steps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.taggedpdf.PDListAttributeObject;
import org.junit.jupiter.api.Test;
import org.lansaren.d2p.TaggedPdf;
import org.lansaren.d2p.model.AdditionalStructureData;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.footnotes.PDFUAFootnoteFixerStep;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

class StructureStepsTest {

    private final D2PFixerProtocolBuilder protocol = new D2PFixerProtocolBuilder();
    private final ConversionProperties properties = new ConversionProperties("en", "Structure");

    @Test
    void labelTextGivesTheListNumbering() {
        // Both decimal forms count as decimal. Roman and letter labels are told apart by case and
        // by the letters used, so iv is roman and b is alpha. A bullet, or a two-letter label such
        // as ab, falls back to disc.
        Map<String, String> expected = Map.of(
                "12.", PDListAttributeObject.LIST_NUMBERING_DECIMAL,
                "1.2.", PDListAttributeObject.LIST_NUMBERING_DECIMAL,
                "iv)", PDListAttributeObject.LIST_NUMBERING_LOWER_ROMAN,
                "(XI)", PDListAttributeObject.LIST_NUMBERING_UPPER_ROMAN,
                "b)", PDListAttributeObject.LIST_NUMBERING_LOWER_ALPHA,
                "B.", PDListAttributeObject.LIST_NUMBERING_UPPER_ALPHA,
                "•", PDListAttributeObject.LIST_NUMBERING_DISC,
                "ab", PDListAttributeObject.LIST_NUMBERING_DISC);
        // The label is the failure message, so a failing case names itself; Map.of iteration order
        // is unspecified, which does not matter here because the cases are independent.
        expected.forEach((label, numbering) -> assertEquals(numbering, PDFUAListOrderingFixerStep.numberingOf(label), label));
    }

    @Test
    void nestedListsMoveIntoTheItemBeforeThemOrIntoANewItem() {
        TaggedPdf pdf = new TaggedPdf();
        PDStructureElement list = pdf.element(pdf.root, "L");
        // This nested L comes before any LI, so the expected string shows it wrapped into a new LI
        // and LBody at the front of the list.
        pdf.text(pdf.element(pdf.element(list, "L"), "LI"), "LBody", "Without item before");
        pdf.text(pdf.element(list, "LI"), "LBody", "Item");
        // The Caption stays last, and the nested L after it moves into the LBody of Item, the
        // nearest LI before it.
        pdf.text(list, "Caption", "Caption");
        pdf.text(pdf.element(pdf.element(list, "L"), "LI"), "LBody", "With item before");

        new PDFUAListChildCleanupStep(protocol).apply(pdf.document, properties);

        assertEquals("L[LI[LBody[L[LI[LBody]]]],LI[LBody[L[LI[LBody]]]],Caption]", TaggedPdf.structure(pdf.root));
        PDStructureElement newItem = StructureTree.kidElements(list).get(0);
        // The new LI and its LBody are expected to take the page of the test document's single
        // page.
        assertEquals(List.of(pdf.page, pdf.page), List.of(newItem.getPage(), StructureTree.kidElements(newItem).get(0).getPage()));
    }

    @Test
    void listItemKidsMoveIntoTheirBodyInReadingOrder() {
        TaggedPdf pdf = new TaggedPdf();
        PDStructureElement list = pdf.element(pdf.root, "L");
        PDStructureElement item = pdf.element(list, "LI");
        pdf.text(item, "P", "Before");
        pdf.text(item, "Lbl", "1.");
        pdf.text(pdf.element(item, "LBody"), "Span", "Body");
        pdf.text(item, "Note", "After");
        PDStructureElement bodiless = pdf.element(list, "LI");
        pdf.text(bodiless, "Lbl", "2.");
        pdf.text(bodiless, "P", "Loose");

        new PDFUAListChildCleanupStep(protocol).apply(pdf.document, properties);

        // Lbl stays in front, and P, the existing Span and Note end up in the LBody in their
        // reading order; the LI without a body gets a new LBody holding its P.
        assertEquals("L[LI[Lbl,LBody[P,Span,Note]],LI[Lbl,LBody[P]]]", TaggedPdf.structure(pdf.root));
    }

    @Test
    void textBoxesAnchoredToOneParagraphKeepTheirOrder() {
        TaggedPdf pdf = new TaggedPdf();
        PDStructureElement paragraph = pdf.text(pdf.root, "P", "Anchor");
        PDStructureElement next = pdf.text(pdf.root, "P", "Next");
        PDStructureElement first = pdf.text(pdf.root, "Textbox", "First box");
        PDStructureElement second = pdf.text(pdf.root, "Textbox", "Second box");

        new PDFUATextboxPositionFixerStep(protocol).apply(pdf.document, new ConversionProperties("en", "Structure", false,
                null, null, null, new AdditionalStructureData(List.of(0, 0)), null, null, null));

        assertEquals(List.of(paragraph.getCOSObject(), first.getCOSObject(), second.getCOSObject(), next.getCOSObject()),
                StructureTree.kidElements(pdf.root).stream().map(PDStructureElement::getCOSObject).toList());
    }

    @Test
    void noteIdsSkipIdsInUse() {
        TaggedPdf pdf = new TaggedPdf();
        PDStructureElement endnote = pdf.text(pdf.root, "Endnote", "An endnote");
        pdf.text(pdf.root, "Note", "Has an ID").setElementIdentifier("note-1");

        new PDFUAFootnoteFixerStep(protocol).apply(pdf.document, properties);

        assertEquals("Note", endnote.getStructureType());
        // note-1 is already used by the Note, so the retyped endnote gets the next free number.
        assertEquals("note-2", endnote.getElementIdentifier());
    }
}
