/*
 * Fits each page to the requested page size by wrapping its existing content in a save-state and
 * transform pair and a closing restore-state, then mapping annotation rectangles through the same
 * matrix and setting MediaBox and CropBox to the target. The scale is the smaller of the width and
 * height ratios, so content keeps its aspect ratio and is centred in the space left over. A page
 * is left alone only when its MediaBox already has the target size and sits at the origin.
 */
package org.lansaren.d2p.pipeline.steps;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.util.Matrix;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Scales every page whose MediaBox differs from the requested page size uniformly and centred to
 * that size. Content, MediaBox, CropBox and annotation rectangles follow. Without a page size
 * nothing changes.
 */
@ApplicationScoped
public class PDFUAScaleToPageSizeStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUAScaleToPageSizeStep.class);

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUAScaleToPageSizeStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "Scale to page size";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        // A null page size means no target was requested, so the document is returned untouched.
        if (properties.pageSize() == null) {
            return document;
        }
        PDRectangle target = properties.pageSize().getRectangle();
        int pageNumber = 0;
        for (PDPage page : document.getPages()) {
            pageNumber++;
            PDRectangle mediaBox = page.getMediaBox();
            // A box of the right size whose lower-left corner is not at the origin is still
            // transformed, so that its corner is moved to zero.
            if (mediaBox.getWidth() == target.getWidth() && mediaBox.getHeight() == target.getHeight()
                    && mediaBox.getLowerLeftX() == 0 && mediaBox.getLowerLeftY() == 0) {
                continue;
            }
            // Example: a 612 x 792 MediaBox onto a 595 x 842 target gives min(0.972, 1.063) =
            // 0.972, so the width fits exactly and the scaled height of 770 leaves 72 points, 36
            // above and 36 below.
            float scale = Math.min(target.getWidth() / mediaBox.getWidth(), target.getHeight() / mediaBox.getHeight());
            // The offset both centres the scaled box and moves a non-zero lower-left corner,
            // scaled, back to the origin.
            float translateX = (target.getWidth() - mediaBox.getWidth() * scale) / 2 - mediaBox.getLowerLeftX() * scale;
            float translateY = (target.getHeight() - mediaBox.getHeight() * scale) / 2 - mediaBox.getLowerLeftY() * scale;
            Matrix matrix = new Matrix(scale, 0, 0, scale, translateX, translateY);
            try {
                // The prepended stream pushes the graphics state and applies the matrix before the
                // page's existing content, and the appended stream pops it again, so the transform
                // covers only the old content; the two streams must stay paired.
                try (PDPageContentStream before = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.PREPEND, true)) {
                    before.saveGraphicsState();
                    before.transform(matrix);
                }
                try (PDPageContentStream after = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true)) {
                    after.restoreGraphicsState();
                }
                // Annotations are not drawn by the content stream, so each rectangle is mapped by
                // the same scale and offsets by hand; annotations without a rectangle are left as
                // they are.
                for (PDAnnotation annotation : page.getAnnotations()) {
                    PDRectangle rectangle = annotation.getRectangle();
                    if (rectangle != null) {
                        annotation.setRectangle(new PDRectangle(
                                rectangle.getLowerLeftX() * scale + translateX, rectangle.getLowerLeftY() * scale + translateY,
                                rectangle.getWidth() * scale, rectangle.getHeight() * scale));
                    }
                }
            } catch (IOException e) {
                // Content stream writing can fail with IOException, which apply cannot declare, so
                // it is rethrown unchecked.
                throw new UncheckedIOException(e);
            }
            // Both boxes become the target rectangle only after the content has been transformed,
            // so any earlier crop region is replaced.
            page.setMediaBox(target);
            page.setCropBox(target);
            logger.debug(protocol.writeInfo("Scaled page " + pageNumber + " by " + scale + " to " + properties.pageSize()));
        }
        return document;
    }
}
