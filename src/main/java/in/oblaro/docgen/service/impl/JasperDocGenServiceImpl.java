/*
 * Produces documents from stored template configurations: PDFs through JasperReports and DOCX from
 * HTML through docx4j. In generateDocument, the caller's parameters seed a DocGenContextModel, and
 * the inherited buildDocumentTemplateData fills it for the document type. Each named data map is
 * then wrapped as a one-row TemplateDataSource and placed in the Jasper parameter map under its
 * name. Configured key=value parameters are merged in with BASEPATH expanded, and the main report
 * is filled from the primary source and exported to PDF bytes. The owner-config, byte-content and
 * pass-out variants all delegate to generateDocument.
 */
package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.JasperTemplateConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DocGenContextModel;
import in.oblaro.docgen.model.DynamicDocumentData;
import in.oblaro.docgen.model.KeyValueModel;
import in.oblaro.docgen.service.DataProviderLineItemService;
import in.oblaro.docgen.service.DocumentDataProviderService;
import in.oblaro.docgen.service.DocumentGeneratorService;
import in.oblaro.docgen.service.DocumentTemplateConfService;
import in.oblaro.docgen.util.KeyValueUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.docx4j.XmlUtils;
import org.docx4j.convert.in.xhtml.XHTMLImporterImpl;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.NumberingDefinitionsPart;
import org.docx4j.wml.RFonts;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name, which is what by-name injection or lookup of this
 * implementation must use.
 */
@Service(value = "jasperDocGenService")
public class JasperDocGenServiceImpl extends BaseDocumentGeneratorService implements DocumentGeneratorService {

    private static final String DOCX = ".docx";
    private static final String GARGI = "gargi";
    /**
     * The leading slash makes getResourceAsStream resolve this from the classpath root rather than
     * relative to this class's package.
     */
    private static final String HTML_TO_PDF_REPORT = "/jasper/html_to_pdf.jrxml";

    private static final Logger logger = LogManager.getLogger();
    @Autowired
    private DataProviderLineItemService dataProviderLineItemService;
    @Autowired
    private DocumentDataProviderService documentDataProviderService;
    @Autowired
    private DocumentTemplateConfService documentTemplateConfService;
    /**
     * Directory that replaces every BASEPATH token in the configured report parameters and main
     * report path.
     */
    @Value("${dynamic_doc_jasper_location}")
    private String jasperFileLocation;

    /**
     * These two overrides hand the injected services to the base class, whose
     * buildDocumentTemplateData relies on them.
     */
    @Override
    protected DataProviderLineItemService getDataProviderLineItemService() {
        return this.dataProviderLineItemService;
    }

    @Override
    protected DocumentDataProviderService getDocumentDataProviderService() {
        return this.documentDataProviderService;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public DynamicDocumentData generateDocument(DocumentTemplateConf documentTemplateConf, Map<String, Object> reportParams) throws DynamicDocumentException {
        try {
            DocGenContextModel docGenContextModel = new DocGenContextModel();
            docGenContextModel.addReportParams(reportParams);
            // After this call the context supplies the data source names, their data maps and the
            // primary source name that are read below.
            buildDocumentTemplateData(documentTemplateConf.getDocumentType().getId(), docGenContextModel);
            Map<String, Object> jasperReportParams = new HashMap<>();
            Set<String> templateDataSources = docGenContextModel.getTemplateDataSources();
            // Each source becomes a single-record data source, because its map is the list's only
            // element; the report can reach it as a parameter under the source name.
            for (String templateDataSource : templateDataSources) {
                ArrayList<Map<String, Object>> dataList = new ArrayList<>();
                // If the map has no entry for this name, the list holds one null, and
                // TemplateDataSource.next returns false at once, giving zero rows.
                dataList.add((Map<String, Object>) docGenContextModel.getTemplateDataMap().get(templateDataSource));
                jasperReportParams.put(templateDataSource, new TemplateDataSource(dataList));
            }
            JasperTemplateConf jasperTemplateConf = (JasperTemplateConf) documentTemplateConf;
            // These are added after the data sources, so a configured key equal to a source name
            // replaces that source with a string.
            List<KeyValueModel> reportParamKeyValuePairs = KeyValueUtil.parseCSKeyValue(jasperTemplateConf.getReportParams());

            for (KeyValueModel keyValueModel : reportParamKeyValuePairs) {
                String valueContent = keyValueModel.getValue();
                if (valueContent.contains("BASEPATH")) {
                    // Example: with jasperFileLocation "/opt/jasper", the value
                    // "BASEPATH/logo.png" becomes "/opt/jasper/logo.png".
                    valueContent = valueContent.replace("BASEPATH", jasperFileLocation);
                }
                jasperReportParams.put(keyValueModel.getKey(), valueContent);
            }
            // The same instance also sits in the parameter map. If the primary name was
            // overwritten by a string parameter, this cast throws and the failure is wrapped
            // below.
            TemplateDataSource primaryDataSource = (TemplateDataSource) jasperReportParams.get(docGenContextModel.getPrimaryDataSource());
            String mainReportPath = jasperTemplateConf.getMainReportPath().replace("BASEPATH", jasperFileLocation);
            // The path string form of fillReport loads an already compiled report file from disk.
            JasperPrint jasperPrint = JasperFillManager.fillReport(mainReportPath, jasperReportParams, primaryDataSource);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            JasperExportManager.exportReportToPdfStream(jasperPrint, bos);
            byte[] bytes = bos.toByteArray();
            DynamicDocumentData dynamicDocumentData = new DynamicDocumentData();
            dynamicDocumentData.setData(bytes);
            dynamicDocumentData.setFileName(generateFileName(documentTemplateConf.getDocumentType()));
            return dynamicDocumentData;
        } catch (Exception e) {
            throw new DynamicDocumentException("dynamic_document_generation_failed", e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public DynamicDocumentData generateDocumentByDocumentOwnerConfig(Long documentOwnerConfigId, Map<String, Object> contextMap) throws DynamicDocumentException {
        // With REQUIRED propagation, the nested generateDocument call joins this read-only
        // transaction.
        return generateDocument(documentTemplateConfService.findDocumentTemplateConfByDocumentOwnerConfigId(documentOwnerConfigId), contextMap);
    }

    @Override
    public byte[] generateDocumentWithByteContents(DocumentTemplateConf documentTemplateConf, Map<String, Object> reportParams) throws DynamicDocumentException {
        return generateDocument(documentTemplateConf, reportParams).getData();
    }

    @Override
    public byte[] generateHtmlToPdfUsingJasper(String htmlContent) {
        // try-with-resources closes the stream, and the design is compiled from source on every
        // call.
        try (InputStream reportDesign = getClass().getResourceAsStream(HTML_TO_PDF_REPORT)) {
            Map<String, Object> jasperReportParams = new HashMap<>();
            jasperReportParams.put("HTML_CONTENT", htmlContent);
            // The no-argument JREmptyDataSource yields exactly one record, so the detail band
            // renders once with the HTML supplied as a parameter.
            JasperPrint jasperPrint = JasperFillManager.fillReport(JasperCompileManager.compileReport(reportDesign), jasperReportParams, new JREmptyDataSource());
            return JasperExportManager.exportReportToPdf(jasperPrint);
        } catch (Exception e) {
            throw new DynamicDocumentException("dynamic_document_generation_failed", e);
        }
    }


    /**
     * In this method we are taking html as string and return byte array
     *
     * @param htmlFormat , content of template
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public byte[] generateHtmlToWordOfferLetter(String htmlFormat, Boolean isWordFile) {
        // The same empty array is returned for null HTML and for any isWordFile that is not TRUE,
        // including null.
        byte[] empty = new byte[0];
        if (htmlFormat == null)
            return empty;

        try {

            if (Boolean.TRUE.equals(isWordFile))
            {
                // docx4j saves to a file, so the package goes to a temp file in the default temp
                // directory and is read back as bytes.
                File tempFile = File.createTempFile("offer_letter_in_word", DOCX, null);
                WordprocessingMLPackage wordMLPackage = WordprocessingMLPackage.createPackage();
                // Arial is set as the document-default run font for both ASCII and high-ANSI
                // characters.
                RFonts arialRFonts = org.docx4j.jaxb.Context.getWmlObjectFactory().createRFonts();
                arialRFonts.setAscii("Arial");
                arialRFonts.setHAnsi("Arial");
                wordMLPackage.getMainDocumentPart().getPropertyResolver().getDocumentDefaultRPr().setRFonts(arialRFonts);
                // A numbering part with default definitions is attached before import, so HTML
                // lists have numbering to refer to.
                NumberingDefinitionsPart ndp = new NumberingDefinitionsPart();
                wordMLPackage.getMainDocumentPart().addTargetPart(ndp);
                ndp.unmarshalDefaultNumbering();
                XHTMLImporterImpl XHTMLImporter = new XHTMLImporterImpl(wordMLPackage);
                XHTMLImporter.setHyperlinkStyle("Hyperlink");
                // The converted block elements are appended to the body in their HTML order.
                wordMLPackage.getMainDocumentPart().getContent().addAll(XHTMLImporter.convert(htmlFormat, null));
                // The full body XML is logged at info level on every call.
                logger.info(XmlUtils.marshaltoString(wordMLPackage.getMainDocumentPart().getJaxbElement(), true, true));
                wordMLPackage.save(tempFile);
                for (String s : wordMLPackage.getMainDocumentPart().fontsInUse()) {
                    logger.info("font: " + s);
                }
                byte[] wordContents = Files.readAllBytes(tempFile.toPath());
                tempFile.delete();
                return wordContents;
            }
            else {
                return empty;
            }
        } catch (Exception e) {
            // Unlike the Jasper methods, this one logs and rethrows as an unchecked
            // RuntimeException.
            Log.error("", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public DynamicDocumentData generateDocumentForPassOut(DocumentTemplateConf documentTemplateConf, Map<String, Object> reportParams) throws DynamicDocumentException {
        // Behaves exactly like generateDocument, with no pass-out-specific handling.
        return generateDocument(documentTemplateConf, reportParams);
    }
}
