package org.lansaren.d2p.pipeline.steps.contentstream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.List;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdfwriter.ContentStreamWriter;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.documentinterchange.markedcontent.PDPropertyList;

/**
 * Reads a page's content stream as tokens (operands and operators) and writes changed tokens back,
 * for the steps that rewrite marked content.
 */
public final class ContentStreamTokens {

    private ContentStreamTokens() {
    }

    public static List<Object> parse(PDPage page) {
        try {
            return new PDFStreamParser(page).parse();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Replaces the page's content with the tokens, in one compressed stream.
     */
    public static void write(PDDocument document, PDPage page, List<Object> tokens) {
        PDStream stream = new PDStream(document);
        try (OutputStream out = stream.createOutputStream(COSName.FLATE_DECODE)) {
            new ContentStreamWriter(out).writeTokens(tokens);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        page.setContents(stream);
    }

    /**
     * @return the property list of the BDC operator at the given token position: inline, or
     * named in the page's resources; null when it has none
     */
    public static COSDictionary properties(PDPage page, List<Object> tokens, int operatorIndex) {
        Object operand = operatorIndex > 0 ? tokens.get(operatorIndex - 1) : null;
        if (operand instanceof COSDictionary dictionary) {
            return dictionary;
        }
        if (operand instanceof COSName name && page.getResources() != null) {
            PDPropertyList propertyList = page.getResources().getProperties(name);
            return propertyList != null ? propertyList.getCOSObject() : null;
        }
        return null;
    }

    public static boolean isOperator(Object token, String name) {
        return token instanceof Operator operator && operator.getName().equals(name);
    }

    /**
     * @return whether the token is a COS operand (not an operator)
     */
    public static boolean isOperand(Object token) {
        return token instanceof COSBase;
    }
}
