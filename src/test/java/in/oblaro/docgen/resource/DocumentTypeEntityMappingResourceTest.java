/*
 * Drives DocumentTypeEntityMappingResource, which maps a document type and template to an owner,
 * and reads results back through DocumentTypeEntityMappingService. The request helper seeds a
 * fresh document type at the given config level, plus an HTML template for it, with native SQL, so
 * each test works on its own type. Tests cover comma-separated academy location and flag colour
 * ids, update and lookup, and the checks against duplicate and second default mappings. They also
 * cover refusal to delete a mapping used by messaging, and the save that fans one request out per
 * other location.
 */
package in.oblaro.docgen.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import in.oblaro.docgen.DatabaseTest;
import in.oblaro.docgen.domain.DocumentOwnerConfigAcademyLocation;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.ws.GridData;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMapping;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMappingListModel;
import in.oblaro.docgen.service.DocumentTypeEntityMappingService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DocumentTypeEntityMappingResourceTest extends DatabaseTest {

	@Autowired
	private DocumentTypeEntityMappingResource resource;

	@Autowired
	private DocumentTypeEntityMappingService documentTypeEntityMappingService;

	/**
	 * The template is not a default, and the mapping starts active and not using the default
	 * template; tests change fields before calling the resource.
	 */
	private WSDocumentTypeEntityMapping request(DocumentTypeConfigLevelEnum configLevel, Long ownerId) {
		Long documentTypeId = insertDocumentType(unique("MAP"), configLevel);
		WSDocumentTypeEntityMapping ws = new WSDocumentTypeEntityMapping();
		ws.setDocumentTypeId(documentTypeId);
		ws.setOwnerId(ownerId);
		ws.setTemplateId(insertHtmlTemplate(documentTypeId, "<p/>", false));
		ws.setUseDefaultTemplate(Boolean.FALSE);
		ws.setWhetherActive(Boolean.TRUE);
		return ws;
	}

	private List<DocumentOwnerConfiguration> mappings(WSDocumentTypeEntityMapping ws, Long ownerId) {
		return documentTypeEntityMappingService.findByDocTypeIdAndOwnerId(ws.getDocumentTypeId(), ownerId);
	}

	@Test
	public void createsPlainAndWithAcademyLocations() throws Exception {
		WSDocumentTypeEntityMapping plain = request(DocumentTypeConfigLevelEnum.COURSE_LEVEL, 7L);
		resource.create(plain);
		assertEquals(1, mappings(plain, 7L).size());

		WSDocumentTypeEntityMapping withLocations = request(DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL, 20L);
		withLocations.setAcademyLocationIds("21,22");
		resource.create(withLocations);
		flushAndClear();
		// With ids "21,22", the mapping's own academyLocationId is the first id, 21, while its
		// location collection holds both.
		DocumentOwnerConfiguration created = documentTypeEntityMappingService.findWithTypeById(mappings(withLocations, 20L).get(0).getId());
		assertEquals(Long.valueOf(21), created.getAcademyLocationId());
		assertEquals(Set.of(21L, 22L), academyLocations(created));
	}

	private static Set<Long> academyLocations(DocumentOwnerConfiguration mapping) {
		return mapping.getDocumentOwnerConfigAcademyLocation().stream().map(DocumentOwnerConfigAcademyLocation::getAcademyLocationId).collect(Collectors.toSet());
	}

	@Test
	public void createsOneMappingPerFlagColourAndRefusesASecond() throws Exception {
		WSDocumentTypeEntityMapping ws = request(DocumentTypeConfigLevelEnum.FLAG_NOTIFICATION, 8L);
		// Two colour ids produce two mappings for owner 8, one per colour. Each carries the same
		// location set, with 61 as its own location.
		ws.setFlagColorIds("1,2");
		ws.setAcademyLocationIds("61,62");
		resource.create(ws);
		flushAndClear();
		assertEquals(2, mappings(ws, 8L).size());
		for (DocumentOwnerConfiguration colourMapping : mappings(ws, 8L)) {
			assertEquals(Long.valueOf(61), colourMapping.getAcademyLocationId());
			assertEquals(Set.of(61L, 62L), academyLocations(colourMapping));
		}

		// The last argument filters by flag colour id "2", so only one of the two mappings is
		// returned.
		GridData<WSDocumentTypeEntityMappingListModel> grid = resource.findAll(8L, DocumentTypeConfigLevelEnum.FLAG_NOTIFICATION, 1L, 10, null, "2");
		assertEquals(Long.valueOf(1), grid.getRecords());
		assertEquals(Long.valueOf(2), grid.getRows().get(0).getFlagColorId());
		assertEquals(ws.getTemplateId(), grid.getRows().get(0).getTemplateId());

		// Colour 2 already has a mapping for this owner and type, so creating it again on its own
		// is refused.
		ws.setFlagColorIds("2");
		flushAndClear();
		try {
			resource.create(ws);
			fail();
		} catch (DynamicDocumentException e) {
			assertEquals("document_entity_mapping_already_exist", e.getMessage());
		}
	}

	@Test
	public void updatesAndFindsById() throws Exception {
		WSDocumentTypeEntityMapping ws = request(DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL, 9L);
		ws.setAcademyLocationIds("30,31");
		resource.create(ws);
		flushAndClear();
		ws.setId(mappings(ws, 9L).get(0).getId());
		ws.setTemplateId(insertHtmlTemplate(ws.getDocumentTypeId(), "<p/>", false));
		ws.setWhetherActive(Boolean.FALSE);
		// Update replaces the location set, so {30,31} becomes {31,32}, and the mapping's own
		// location becomes the new first id, 31.
		ws.setAcademyLocationIds("31,32");
		resource.update(ws);
		flushAndClear();

		WSDocumentTypeEntityMapping found = resource.findById(ws.getId());
		assertEquals(ws.getTemplateId(), found.getTemplateId());
		assertEquals(Boolean.FALSE, found.getWhetherActive());
		assertEquals(Long.valueOf(31), documentTypeEntityMappingService.findById(ws.getId()).getAcademyLocationId());
		assertEquals(Set.of(31L, 32L), academyLocations(documentTypeEntityMappingService.findById(ws.getId())));
	}

	@Test
	public void updatesAFlagColourMapping() throws Exception {
		WSDocumentTypeEntityMapping ws = request(DocumentTypeConfigLevelEnum.FLAG_NOTIFICATION, 88L);
		ws.setFlagColorIds("3,4");
		resource.create(ws);
		// Picks the colour-3 mapping; getFlagColorId is unboxed for the == comparison.
		DocumentOwnerConfiguration colourThree = mappings(ws, 88L).stream().filter(m -> m.getFlagColorId() == 3L).findFirst().get();
		ws.setId(colourThree.getId());
		ws.setWhetherActive(Boolean.FALSE);
		flushAndClear();
		resource.update(ws);
		flushAndClear();
		assertEquals(Boolean.FALSE, resource.findById(ws.getId()).getWhetherActive());
	}

	@Test
	public void refusesASecondDefaultMappingForTheSameOwnerAndType() throws Exception {
		WSDocumentTypeEntityMapping ws = request(DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL, 901L);
		ws.setUseDefaultTemplate(Boolean.TRUE);
		resource.create(ws);
		flushAndClear();
		try {
			// Same owner, type and default flag as the first create, so it is refused. With the
			// default flag off, the identical request succeeds, giving two mappings.
			resource.create(ws);
			fail();
		} catch (DynamicDocumentException e) {
			assertEquals("default_template_already_exist", e.getMessage());
		}
		ws.setUseDefaultTemplate(Boolean.FALSE);
		resource.create(ws);
		assertEquals(2, mappings(ws, 901L).size());
	}

	@Test
	public void deleteIsRefusedWhileUsedInMessaging() throws Exception {
		WSDocumentTypeEntityMapping ws = request(DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL, 10L);
		ws.setAcademyLocationIds("10");
		resource.create(ws);
		Long id = mappings(ws, 10L).get(0).getId();
		// A row in adhoc_msg_dynamic_attachment that references the mapping id is what blocks the
		// delete. Removing it lets delete return TRUE.
		sql("INSERT INTO adhoc_msg_dynamic_attachment VALUES (?1)", id);
		try {
			resource.delete(id);
			fail();
		} catch (DynamicDocumentException e) {
			assertEquals("DOC_IS_USED_IN_MESSAGING", e.getMessage());
		}
		sql("DELETE FROM adhoc_msg_dynamic_attachment WHERE dydtOwnerCnfgId = ?1", id);
		assertEquals(Boolean.TRUE, resource.delete(id));
		flushAndClear();
		assertNull(documentTypeEntityMappingService.findById(id));
	}

	@Test
	public void savesOneMappingPerOtherAcademyLocation() throws Exception {
		WSDocumentTypeEntityMapping ws = request(DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL, 40L);
		// Owner 40 with locations 40,41,42: no mapping is saved under owner 40, and one each is
		// saved under owners 41 and 42. Owner 41's mapping has 41 as its academy location.
		ws.setAcademyLocationIds("40,41,42");
		resource.saveDocumentMappingByCategory(ws);
		assertEquals(0, mappings(ws, 40L).size());
		assertEquals(Long.valueOf(41), mappings(ws, 41L).get(0).getAcademyLocationId());
		assertEquals(1, mappings(ws, 42L).size());
	}
}
