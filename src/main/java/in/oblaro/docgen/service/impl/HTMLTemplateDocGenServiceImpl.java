/*
 * Turns an HTML Velocity template held in a DocumentTemplateConf into a finished document.
 * Template data is built by the base class, cleaned of nulls, merged into a Velocity context and
 * rendered to HTML. The HTML is then returned as raw HTML, as a PDF through Flying Saucer's
 * ITextRenderer, or as a DOCX through docx4j's XHTML importer. Each public generate method follows
 * the same order: build data, compile the template, pick the output format from the conf and
 * reportParams, then set the file name. compileVelocityHTMLTemplate does all entity normalisation,
 * and the PDF and offer-letter Word paths re-escape ampersands afterwards because their parsers
 * read the HTML as XML.
 */
package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.HTMLTemplateConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.jasper.extension.B64ImgReplacedElementFactory;
import in.oblaro.docgen.model.DocGenContextModel;
import in.oblaro.docgen.model.DynamicDocumentData;
import in.oblaro.docgen.service.DataProviderLineItemService;
import in.oblaro.docgen.service.DocumentDataProviderService;
import in.oblaro.docgen.service.DocumentGeneratorService;
import in.oblaro.docgen.service.DocumentTemplateConfService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.tools.generic.DateTool;
import org.apache.velocity.tools.generic.ListTool;
import org.docx4j.XmlUtils;
import org.docx4j.convert.in.xhtml.XHTMLImporterImpl;
import org.docx4j.jaxb.Context;
import org.docx4j.openpackaging.contenttype.ContentType;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.PartName;
import org.docx4j.openpackaging.parts.WordprocessingML.AlternativeFormatInputPart;
import org.docx4j.openpackaging.parts.WordprocessingML.NumberingDefinitionsPart;
import org.docx4j.relationships.Relationship;
import org.docx4j.wml.CTAltChunk;
import org.docx4j.wml.RFonts;
import org.jfree.util.Log;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.xhtmlrenderer.layout.SharedContext;
import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;

@Service("htmlTemplateDocGenService")
public class HTMLTemplateDocGenServiceImpl extends BaseDocumentGeneratorService implements DocumentGeneratorService {
	private static final Logger logger = LogManager.getLogger();
	/**
	 * Matches a template-editor comment of the form <!--TC...-->; group 1 holds the text between
	 * TC and -->, which is put back in place of the whole comment.
	 */
	private static final String TEMPLATE_EDITOR_HTML_COMMENT = "<!--TC([^>]*)-->";
	/**
	 * Same pattern wrapped in a paragraph, so "<p><!--TC#if($x)--></p>" collapses to "#if($x)"
	 * with no empty paragraph left behind.
	 */
	private static final String TEMPLATE_EDITOR_HTML_WITH_PARAGRAPH = "<p><!--TC([^>]*)--></p>";
	/**
	 * Replacement for every src="file:/ prefix; Velocity later expands $ROOT_BASE_IMAGE_PATH to
	 * imageDirectory, so src="file:/logo.png" with "/opt/img/" becomes
	 * src="file:/opt/img/logo.png".
	 */
	private static final String ROOT_FILE_BASE_PATH = "src=\"file:/$ROOT_BASE_IMAGE_PATH";
	private static final String HTML_NBSP = "&nbsp;";
	private static final String GARGI = "gargi";
	private static final String HTML_QUOT = "&quot;";
	private static final String HTML_QUOT_REPLACEMENT = "\"";
	private static final String HTML_NDASH = "&ndash;";
	private static final String HTML_NDASH_REPLACEMENT = "\u2013";
	private static final String HTML_RSQUO = "&rsquo;";
	private static final String HTML_RSQUO_REPLACEMENT = "\u2019";
	private static final String HTML_LSQUO = "&lsquo;";
	private static final String HTML_LSQUO_REPLACEMENT = "\u2018";
	private static final String HTML_HELLIP = "&hellip;";
	private static final String HTML_HELLIP_REPLACEMENT = "\u2026";
	private static final String HTML_AND = "&";
	private static final String HTML_AND_REPLACEMENT = "&amp;";
	private static final String HTML_LDQUOTE = "&ldquo;";
	private static final String HTML_LDQUOTE_REPLACEMENT = "\u201c";
	private static final String HTML_RDQUOTE = "&rdquo;";
	private static final String HTML_RDQUOTE_REPLACEMENT = "\u201d";
	/**
	 * Paired by index with htmlReplacements; the two arrays must keep the same length and order,
	 * e.g. index 0 turns "&#40;" into "(".
	 */
	private static final String[] htmlNotations = { "&#40;", "&#41;", "&#64;", "&#43;", "&#45;", "&#95;", "&#61;",
			"&#36;", "&#35;", "&#42;", "&#94;", "&#47;", "&frasl;", "&#39;", "&#96;", "&nbsp;", "&#37;", "&#33;",
			"&lt;", "&gt;" };

	private static final String[] htmlReplacements = { "(", ")", "@", "+", "-", "_", "=", "$", "#", "*", "^", "/",
			"/", "'", "`", " ", "%", "!", "[", "]" };
	private static final String DOCX = ".docx";
	private static final String IMAGE_FILE_SRC_PREFIX = "src=\"file:/";
	/**
	 * Directory put into the Velocity context as ROOT_BASE_IMAGE_PATH, used to build absolute
	 * image paths in templates.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDirectory;
	@Autowired
	private DataProviderLineItemService dataProviderLineItemService;

	@Autowired
	private DocumentDataProviderService documentDataProviderService;
	@Autowired
	private DocumentTemplateConfService documentTemplateConfService;

	/**
	 * Used only to find the servlet context's real path for PDF fonts, so PDF font loading depends
	 * on being called while a request is available.
	 */
	@Autowired
	private HttpServletRequest httpServletRequest;

	@Override
	protected DataProviderLineItemService getDataProviderLineItemService() {
		return dataProviderLineItemService;
	}

	@Override
	protected DocumentDataProviderService getDocumentDataProviderService() {
		return documentDataProviderService;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DynamicDocumentData generateDocument(final DocumentTemplateConf documentTemplateConf,
			final Map<String, Object> reportParams) throws DynamicDocumentException {

		final DocGenContextModel docGenContextModel = new DocGenContextModel();
		docGenContextModel.addReportParams(reportParams);

		// Fills docGenContextModel with template data sources, their data and field lists for this
		// document type; compileVelocityHTMLTemplate reads all three.
		buildDocumentTemplateData(documentTemplateConf.getDocumentType().getId(), docGenContextModel);
		// Build Certificate Comment Data
		if (docGenContextModel.getTemplateDataMap() != null
				&& docGenContextModel.getTemplateDataMap().containsKey("Certificate Comment Data Provider")) {
			// Only added when the certificate comment provider produced data, so other templates
			// never see print_certi_comment.
			docGenContextModel.getTemplateDataMap().put("print_certi_comment",
					documentTemplateConf.getCrtificateComment());
		}
		String newFileName = null;
		String htmlContent = null;
		if (documentTemplateConf.getOfferLetterDate() != null) {
			// A stored offer-letter date is passed through; with null the compile step uses the
			// current date instead.
			htmlContent = compileVelocityHTMLTemplate(docGenContextModel,
					((HTMLTemplateConf) documentTemplateConf).getTemplateContent(),
					documentTemplateConf.getOfferLetterDate());
		} else {
			htmlContent = compileVelocityHTMLTemplate(docGenContextModel,
					((HTMLTemplateConf) documentTemplateConf).getTemplateContent(), null);
		}
		byte[] documentContents = null;
		final DynamicDocumentData dynamicDocumentData = new DynamicDocumentData();
		// Hindi documents skip PDF and Word conversion; the rendered HTML is returned as-is,
		// encoded with the platform default charset.
		if (documentTemplateConf.getIsHindi()) {
			dynamicDocumentData.setHtmlContent(htmlContent);
			dynamicDocumentData.setData(htmlContent.getBytes());
		} else if (reportParams != null && reportParams.get("isPrintAsWordFile") != null
				&& (Boolean) reportParams.get("isPrintAsWordFile")) {
			dynamicDocumentData.setHtmlContent(htmlContent);
			dynamicDocumentData.setData(htmlContent.getBytes());
			String convertHtmlContents = dynamicDocumentData.getHtmlContent();
			// Converts the same HTML to DOCX and overwrites the raw HTML bytes set just above; the
			// HTML stays available through getHtmlContent.
			byte byteData[] = generateHtmlToWordOfferLetter(convertHtmlContents, (Boolean) reportParams.get("isPrintAsWordFile"));
			dynamicDocumentData.setData(byteData);

		} else {
			// Default output is PDF, and only this branch copies the conf's default flag onto the
			// result.
			documentContents = convertHTMLToPDF(htmlContent);
			dynamicDocumentData.setData(documentContents);
			dynamicDocumentData.setIsDefault(documentTemplateConf.getWhetherDefault());
		}

		// Base-class name is set first and kept unless one of the type-specific rules below
		// replaces it.
		dynamicDocumentData.setFileName(generateFileName(documentTemplateConf.getDocumentType()));
		if (documentTemplateConf.getDocumentType().getTypeCode().equals("OFFER_LETTER")) {
			String key = "OFFER_LETTER_FILENAME_FOR_TEMPLATE";
			String type = "ADMISSION";
			// Looks up a UI translation that supplies the offer-letter file name; a null or empty
			// map leaves the generated name in place.
			Map<String, String> translation = documentTemplateConfService.findUITranslationByKeyandType(key, type);
			if (translation != null && !translation.isEmpty()) {
				String defaultValue = translation.get("defaultValue");
				String customerDefinedValue = translation.get("customerDefinedValue");
				// A customer-defined value wins; a blank one falls back to the default value, and
				// if both are blank the generated name stays.
				newFileName = customerDefinedValue;
				if (newFileName == null || newFileName.trim().equals("")) {
					newFileName = defaultValue;
				}
				if (newFileName != null && !newFileName.trim().equals("") && reportParams != null
						&& reportParams.get("isPrintAsWordFile") != null
						&& (Boolean) reportParams.get("isPrintAsWordFile")) {
					// Spaces become underscores and a millisecond timestamp is appended, e.g.
					// "Offer Letter" becomes "Offer_Letter_1700000000000.docx".
					newFileName = newFileName.replace(" ", "_") + "_" + System.currentTimeMillis() + DOCX;
					dynamicDocumentData.setFileName(newFileName);
				} else if (newFileName != null && !newFileName.trim().equals("")) {
					newFileName = newFileName.replace(" ", "_") + "_" + System.currentTimeMillis() + ".PDF";
					dynamicDocumentData.setFileName(newFileName);

				}
			}
		}
		if (documentTemplateConf.getDocumentType().getTypeCode().equals("HOSTEL_OFFER_LETTER")) {
			// Hostel offer letters always take the document type name with a timestamp and a
			// ".PDF" extension, whatever output format was chosen above.
			newFileName = documentTemplateConf.getDocumentType().getTypeName();
			newFileName = newFileName.replace(" ", "_") + "_" + System.currentTimeMillis() + ".PDF";
			dynamicDocumentData.setFileName(newFileName);
		}

		return dynamicDocumentData;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DynamicDocumentData generateDocumentForPassOut(final DocumentTemplateConf documentTemplateConf,
			final Map<String, Object> reportParams) throws DynamicDocumentException {

		final DocGenContextModel docGenContextModel = new DocGenContextModel();
		docGenContextModel.addReportParams(reportParams);

		buildDocumentTemplateData(documentTemplateConf.getDocumentType().getId(), docGenContextModel);
		// Build Certificate Comment Data
		if (docGenContextModel.getTemplateDataMap() != null
				&& docGenContextModel.getTemplateDataMap().containsKey("Certificate Comment Data Provider")) {
			docGenContextModel.getTemplateDataMap().put("print_certi_comment",
					documentTemplateConf.getCrtificateComment());
		}

		String htmlContent = null;
		if (documentTemplateConf.getOfferLetterDate() != null) {
			htmlContent = compileVelocityHTMLTemplate(docGenContextModel,
					((HTMLTemplateConf) documentTemplateConf).getTemplateContent(),
					documentTemplateConf.getOfferLetterDate());
		} else {
			htmlContent = compileVelocityHTMLTemplate(docGenContextModel,
					((HTMLTemplateConf) documentTemplateConf).getTemplateContent(), null);
		}

		byte[] documentContents = null;
		final DynamicDocumentData dynamicDocumentData = new DynamicDocumentData();
		// The name is set before conversion because generateHtmlToWord uses it as the temp-file
		// prefix, which Java requires to be at least three characters long.
		dynamicDocumentData.setFileName(generateFileNameForPassout(documentTemplateConf.getDocumentType(),
				(Boolean) reportParams.get("isPrintAsWordFile")));

		if (reportParams != null && reportParams.get("isPrintAsWordFile") != null
				&& (Boolean) reportParams.get("isPrintAsWordFile")) {
			dynamicDocumentData.setHtmlContent(htmlContent);
			dynamicDocumentData.setData(htmlContent.getBytes());
			String convertHtmlContents = dynamicDocumentData.getHtmlContent();

			// Unlike the offer-letter path, the HTML reaches the Word importer without ampersands
			// being re-escaped here.
			byte byteData[] = generateHtmlToWord(convertHtmlContents, (Boolean) reportParams.get("isPrintAsWordFile"),
					dynamicDocumentData.getFileName());
			dynamicDocumentData.setData(byteData);
		} else {

			documentContents = convertHTMLToPDF(htmlContent);
			dynamicDocumentData.setData(documentContents);
			dynamicDocumentData.setIsDefault(documentTemplateConf.getWhetherDefault());

		}
		return dynamicDocumentData;
	}

	private byte[] convertHTMLToWord(String htmlContent) {

		try {
			WordprocessingMLPackage wordMLPackage = WordprocessingMLPackage.createPackage();

			AlternativeFormatInputPart afiPart = new AlternativeFormatInputPart(new PartName("/hw.html"));

			afiPart.setBinaryData(htmlContent.getBytes());
			afiPart.setContentType(new ContentType("text/html"));
			Relationship altChunkRel = wordMLPackage.getMainDocumentPart().addTargetPart(afiPart);

			CTAltChunk ac = Context.getWmlObjectFactory().createCTAltChunk();
			ac.setId(altChunkRel.getId());

			wordMLPackage.getMainDocumentPart().addObject(ac);

			wordMLPackage.getContentTypeManager().addDefaultContentType("html", "text/html");

			File tempFile = File.createTempFile("Student_certificate", DOCX, null);
			wordMLPackage.save(tempFile);
			byte[] wordContents = Files.readAllBytes(tempFile.toPath());
			tempFile.delete();
			return wordContents;
		} catch (Exception e) {
			throw new DynamicDocumentException("dynamic_document_failed", e);
		}

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateDocumentWithByteContents(final DocumentTemplateConf documentTemplateConf,
			final Map<String, Object> reportParams) throws DynamicDocumentException {

		final DocGenContextModel docGenContextModel = new DocGenContextModel();
		docGenContextModel.addReportParams(reportParams);

		// Same data and template steps as generateDocument but with no certificate comment step,
		// and the result is always PDF bytes with no file name.
		buildDocumentTemplateData(documentTemplateConf.getDocumentType().getId(), docGenContextModel);
		String htmlContent = null;
		if (documentTemplateConf.getOfferLetterDate() != null) {
			htmlContent = compileVelocityHTMLTemplate(docGenContextModel,
					((HTMLTemplateConf) documentTemplateConf).getTemplateContent(),
					documentTemplateConf.getOfferLetterDate());
		} else {
			htmlContent = compileVelocityHTMLTemplate(docGenContextModel,
					((HTMLTemplateConf) documentTemplateConf).getTemplateContent(), null);
		}
		return convertHTMLToPDF(htmlContent);
	}


	/**
	 * Renders XHTML to PDF in memory; any rendering failure is wrapped in
	 * DynamicDocumentException.
	 */
	private byte[] convertHTMLToPDF(String htmlContent) throws DynamicDocumentException {
		ITextRenderer renderer = new ITextRenderer();

		SharedContext sharedContext = renderer.getSharedContext();
		sharedContext.setPrint(true);
		sharedContext.setInteractive(false);
		// The project's B64ImgReplacedElementFactory is used for replaced elements such as images.
		sharedContext.setReplacedElementFactory(new B64ImgReplacedElementFactory());
		sharedContext.getTextRenderer().setSmoothingThreshold(0.0f);
		// The compile step has already turned &amp; and other entities into literal characters, so
		// every remaining & is escaped here to keep the XML parser from reading it as an entity
		// start.
		String body = htmlContent.replace(HTML_AND, HTML_AND_REPLACEMENT);
		try {

			renderer.setDocumentFromString(body);
			ITextFontResolver fontResolver = renderer.getFontResolver();
			try {
				// Fonts come from resources/fonts under the web application's real path and are
				// embedded in the PDF; a failure here is only printed and rendering continues with
				// the renderer's default fonts.
				String fontpath = httpServletRequest.getServletContext().getRealPath("resources");
				fontResolver.addFontDirectory(fontpath + File.separatorChar + "fonts", true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// layout must run after the document and fonts are set and before createPDF writes
			// pages.
			renderer.layout();
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			renderer.createPDF(outputStream);
			renderer.finishPDF();

			outputStream.flush();
			outputStream.close();
			return outputStream.toByteArray();
		} catch (Exception e) {
			throw new DynamicDocumentException("dynamic_document_failed", e);
		}
	}

	/**
	 * Recursively replaces missing values in template data with empty strings so Velocity prints
	 * nothing instead of the reference text.
	 */
	private void cleanTemplateDataNullValues(final Object templateDataObject, final List<String> templateDataFields) {
		if (templateDataObject instanceof Map) {
			Set<String> attributeKeys = ((Map<String, String>) templateDataObject).keySet();
			// An empty map gets every expected field of the source set to an empty string, so all
			// $DATA references still resolve.
			if (attributeKeys.size() == 0) {
				for (String dataElementKey : templateDataFields) {
					((Map<String, String>) templateDataObject).put(dataElementKey, StringUtils.EMPTY);
				}
			} else {
				for (String attributeKey : attributeKeys) {
					((Map<String, String>) templateDataObject).computeIfAbsent(attributeKey, k -> StringUtils.EMPTY);
					if (attributeKey.equals("COURSE_CREDITS")
							&& ((Map<String, String>) templateDataObject).containsKey("COURSE_CREDITS")) {
						Object creditsObject = ((Map<String, String>) templateDataObject).get("COURSE_CREDITS");
						String value = creditsObject != null ? creditsObject.toString() : null;

						// Values holding "<b>" are left alone; others are parsed and truncated,
						// e.g. "3.0" becomes "3" and "2.7" becomes "2". A non-numeric value throws
						// NumberFormatException, which reaches the caller wrapped by
						// compileVelocityHTMLTemplate.
						if (StringUtils.isNotEmpty(value) && !value.contains("<b>")) {
							Double doubleValue = Double.parseDouble(value);
							Integer intvalue = doubleValue.intValue();
							((Map<String, String>) templateDataObject).put("COURSE_CREDITS", intvalue.toString());

						}
					}

				}
			}
		} else if (templateDataObject instanceof List) {
			// Each list element is cleaned with the same field list, so a list of row maps gets
			// every row filled.
			for (Object templateDataItem : (List<Object>) templateDataObject) {
				cleanTemplateDataNullValues(templateDataItem, templateDataFields);
			}
		}
	}

	private String compileVelocityHTMLTemplate(final DocGenContextModel docGenContextModel,
			String velocityTemplateContent, final Date offerLetterDate) throws DynamicDocumentException {
		VelocityEngine velocityEngine = new VelocityEngine();
		try {
			velocityEngine.init();
			VelocityContext velocityContext = new VelocityContext();
			Set<String> templateDataSources = docGenContextModel.getTemplateDataSources();
			Map<String, Object> scalarElementMap = new HashMap<>();
			// Map sources are flattened into one map, so keys from different sources share one
			// namespace and a repeated key keeps whichever value is put last; list sources are
			// stored under their source name.
			for (String templateDataSource : templateDataSources) {
				Object templateDataObject = docGenContextModel.getTemplateDataMap().get(templateDataSource);
				List<String> templateDataFields = (List<String>) docGenContextModel.getTemplateDataFields()
						.get(templateDataSource);
				cleanTemplateDataNullValues(templateDataObject, templateDataFields);

				if (templateDataObject instanceof Map) {
					scalarElementMap.putAll(((Map<String, Object>) templateDataObject));
				} else {
					// An empty enrollment list is left out entirely when either registration
					// source is present, so $DATA.STUDENT_COURSE_ENROLLMENT_INFO is then undefined
					// instead of an empty list.
					if (templateDataSource.equals("STUDENT_COURSE_ENROLLMENT_INFO")
							&& templateDataObject instanceof List
							&& templateDataSources
									.contains("REGISTRATION_CONFIRMATION_ON_PERIOD_ENROLLMENT_INFO")) {
						List tempList = (List) templateDataObject;
						if (tempList == null || tempList.isEmpty()) {
							continue;
						}
					}
					if (templateDataSource.equals("STUDENT_COURSE_ENROLLMENT_INFO")
							&& templateDataObject instanceof List
							&& templateDataSources.contains("REGISTRATION_AMENDMENT_AUTHORIZATION_INFO")) {
						List tempList = (List) templateDataObject;
						if (tempList == null || tempList.isEmpty()) {

							continue;
						}
					}
					scalarElementMap.put(templateDataSource, templateDataObject);
				}
			}
			velocityContext.put("DATA", scalarElementMap);
			velocityContext.put("ROOT_BASE_IMAGE_PATH", this.imageDirectory);
			velocityTemplateContent = StringUtils.replace(velocityTemplateContent, IMAGE_FILE_SRC_PREFIX,
					ROOT_FILE_BASE_PATH);
			// Entity quotes are turned into real quotes before evaluation so quoted strings inside
			// Velocity directives parse.
			velocityTemplateContent = velocityTemplateContent.replace(HTML_QUOT, HTML_QUOT_REPLACEMENT);
			// The paragraph-wrapped pattern must run before the bare one; otherwise the bare match
			// would leave an empty <p></p> behind.
			velocityTemplateContent = velocityTemplateContent.replaceAll(TEMPLATE_EDITOR_HTML_WITH_PARAGRAPH, "$1");
            velocityTemplateContent = velocityTemplateContent.replaceAll(TEMPLATE_EDITOR_HTML_COMMENT, "$1");
			velocityContext.put("date", new DateTool());
			if (offerLetterDate != null) {
				velocityContext.put("offerLetterDate", offerLetterDate);

			} else {
				// Without a stored offer-letter date, templates get the time of generation.
				velocityContext.put("offerLetterDate", new Date());
			}
			velocityContext.put("list", new ListTool());
			StringWriter writer = new StringWriter();
			// Evaluates the template text directly with an empty log tag; template syntax errors
			// surface as exceptions wrapped below.
			velocityEngine.evaluate(velocityContext, writer, "", velocityTemplateContent);
			String htmlContent = writer.toString();
			// Entities in the rendered output are turned into literal characters; the PDF and
			// offer-letter Word paths then escape & again before parsing.
			htmlContent = htmlContent.replace(HTML_NBSP, " ");
			htmlContent = htmlContent.replace(HTML_AND_REPLACEMENT, HTML_AND);
			htmlContent = htmlContent.replace(HTML_NDASH, HTML_NDASH_REPLACEMENT);
			htmlContent = htmlContent.replace(HTML_RSQUO, HTML_RSQUO_REPLACEMENT);
			htmlContent = htmlContent.replace(HTML_LSQUO, HTML_LSQUO_REPLACEMENT);
			htmlContent = htmlContent.replace(HTML_HELLIP, HTML_HELLIP_REPLACEMENT);
			htmlContent = htmlContent.replace(HTML_QUOT, HTML_QUOT_REPLACEMENT);
			htmlContent = htmlContent.replace(HTML_LDQUOTE, HTML_LDQUOTE_REPLACEMENT);
			htmlContent = htmlContent.replace(HTML_RDQUOTE, HTML_RDQUOTE_REPLACEMENT);
			// i walks htmlReplacements in step with htmlNotations, relying on the arrays having
			// matching order.
			int i = 0;
			for (String htmlNotation : htmlNotations) {
				htmlContent = htmlContent.replace(htmlNotation, htmlReplacements[i++]);
			}
			return htmlContent;
		} catch (Exception e) {
			e.printStackTrace();
			throw new DynamicDocumentException("dynamic_document_generation_failed", e);
		}

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DynamicDocumentData generateDocumentByDocumentOwnerConfig(Long documentOwnerConfigId,
			Map<String, Object> contextMap) throws DynamicDocumentException {

		// Resolves the template conf for the owner config and follows the normal generateDocument
		// path with contextMap as report params.
		DocumentTemplateConf documentTemplateConf = documentTemplateConfService
				.findDocumentTemplateConfByDocumentOwnerConfigId(documentOwnerConfigId);
		return generateDocument(documentTemplateConf, contextMap);
	}

	@Override
	public byte[] generateHtmlToPdfUsingJasper(String htmlContent) {
		return new byte[0];
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public byte[] generateHtmlToWordOfferLetter(String htmlFormat, Boolean isWordFile) {
		// A null HTML string or any flag other than Boolean.TRUE gives an empty array rather than
		// an exception.
		byte[] empty = new byte[0];
		if (htmlFormat == null)
			return empty;
		try {
			if (!Boolean.TRUE.equals(isWordFile)) {
				return empty;
			}
			File tempFile = File.createTempFile("offer_letter_in_word", DOCX, null);
			WordprocessingMLPackage wordMLPackage = WordprocessingMLPackage.createPackage();
			RFonts arialRFonts = Context.getWmlObjectFactory().createRFonts();
			// Arial is set as the document default for ASCII and high-ANSI text, so imported runs
			// without their own font use it.
			arialRFonts.setAscii("Arial");
			arialRFonts.setHAnsi("Arial");
			wordMLPackage.getMainDocumentPart().getPropertyResolver().getDocumentDefaultRPr().setRFonts(arialRFonts);
			NumberingDefinitionsPart ndp = new NumberingDefinitionsPart();
			wordMLPackage.getMainDocumentPart().addTargetPart(ndp);
			// A numbering part with default numbering is added before import so HTML lists can be
			// turned into numbered Word paragraphs.
			ndp.unmarshalDefaultNumbering();
			XHTMLImporterImpl XHTMLImporter = new XHTMLImporterImpl(wordMLPackage);
			XHTMLImporter.setHyperlinkStyle("Hyperlink");
			// Ampersands are escaped because the XHTML importer parses the HTML as XML.
			htmlFormat = htmlFormat.replace(HTML_AND, HTML_AND_REPLACEMENT);
			wordMLPackage.getMainDocumentPart().getContent().addAll(XHTMLImporter.convert(htmlFormat, null));
			// Logs the whole document XML at info level for each conversion.
			logger.info(XmlUtils.marshaltoString(wordMLPackage.getMainDocumentPart().getJaxbElement(), true, true));
			// docx4j saves to a file here, so the bytes are read back from a temp file and the
			// file is deleted afterwards.
			wordMLPackage.save(tempFile);
			for (String s : wordMLPackage.getMainDocumentPart().fontsInUse()) {
				logger.info("font: " + s);
			}
			byte[] wordContents = Files.readAllBytes(tempFile.toPath());
			tempFile.delete();
			return wordContents;
		} catch (Exception e) {
			Log.error("", e);
			// Failures escape as an unchecked RuntimeException, not DynamicDocumentException.
			throw new RuntimeException(e);
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public byte[] generateHtmlToWord(String htmlFormat, Boolean isWordFile, String filename) {
		byte[] empty = new byte[0];
		if (htmlFormat == null)
			return empty;
		try {
			if (!Boolean.TRUE.equals(isWordFile)) {
				return empty;
			}
			File tempFile = File.createTempFile(filename, DOCX, null);
			WordprocessingMLPackage wordMLPackage = WordprocessingMLPackage.createPackage();
			RFonts arialRFonts = Context.getWmlObjectFactory().createRFonts();
			arialRFonts.setAscii("Arial");
			arialRFonts.setHAnsi("Arial");
			wordMLPackage.getMainDocumentPart().getPropertyResolver().getDocumentDefaultRPr().setRFonts(arialRFonts);
			NumberingDefinitionsPart ndp = new NumberingDefinitionsPart();
			wordMLPackage.getMainDocumentPart().addTargetPart(ndp);
			ndp.unmarshalDefaultNumbering();
			XHTMLImporterImpl XHTMLImporter = new XHTMLImporterImpl(wordMLPackage);
			XHTMLImporter.setHyperlinkStyle("Hyperlink");
			wordMLPackage.getMainDocumentPart().getContent().addAll(XHTMLImporter.convert(htmlFormat, null));
			logger.info(XmlUtils.marshaltoString(wordMLPackage.getMainDocumentPart().getJaxbElement(), true, true));
			wordMLPackage.save(tempFile);
			for (String s : wordMLPackage.getMainDocumentPart().fontsInUse()) {
				logger.info("font: " + s);
			}
			byte[] wordContents = Files.readAllBytes(tempFile.toPath());
			tempFile.delete();
			return wordContents;
		} catch (Exception e) {
			Log.error("", e);
			throw new RuntimeException(e);
		}
	}

}
