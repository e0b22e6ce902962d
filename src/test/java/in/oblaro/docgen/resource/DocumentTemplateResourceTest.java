/*
 * Drives DocumentTemplateResource and the mapping resource end to end for HTML and Jasper
 * templates, all under one document type that the @Before method creates through the service. The
 * tests cover create, paged search, find and update for both kinds; refusal of a duplicate name;
 * moving the default flag together with the owner mappings that use the default; and refusal to
 * delete a template still referenced by a mapping. The html and jasper helpers build request
 * models, with jasper starting from html and switching the type and report fields.
 */
package in.oblaro.docgen.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.oblaro.docgen.DatabaseTest;
import in.oblaro.docgen.domain.DocumentTemplateTypeEnum;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.ws.GridData;
import in.oblaro.docgen.model.ws.WSDocumentTemplateConf;
import in.oblaro.docgen.model.ws.WSDocumentTemplateListModel;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMapping;
import in.oblaro.docgen.service.DocumentTemplateConfService;
import in.oblaro.docgen.service.DocumentTypeEntityMappingService;
import in.oblaro.docgen.service.DynamicDocumentTypeService;

import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class DocumentTemplateResourceTest extends DatabaseTest {

	@Autowired
	private DocumentTemplateResource resource;

	@Autowired
	private DocumentTypeEntityMappingResource mappingResource;

	@Autowired
	private DocumentTemplateConfService documentTemplateConfService;

	@Autowired
	private DocumentTypeEntityMappingService documentTypeEntityMappingService;

	@Autowired
	private DynamicDocumentTypeService dynamicDocumentTypeService;

	private Long documentTypeId;

	/**
	 * Runs before each test so every test gets its own academy-location-level document type; the
	 * type code doubles as its name.
	 */
	@Before
	public void documentType() {
		DynamicDocumentType documentType = new DynamicDocumentType();
		documentType.setTypeCode(unique("TPL"));
		documentType.setTypeName(documentType.getTypeCode());
		documentType.setConfigLevel(DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL);
		documentTypeId = dynamicDocumentTypeService.create(documentType);
	}

	private WSDocumentTemplateConf html(String templateName) {
		WSDocumentTemplateConf ws = new WSDocumentTemplateConf();
		ws.setTemplateName(templateName);
		ws.setTemplateType(DocumentTemplateTypeEnum.HTMLTEMPLATE);
		ws.setDocumentTypeId(documentTypeId);
		ws.setIsHindi(Boolean.FALSE);
		ws.setTemplateContent("<p>$DATA.name</p>");
		return ws;
	}

	/**
	 * Reuses html so the Jasper request keeps the same document type, Hindi flag and content. It
	 * then overrides the type and sets the report path, report parameters and header/footer
	 * repetition.
	 */
	private WSDocumentTemplateConf jasper(String templateName, String mainReportPath) {
		WSDocumentTemplateConf ws = html(templateName);
		ws.setTemplateType(DocumentTemplateTypeEnum.JASPERTEMPLATE);
		ws.setMainReportPath(mainReportPath);
		ws.setReportParams("LOGO=BASEPATH/logo.png");
		ws.setRepeatHeader(Boolean.TRUE);
		ws.setRepeatFooter(Boolean.FALSE);
		return ws;
	}

	private WSDocumentTypeEntityMapping mapping(Long ownerId, Long templateId, Boolean useDefaultTemplate) {
		WSDocumentTypeEntityMapping mapping = new WSDocumentTypeEntityMapping();
		mapping.setDocumentTypeId(documentTypeId);
		mapping.setOwnerId(ownerId);
		mapping.setTemplateId(templateId);
		mapping.setUseDefaultTemplate(useDefaultTemplate);
		mapping.setWhetherActive(Boolean.TRUE);
		return mapping;
	}

	@Test
	public void createsListsFindsAndUpdatesBothKinds() throws Exception {
		String prefix = unique("T");
		Long htmlId = resource.createHTMLTemplate(html(prefix + "_b"));
		resource.createHTMLTemplate(html(prefix + "_c"));
		Long jasperId = resource.createJasperTemplate(jasper(prefix + "_a", "BASEPATH/a.jasper"));
		flushAndClear();

		// Uses name pattern prefix%, page 1, page size 2, sorted by name descending. All three
		// templates match, so records is 3, and the page holds _c then _b, leaving _a for page 2.
		GridData<WSDocumentTemplateListModel> grid = resource.findAll(prefix + "%", documentTypeId, 1L, 2, "[{\"property\":\"templateName\",\"direction\":\"DESC\"}]");
		assertEquals(Long.valueOf(3), grid.getRecords());
		assertEquals(prefix + "_c," + prefix + "_b", grid.getRows().stream().map(WSDocumentTemplateListModel::getTemplateName).collect(Collectors.joining(",")));
		// An exact name with a null document type still finds the single Jasper template.
		assertEquals(Long.valueOf(1), resource.findAll(prefix + "_a", null, 1L, 10, null).getRecords());

		WSDocumentTemplateConf found = resource.findById(jasperId);
		assertEquals(prefix + "_a", found.getTemplateName());
		assertEquals("BASEPATH/a.jasper", found.getMainReportPath());
		assertEquals("LOGO=BASEPATH/logo.png", found.getReportParams());
		assertEquals(Boolean.TRUE, found.getRepeatHeader());
		assertEquals(documentTypeId, found.getDocumentTypeId());
		assertEquals("<p>$DATA.name</p>", resource.findById(htmlId).getTemplateContent());

		// Updates carry the existing id in templateId. The flushAndClear that follows makes the
		// finds below read stored values rather than the session's copies.
		WSDocumentTemplateConf jasperUpdate = jasper(prefix + "_a2", "BASEPATH/a2.jasper");
		jasperUpdate.setTemplateId(jasperId);
		resource.updateJasperTemplate(jasperUpdate);
		WSDocumentTemplateConf htmlUpdate = html(prefix + "_b2");
		htmlUpdate.setTemplateId(htmlId);
		htmlUpdate.setTemplateContent("<p>new</p>");
		resource.updateHTMLTemplate(htmlUpdate);
		flushAndClear();
		assertEquals("BASEPATH/a2.jasper", resource.findById(jasperId).getMainReportPath());
		assertEquals(prefix + "_a2", resource.findById(jasperId).getTemplateName());
		assertEquals("<p>new</p>", resource.findById(htmlId).getTemplateContent());
	}

	@Test
	public void sameNameOfTheSameKindIsRefused() throws Exception {
		String templateName = unique("T");
		resource.createJasperTemplate(jasper(templateName, "BASEPATH/a.jasper"));
		try {
			// This request has the same name and template type as the first and differs only in
			// report path, so the name check alone must refuse it.
			resource.createJasperTemplate(jasper(templateName, "BASEPATH/b.jasper"));
			fail();
		} catch (DynamicDocumentException e) {
			assertEquals("document_template_name_is_not_unique", e.getMessage());
		}
	}

	@Test
	public void markAsDefaultMovesTheFlagAndTheDefaultMappings() throws Exception {
		Long firstId = resource.createHTMLTemplate(html(unique("T")));
		Long secondId = resource.createHTMLTemplate(html(unique("T")));
		// The first template becomes the default, and owner 5 is mapped with useDefaultTemplate
		// TRUE pointing at it.
		resource.markAsDefaultTemplat(firstId);
		mappingResource.create(mapping(5L, firstId, Boolean.TRUE));
		flushAndClear();

		// Moving the default must clear the first template's flag, make the second the type's
		// default, and repoint owner 5's default mapping to the second.
		resource.markAsDefaultTemplat(secondId);
		flushAndClear();
		assertEquals(Boolean.FALSE, documentTemplateConfService.findById(firstId).getWhetherDefault());
		assertEquals(secondId, documentTemplateConfService.findDefaultTemplateByDocumentTypeId(documentTypeId).getId());
		assertEquals(secondId, documentTypeEntityMappingService.findByDocTypeIdAndOwnerId(documentTypeId, 5L).get(0).getTemplateId().getId());
		try {
			// Marking a template that is already the default is refused rather than ignored.
			resource.markAsDefaultTemplat(secondId);
			fail();
		} catch (DynamicDocumentException e) {
			assertEquals("already_default_template", e.getMessage());
		}
	}

	/**
	 * NOT_SUPPORTED runs this test outside the rolled-back transaction, so each resource call
	 * commits. The test therefore removes the mapping, the template and the document type itself
	 * at the end.
	 */
	@Test
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public void deleteIsRefusedWhileAMappingUsesTheTemplate() throws Exception {
		Long usedId = resource.createHTMLTemplate(html(unique("T")));
		mappingResource.create(mapping(6L, usedId, Boolean.FALSE));
		try {
			resource.deleteTemplate(usedId);
			fail();
		} catch (DynamicDocumentException e) {
			assertEquals("Dependency Exist", e.getMessage());
		}

		// Once the only mapping is deleted, the same template can be deleted. Deleting the
		// document type then removes it from the config-level listing.
		mappingResource.delete(documentTypeEntityMappingService.findByDocTypeIdAndOwnerId(documentTypeId, 6L).get(0).getId());
		resource.deleteTemplate(usedId);
		assertNull(documentTemplateConfService.findById(usedId));
		dynamicDocumentTypeService.delete(documentTypeId);
		assertTrue(dynamicDocumentTypeService.findAllByConfigLevel(DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL).stream().noneMatch(t -> t.getId().equals(documentTypeId)));
	}
}
