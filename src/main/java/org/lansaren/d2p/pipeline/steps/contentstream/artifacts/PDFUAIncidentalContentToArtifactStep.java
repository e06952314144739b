/*
 * Rewrites each page's content stream so that painting operations outside tagged content end up in
 * /Artifact sequences. The tokens are scanned once while tracking marked-content nesting depth.
 * Operators at depth zero collect in a run, which is flushed, and wrapped when it paints, at every
 * marked-content operator and at top-level BT, ET, q and Q. A BDC sequence whose MCID no structure
 * element claims for the page is turned into an /Artifact BMC sequence. A page is written back
 * only when something changed.
 */
package org.lansaren.d2p.pipeline.steps.contentstream.artifacts;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.jboss.logging.Logger;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.D2PPDFUAFixerStep;
import org.lansaren.d2p.pipeline.steps.StructureTree;
import org.lansaren.d2p.pipeline.steps.contentstream.ContentStreamTokens;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Marks content that is not part of the structure as artifact: painting outside any marked-content
 * sequence is wrapped in /Artifact BMC … EMC, and a marked-content sequence whose MCID no element
 * reachable from the structure root references becomes an /Artifact sequence.
 */
@ApplicationScoped
public class PDFUAIncidentalContentToArtifactStep implements D2PPDFUAFixerStep {

    private static final Logger logger = Logger.getLogger(PDFUAIncidentalContentToArtifactStep.class);
    /** Operators that paint: text showing, path painting (not n), XObjects, shadings, inline images. */
    private static final Set<String> PAINTING = Set.of("Tj", "TJ", "'", "\"", "S", "s", "f", "F", "f*", "B", "B*", "b", "b*",
            "Do", "sh", "BI");
    /** Operators that open or close a text object or graphics state, left outside the wrapping. */
    private static final Set<String> BOUNDARIES = Set.of("BT", "ET", "q", "Q");

    private final D2PFixerProtocolBuilder protocol;

    @Inject
    public PDFUAIncidentalContentToArtifactStep(D2PFixerProtocolBuilder protocol) {
        this.protocol = protocol;
    }

    @Override
    public String getName() {
        return "Incidental content to artifact";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        StructureTree tree = new StructureTree(document);
        int pageNumber = 0;
        for (PDPage page : document.getPages()) {
            pageNumber++;
            // Only MCIDs that the structure tree ties to this page count as referenced; the same
            // MCID claimed for another page does not.
            Set<Integer> referenced = tree.markedContentOwners(page).keySet();
            List<Object> tokens = ContentStreamTokens.parse(page);
            List<Object> result = new ArrayList<>();
            List<Object> run = new ArrayList<>();
            List<Object> operands = new ArrayList<>();
            int depth = 0;
            int wrapped = 0;
            int orphaned = 0;
            for (int i = 0; i < tokens.size(); i++) {
                Object token = tokens.get(i);
                // Operands are held back until their operator arrives, so an operator and its
                // operands always land together, in the run or in the result.
                if (ContentStreamTokens.isOperand(token)) {
                    operands.add(token);
                    continue;
                }
                String name = ((Operator) token).getName();
                // Top-level BT, ET, q and Q end the current run and go straight to the result, so
                // a wrapped run never spans one of these operators.
                if (name.equals("BMC") || name.equals("BDC") || name.equals("EMC") || (depth == 0 && BOUNDARIES.contains(name))) {
                    wrapped += flush(run, result);
                    // The property list is looked up in the original token list, where the BDC
                    // operand is the token just before the operator.
                    COSDictionary propertyList = name.equals("BDC") ? ContentStreamTokens.properties(page, tokens, i) : null;
                    if (propertyList != null && propertyList.containsKey(COSName.MCID)
                            && !referenced.contains(propertyList.getInt(COSName.MCID))) {
                        // The BDC operands are replaced by the single /Artifact name and the
                        // operator by BMC, which drops the MCID while the matching EMC still
                        // closes the sequence.
                        operands = List.of(COSName.ARTIFACT);
                        token = Operator.getOperator("BMC");
                        orphaned++;
                    }
                    // BMC and BDC deepen the nesting and EMC closes one level; BT, ET, q and Q
                    // reach this point only at depth 0 and leave it unchanged. Example: in BDC BT
                    // Tj ET EMC, the inner tokens stay at depth 1 and are never wrapped.
                    depth += name.equals("EMC") ? -1 : BOUNDARIES.contains(name) ? 0 : 1;
                    result.addAll(operands);
                    result.add(token);
                } else {
                    (depth == 0 ? run : result).addAll(operands);
                    (depth == 0 ? run : result).add(token);
                }
                // A fresh list is needed because operands may have been replaced by an immutable
                // List.of above.
                operands = new ArrayList<>();
            }
            // The final run is flushed after the loop so trailing untagged painting is wrapped
            // too, and operands with no operator after them are kept as they are.
            wrapped += flush(run, result);
            result.addAll(operands);
            // Pages with nothing wrapped or converted keep their original content stream.
            if (wrapped > 0 || orphaned > 0) {
                ContentStreamTokens.write(document, page, result);
                logger.debug(protocol.writeInfo("Marked " + wrapped + " untagged contents and " + orphaned
                        + " unreferenced marked contents on page " + pageNumber + " as artifact"));
            }
        }
        return document;
    }

    /**
     * Moves the run of untagged tokens to the result, wrapped as artifact when it paints anything.
     *
     * @return 1 when the run was wrapped, else 0
     */
    private static int flush(List<Object> run, List<Object> result) {
        // Only painting operators make a run worth wrapping. Example: re f is wrapped because f
        // paints, while re n or a run of colour changes alone is copied unwrapped.
        boolean paints = run.stream().anyMatch(token -> token instanceof Operator operator && PAINTING.contains(operator.getName()));
        if (paints) {
            result.add(COSName.ARTIFACT);
            result.add(Operator.getOperator("BMC"));
        }
        result.addAll(run);
        if (paints) {
            result.add(Operator.getOperator("EMC"));
        }
        // The same run list is reused for the next run, so it must be emptied here.
        run.clear();
        return paints ? 1 : 0;
    }
}
