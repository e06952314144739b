/*
 * Runs a PDF document through an ordered chain of accessibility-fixing steps chosen for each
 * request. The injecting constructor builds two immutable step lists from the injected steps: a
 * fast one holding only the metadata fixer, and a full one holding all eighteen steps in a fixed
 * order. processDocument picks a list from the request's fast-processing flag. It records the
 * document and the current step name in the shared holder, and it stops early when the document
 * has no structure tree. Otherwise it passes the document from step to step, feeding each step's
 * returned document into the next.
 */
package org.lansaren.d2p.pipeline;

import jakarta.enterprise.context.RequestScoped;
import jakarta.inject.Inject;

import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureTreeRoot;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.D2PPDFUAFixerStep;
import org.lansaren.d2p.pipeline.steps.PDFUAHeaderOrderFixerStep;
import org.lansaren.d2p.pipeline.steps.PDFUALayoutTableToListStep;
import org.lansaren.d2p.pipeline.steps.PDFUAListChildCleanupStep;
import org.lansaren.d2p.pipeline.steps.PDFUAListOrderingFixerStep;
import org.lansaren.d2p.pipeline.steps.PDFUAMetaDataFixerStep;
import org.lansaren.d2p.pipeline.steps.PDFUAScaleToPageSizeStep;
import org.lansaren.d2p.pipeline.steps.PDFUATextboxPositionFixerStep;
import org.lansaren.d2p.pipeline.steps.PDFUAToaTociAdjusterStep;
import org.lansaren.d2p.pipeline.steps.alttext.PDFUAAltTextFixerStep;
import org.lansaren.d2p.pipeline.steps.contentstream.artifacts.PDFUAIncidentalContentToArtifactStep;
import org.lansaren.d2p.pipeline.steps.contentstream.tocilang.PDFUATOCLanguageCleanerStep;
import org.lansaren.d2p.pipeline.steps.footnotes.PDFUAFootnoteFixerStep;
import org.lansaren.d2p.pipeline.steps.linkmatchingprocess.PDFUALinkFixerStep;
import org.lansaren.d2p.pipeline.steps.paragraphtagging.PDFUAParagraphTaggingStep;
import org.lansaren.d2p.pipeline.steps.table.cleanup.PDFUAFixTableHeaderAndDataStructureStep;
import org.lansaren.d2p.pipeline.steps.table.cleanup.PDFUARemoveTableGroupingElementsStep;
import org.lansaren.d2p.pipeline.steps.table.cleanup.PDFUASetTableHeaderScopeStep;
import org.lansaren.d2p.pipeline.steps.table.headerreference.PDFUATableHeaderReferencesStep;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;
import org.jboss.logging.Logger;

/**
 * Request scope gives each request its own pipeline, so the step lists and injected collaborators
 * are not shared across requests.
 */
@RequestScoped
public class D2PPDFUAFixerPipeline {

    /**
     * Shared by all instances; the other fields are set only by the injecting constructor.
     */
    private static final Logger logger = Logger.getLogger(D2PPDFUAFixerPipeline.class);
    /**
     * Holds only the metadata fixer; used when properties ask for fast processing.
     */
    private List<D2PPDFUAFixerStep> fastPipeline;
    private List<D2PPDFUAFixerStep> fullPipeline;
    private D2PFixerProtocolBuilder protocol;
    private ActiveStepInformationHolder activeStepInformationHolder;

    /**
     * The container supplies every step bean here, and each one is placed into the lists below
     * exactly as injected.
     */
    @Inject
    public D2PPDFUAFixerPipeline(
            D2PFixerProtocolBuilder protocol,
            ActiveStepInformationHolder activeStepInformationHolder,
            PDFUAMetaDataFixerStep metaDataFixer,
            PDFUARemoveTableGroupingElementsStep removeTableGroupingElementsStep,
            PDFUALayoutTableToListStep layoutTableToListStep,
            PDFUAToaTociAdjusterStep toaTociAdjusterStep,
            PDFUAFixTableHeaderAndDataStructureStep fixTableHeaderAndDataStructureStep,
            PDFUAAltTextFixerStep altTextFixer,
            PDFUAFootnoteFixerStep footnoteFixer,
            PDFUALinkFixerStep linkFixerStep,
            PDFUATextboxPositionFixerStep textboxPositionFixer,
            PDFUAListOrderingFixerStep listOrderingFixerStep,
            PDFUAListChildCleanupStep listChildCleanupStep,
            PDFUAParagraphTaggingStep paragraphTaggingStep,
            PDFUAHeaderOrderFixerStep headerOrderFixerStep,
            PDFUATableHeaderReferencesStep tableHeaderReferencesStep,
            PDFUASetTableHeaderScopeStep setTableHeaderScopeStep,
            PDFUATOCLanguageCleanerStep tableOfContentsLanguageCleanerStep,
            PDFUAIncidentalContentToArtifactStep incidentalContentToArtifactStep,
            PDFUAScaleToPageSizeStep scaleToPageSizeStep
    ) {
        // Warnings written here end up in the per-request protocol.
        this.protocol = protocol;
        // Updated before each step runs, so other code reading the holder can tell which document
        // and stage are active.
        this.activeStepInformationHolder = activeStepInformationHolder;

        // The metadata fixer is the same instance in both lists, and List.of makes both lists
        // unmodifiable.
        this.fastPipeline = List.of(
                metaDataFixer
        );

        // Initialize the full pipeline with all steps
        this.fullPipeline = List.of(
                metaDataFixer,
                scaleToPageSizeStep,
                removeTableGroupingElementsStep,
                layoutTableToListStep,
                toaTociAdjusterStep,
                fixTableHeaderAndDataStructureStep,
                setTableHeaderScopeStep,
                paragraphTaggingStep,
                altTextFixer,
                textboxPositionFixer,
                footnoteFixer,
                listOrderingFixerStep,
                listChildCleanupStep,
                headerOrderFixerStep,
                linkFixerStep,
                tableHeaderReferencesStep,
                tableOfContentsLanguageCleanerStep,
                incidentalContentToArtifactStep
        );
    }

    /**
     * Processes the PDF document through the configured steps
     *
     * @param document The document to process
     * @param properties The properties for the conversion process
     * @return The processed document
     */
    public PDDocument processDocument(PDDocument document, ConversionProperties properties) {
        this.activeStepInformationHolder.setDocument(document);
        // The stage name is set before the structure-tree check, so the holder already names a
        // stage if processing stops there.
        this.activeStepInformationHolder.setStep("Pipeline Initialization");

        // Choose the list to use based on the enableFastUAProcessing flag
        List<D2PPDFUAFixerStep> pipeline = properties.enableFastUAProcessing() ? fastPipeline : fullPipeline;

        // The structure tree is checked on the incoming document once, before any step runs.
        PDStructureTreeRoot structureTreeRoot = document.getDocumentCatalog().getStructureTreeRoot();

        // Without a structure tree, no step runs at all, even the metadata step in fast mode, and
        // the input document is returned unchanged.
        if(structureTreeRoot == null) {
            // The warning is recorded through the protocol builder, and the string it returns is
            // logged at debug level.
            logger.debug(this.protocol.writeWarning("No structure tree found in document, cannot convert fix accessiblity."));
            return document;
        }

        PDDocument currentDocument = document;
        for (D2PPDFUAFixerStep step : pipeline) {
            this.activeStepInformationHolder.setStep(step.getName());
            // A step may return a different document object; the next step works on that result,
            // while the holder still points to the document set at the start.
            currentDocument = step.apply(currentDocument, properties);
        }

        // This is the last step's result, or the input itself if the chosen list were empty.
        return currentDocument;
    }

    /**
     * This no-argument constructor injects nothing, so every instance field stays null.
     */
    public D2PPDFUAFixerPipeline() {}

}
