package org.lansaren.d2p.pipeline.steps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.markedcontent.PDMarkedContent;
import org.apache.pdfbox.text.PDFMarkedContentExtractor;
import org.apache.pdfbox.text.TextPosition;

/**
 * The marked content of a document's pages by marked-content id, read once per page, and what
 * structure elements show through it: their text, text positions and drawn objects.
 */
public class MarkedContents {

    private final Map<COSDictionary, Map<Integer, PDMarkedContent>> pages = new IdentityHashMap<>();

    /**
     * @return the marked-content sequences of the page with an MCID, nested ones included
     */
    public Map<Integer, PDMarkedContent> onPage(PDPage page) {
        return pages.computeIfAbsent(page.getCOSObject(), key -> {
            PDFMarkedContentExtractor extractor = new PDFMarkedContentExtractor();
            try {
                extractor.processPage(page);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Map<Integer, PDMarkedContent> byId = new HashMap<>();
            index(extractor.getMarkedContents(), byId);
            return byId;
        });
    }

    private static void index(List<?> contents, Map<Integer, PDMarkedContent> byId) {
        for (Object content : contents) {
            if (content instanceof PDMarkedContent markedContent) {
                if (markedContent.getMCID() >= 0) {
                    byId.putIfAbsent(markedContent.getMCID(), markedContent);
                }
                index(markedContent.getContents(), byId);
            }
        }
    }

    /**
     * @return the objects shown by the element and the elements below it, in document order:
     * text positions and XObjects
     */
    public List<Object> contentsOf(PDStructureElement element) {
        List<Object> contents = new ArrayList<>();
        for (PDStructureElement part : StructureTree.subtree(element)) {
            PDPage page = StructureTree.pageOf(part);
            if (page == null) {
                continue;
            }
            for (int mcid : StructureTree.markedContentIds(part, page)) {
                PDMarkedContent markedContent = onPage(page).get(mcid);
                if (markedContent != null) {
                    flatten(markedContent.getContents(), contents);
                }
            }
        }
        return contents;
    }

    private static void flatten(List<?> contents, List<Object> flat) {
        for (Object content : contents) {
            if (content instanceof PDMarkedContent nested) {
                flatten(nested.getContents(), flat);
            } else {
                flat.add(content);
            }
        }
    }

    /**
     * @return the text the element and the elements below it show
     */
    public String textOf(PDStructureElement element) {
        StringBuilder text = new StringBuilder();
        for (Object content : contentsOf(element)) {
            if (content instanceof TextPosition position) {
                text.append(position.getUnicode());
            }
        }
        return text.toString();
    }
}
