/*
 * Runs document generation end to end on seeded data. The @Before method stores a student
 * translation row and a PNG logo file, then wires a document type to a provider whose single line
 * item selects the student name and the logo file name, filtered by the PRM_STUDENT_KEY request
 * parameter. Tests render HTML templates to PDF, Word and raw HTML (Hindi), and a compiled Jasper
 * template to PDF. They also generate through owner mappings and pass-out helpers, convert HTML to
 * Word and to PDF, and check the errors for a missing parameter or binding. Helpers extract PDF
 * text and image counts with PDFBox, and the document XML from a docx zip.
 */
package in.oblaro.docgen.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.oblaro.docgen.DatabaseTest;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DynamicDocumentData;
import in.oblaro.docgen.model.GenerateDocumentRequest;
import in.oblaro.docgen.model.ws.WSDocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTemplateTypeEnum;
import in.oblaro.docgen.resource.DocumentTemplateResource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.ws.rs.core.Response;

import net.sf.jasperreports.engine.JasperCompileManager;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class DocumentGenerationTest extends DatabaseTest {

	@Autowired
	private DocumentTemplateResource documentTemplateResource;

	@Autowired
	@Qualifier("htmlTemplateDocGenService")
	private DocumentGeneratorService htmlTemplateDocGenService;

	@Autowired
	@Qualifier("jasperDocGenService")
	private DocumentGeneratorService jasperDocGenService;

	@Autowired
	private DocumentTemplateConfService documentTemplateConfService;

	private String studentKey;
	private String imageName;
	private Long documentTypeId;
	private Long providerId;

	@Before
	public void student() throws Exception {
		studentKey = unique("STUDENT");
		imageName = unique("logo") + ".png";
		// The logo is written as a real file because the HTML test references it through a file:
		// URL; the unique name keeps runs apart.
		File imageDirectory = new File("/tmp/docgen/images");
		imageDirectory.mkdirs();
		Files.write(new File(imageDirectory, imageName).toPath(), png(4));
		sql("INSERT INTO ui_translation VALUES (?1, 'STUDENT', 'Asha Rao', ?2)", studentKey, imageName);
		documentTypeId = insertDocumentType(unique("BONAFIDE"), DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL);
		providerId = insertTemplateDataProvider(unique("Student"), 1);
		// The WHERE text contains the literal token PRM_STUDENT_KEY, which the binding definition
		// names again. Generation replaces it with the request parameter of that name and fails
		// without it, as the last test shows.
		insertLineItem(providerId, "STUDENT", 1, "SELECT defaultValue AS studentName, customerDefineValue AS imgLogo FROM ui_translation",
				"WHERE keyName = 'PRM_STUDENT_KEY'", "studentName,imgLogo", "PRM_STUDENT_KEY", false);
		attachDataProvider(documentTypeId, providerId);
	}

	/**
	 * Encodes a blank black RGB square of the given side length as PNG bytes.
	 */
	private static byte[] png(int size) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", png);
		return png.toByteArray();
	}

	/**
	 * insertHtmlTemplate writes isHindi 0, so the flag is set by a follow-up update; Hindi
	 * templates come back as HTML rather than PDF.
	 */
	private Long template(String templateContent, boolean isHindi) {
		Long templateId = insertHtmlTemplate(documentTypeId, templateContent, false);
		sql("UPDATE dydt_template_conf SET isHindi = ?1 WHERE id = ?2", isHindi, templateId);
		return templateId;
	}

	/**
	 * Writes a minimal JRXML whose one text field prints the TITLE parameter, " for " and the
	 * studentName field, compiles it next to the design file, and registers it with
	 * TITLE=Bonafide. Output therefore reads "Bonafide for" plus the name, and flushAndClear lets
	 * generation load the saved template from the table.
	 */
	private Long jasperTemplate() throws Exception {
		File design = File.createTempFile("bonafide", ".jrxml");
		Files.write(design.toPath(), ("<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\"bonafide\" pageWidth=\"595\" pageHeight=\"842\" columnWidth=\"555\">"
				+ "<parameter name=\"TITLE\" class=\"java.lang.String\"/><field name=\"studentName\" class=\"java.lang.String\"/>"
				+ "<detail><band height=\"20\"><textField><reportElement x=\"0\" y=\"0\" width=\"555\" height=\"20\"/>"
				+ "<textFieldExpression><![CDATA[$P{TITLE} + \" for \" + $F{studentName}]]></textFieldExpression></textField></band></detail></jasperReport>").getBytes(StandardCharsets.UTF_8));
		String compiled = design.getPath().replace(".jrxml", ".jasper");
		JasperCompileManager.compileReportToFile(design.getPath(), compiled);
		WSDocumentTemplateConf ws = new WSDocumentTemplateConf();
		ws.setTemplateName(unique("Jasper"));
		ws.setTemplateType(DocumentTemplateTypeEnum.JASPERTEMPLATE);
		ws.setDocumentTypeId(documentTypeId);
		ws.setIsHindi(Boolean.FALSE);
		ws.setMainReportPath(compiled);
		ws.setReportParams("TITLE=Bonafide");
		Long templateId = documentTemplateResource.createJasperTemplate(ws);
		flushAndClear();
		return templateId;
	}

	private Response generate(Long templateId, Map<String, Object> reportParams) throws Exception {
		GenerateDocumentRequest request = new GenerateDocumentRequest();
		request.setTemplateConfigId(templateId);
		// Each map entry becomes one report parameter of the request.
		reportParams.forEach(request::addReportParamMap);
		return documentTemplateResource.generateDocument(request);
	}

	private static String pdfText(byte[] pdf) throws Exception {
		try (PDDocument document = PDDocument.load(pdf)) {
			return new PDFTextStripper().getText(document);
		}
	}

	private static int pdfImages(byte[] pdf) throws Exception {
		try (PDDocument document = PDDocument.load(pdf)) {
			int images = 0;
			// Counts only image XObjects on the first page, skipping form and other XObject kinds.
			for (org.apache.pdfbox.cos.COSName name : document.getPage(0).getResources().getXObjectNames()) {
				images += document.getPage(0).getResources().getXObject(name) instanceof PDImageXObject ? 1 : 0;
			}
			return images;
		}
	}

	private static String docxText(byte[] docx) throws Exception {
		try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(docx))) {
			// Skips zip entries until word/document.xml and returns its raw XML, so later checks
			// match text that sits inside markup.
			while (!zip.getNextEntry().getName().equals("word/document.xml")) {
			}
			return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void htmlTemplateToPdfWithBothImages() throws Exception {
		// One image comes from the file whose name the query returns for imgLogo; the other is an
		// inline base64 data URI. The PDF must therefore contain two images.
		Long templateId = template("<html><body><img src=\"file:/$DATA.imgLogo\"/><img src=\"data:image/png;base64,"
				+ Base64.getEncoder().encodeToString(png(3)) + "\"/><p>Certified: $DATA.studentName</p></body></html>", false);

		Response response = generate(templateId, Map.of("PRM_STUDENT_KEY", studentKey));
		byte[] pdf = (byte[]) response.getEntity();
		assertTrue(pdfText(pdf).contains("Certified: Asha Rao"));
		assertEquals(2, pdfImages(pdf));
		// The type code is BONAFIDE_ plus a nanoTime suffix, which accounts for the first digit
		// group in the file name.
		assertTrue(response.getHeaderString("Content-Disposition").matches("attachment; filename=\"BONAFIDE_\\d+_\\d+\\.PDF\""));
	}

	@Test
	public void htmlTemplateToWordNamedFromTheTranslation() throws Exception {
		// Renaming the type to OFFER_LETTER lets the OFFER_LETTER_FILENAME_FOR_TEMPLATE
		// translation supply the file name with its space turned into an underscore, so "Offer
		// Letter" becomes Offer_Letter_<digits>.docx.
		sql("UPDATE dydt_document_type SET typeCode = 'OFFER_LETTER' WHERE id = ?1", documentTypeId);
		sql("INSERT INTO ui_translation VALUES ('OFFER_LETTER_FILENAME_FOR_TEMPLATE', 'ADMISSION', 'Offer Letter', '')");
		Long templateId = template("<html><body><p>Welcome $DATA.studentName</p></body></html>", false);

		Response response = generate(templateId, Map.of("PRM_STUDENT_KEY", studentKey, "isPrintAsWordFile", true));
		assertTrue(docxText((byte[]) response.getEntity()).contains("Welcome Asha Rao"));
		assertTrue(response.getHeaderString("Content-Disposition").matches("attachment; filename=\"Offer_Letter_\\d+\\.docx\""));
	}

	@Test
	public void hindiTemplateGivesTheHtml() throws Exception {
		Long templateId = template("<p>प्रमाणपत्र $DATA.studentName</p>", true);
		assertArrayEquals("<p>प्रमाणपत्र Asha Rao</p>".getBytes(), (byte[]) generate(templateId, Map.of("PRM_STUDENT_KEY", studentKey)).getEntity());
	}

	@Test
	public void bindsAReportParameterThatHoldsAQuote() throws Exception {
		// The key contains an apostrophe, yet the row is still found, so the parameter reaches the
		// WHERE clause with the quote intact. The insert below doubles the quote per SQL literal
		// rules.
		String key = unique("D'Souza");
		sql("INSERT INTO ui_translation VALUES (?1, 'STUDENT', 'Rhea D''Souza', '')", key);
		Long templateId = template("<p>$DATA.studentName</p>", true);
		assertArrayEquals("<p>Rhea D'Souza</p>".getBytes(), (byte[]) generate(templateId, Map.of("PRM_STUDENT_KEY", key)).getEntity());
	}

	@Test
	public void unwrapsEditorMarkersAndEntitiesAndLeavesEmptyCreditsEmpty() throws Exception {
		// Execution order 2 makes this a non-primary item whose single value is a NULL decimal.
		insertLineItem(providerId, "CREDITS", 2, "SELECT CAST(NULL AS DECIMAL(5,1)) AS COURSE_CREDITS", "", "COURSE_CREDITS", "", false);
		// The TC#if and TC#end comments act as template directives, and the <p> pair wrapping the
		// opening marker disappears. The NULL credits render as nothing between the brackets, and
		// &#64; is decoded to @.
		Long templateId = template("<p><!--TC#if($DATA.studentName == 'Asha Rao')--></p><p>[$DATA.COURSE_CREDITS] asha&#64;example.org</p><!--TC#end-->", true);
		assertArrayEquals("<p>[] asha@example.org</p>".getBytes(), (byte[]) generate(templateId, Map.of("PRM_STUDENT_KEY", studentKey)).getEntity());
	}

	@Test
	public void jasperTemplateToPdf() throws Exception {
		Long templateId = jasperTemplate();
		assertTrue(pdfText((byte[]) generate(templateId, Map.of("PRM_STUDENT_KEY", studentKey)).getEntity()).contains("Bonafide for Asha Rao"));
	}

	@Test
	public void generatesByOwnerConfigurationWithBothGenerators() throws Exception {
		// Owners 1 and 2 get active mappings without the default template, one to an HTML template
		// and one to a Jasper template. Each generator is then called with its own mapping id.
		Long htmlMapping = insertMapping(documentTypeId, 1L, template("<p>Owner copy for $DATA.studentName</p>", false), false, true);
		Long jasperMapping = insertMapping(documentTypeId, 2L, jasperTemplate(), false, true);
		DynamicDocumentData html = htmlTemplateDocGenService.generateDocumentByDocumentOwnerConfig(htmlMapping, Map.of("PRM_STUDENT_KEY", studentKey));
		assertTrue(pdfText(html.getData()).contains("Owner copy for Asha Rao"));
		DynamicDocumentData jasper = jasperDocGenService.generateDocumentByDocumentOwnerConfig(jasperMapping, Map.of("PRM_STUDENT_KEY", studentKey));
		assertTrue(pdfText(jasper.getData()).contains("Bonafide for Asha Rao"));
	}

	@Test
	public void generatesPassOutAndByteContents() throws Exception {
		Long templateId = template("<html><body><p>Passed out: $DATA.studentName</p></body></html>", false);
		// isPrintAsWordFile chooses the output: false gives a file name ending .PDF, true one
		// ending .Docx.
		DynamicDocumentData pdf = htmlTemplateDocGenService.generateDocumentForPassOut(documentTemplateConfService.findById(templateId), Map.of("PRM_STUDENT_KEY", studentKey, "isPrintAsWordFile", false));
		assertTrue(pdf.getFileName().endsWith(".PDF"));
		assertTrue(pdfText(pdf.getData()).contains("Passed out: Asha Rao"));
		DynamicDocumentData word = htmlTemplateDocGenService.generateDocumentForPassOut(documentTemplateConfService.findById(templateId), Map.of("PRM_STUDENT_KEY", studentKey, "isPrintAsWordFile", true));
		assertTrue(word.getFileName().endsWith(".Docx"));
		assertTrue(docxText(word.getData()).contains("Passed out: Asha Rao"));

		assertTrue(pdfText(htmlTemplateDocGenService.generateDocumentWithByteContents(documentTemplateConfService.findById(templateId), Map.of("PRM_STUDENT_KEY", studentKey))).contains("Passed out: Asha Rao"));
		// The Jasper pass-out call gets no isPrintAsWordFile entry and still yields a PDF.
		Long jasperId = jasperTemplate();
		assertTrue(pdfText(jasperDocGenService.generateDocumentWithByteContents(documentTemplateConfService.findById(jasperId), Map.of("PRM_STUDENT_KEY", studentKey))).contains("Bonafide for Asha Rao"));
		assertTrue(pdfText(jasperDocGenService.generateDocumentForPassOut(documentTemplateConfService.findById(jasperId), Map.of("PRM_STUDENT_KEY", studentKey)).getData()).contains("Bonafide for Asha Rao"));
	}

	private static int tempWordFiles() {
		// Counts temp-directory entries whose names start with offer_letter_in_word; the
		// conversion test uses it to check that Word conversion leaves no such files behind.
		return new File(System.getProperty("java.io.tmpdir")).list((directory, name) -> name.startsWith("offer_letter_in_word")).length;
	}

	@Test
	public void convertsHtmlToWordAndToPdfWithJasper() throws Exception {
		int tempWordFiles = tempWordFiles();
		assertTrue(docxText(htmlTemplateDocGenService.generateHtmlToWordOfferLetter("<p>Dear Asha</p>", true)).contains("Dear Asha"));
		assertTrue(docxText(jasperDocGenService.generateHtmlToWordOfferLetter("<p>Dear Ravi</p>", true)).contains("Dear Ravi"));
		assertEquals(tempWordFiles, tempWordFiles());
		// With the flag false, the conversion returns an empty array instead of a document.
		assertEquals(0, htmlTemplateDocGenService.generateHtmlToWordOfferLetter("<p>Dear</p>", false).length);
		// The bold markup is dropped, leaving the plain text "Hello world".
		assertTrue(pdfText(jasperDocGenService.generateHtmlToPdfUsingJasper("<b>Hello</b> world")).contains("Hello world"));
	}

	@Test
	public void refusesLineItemsWithoutBindingOrReplacement() throws Exception {
		Long templateId = template("<p>$DATA.studentName</p>", false);
		try {
			generate(templateId, Map.of());
			fail();
		} catch (DynamicDocumentException e) {
			assertEquals("failed_to_find_replacement_for_paramPRM_STUDENT_KEY", e.getMessage());
		}
		// Blanking the binding definition of every line item of the provider makes generation fail
		// even with the parameter supplied. The clear drops line items cached by the first call so
		// the native update is seen.
		sql("UPDATE dydt_data_line_item SET whereClauseBindingDef = '' WHERE dataProviderId = ?1", providerId);
		flushAndClear();
		try {
			generate(templateId, Map.of("PRM_STUDENT_KEY", studentKey));
			fail();
		} catch (DynamicDocumentException e) {
			assertEquals("document-generator-where-binding-not-defined", e.getMessage());
		}
	}
}
