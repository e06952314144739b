package org.lansaren.d2p.model;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.eclipse.microprofile.openapi.annotations.media.Schema;

/**
 * Target page sizes the document can be scaled to.
 */
@Schema(description = "Target page size")
public enum PageSize {
    A3(PDRectangle.A3),
    A4(PDRectangle.A4),
    A5(PDRectangle.A5),
    LETTER(PDRectangle.LETTER),
    LEGAL(PDRectangle.LEGAL);

    private final PDRectangle rectangle;

    PageSize(PDRectangle rectangle) {
        this.rectangle = rectangle;
    }

    /**
     * @return the page size as a PDFBox rectangle in PDF units
     */
    public PDRectangle getRectangle() {
        return rectangle;
    }
}
