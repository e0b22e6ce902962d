/*
 * Integration checks against the database inherited from DatabaseTest for the lookup services:
 * template resolution, owner mappings, data providers and config level. Each test inserts its own
 * document type under a code from unique(), so rows left by other tests cannot match its lookups.
 * Rows are then added through the base class helpers and raw SQL, and every service answer is
 * compared with the ids those inserts returned.
 */
package in.oblaro.docgen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.oblaro.docgen.DatabaseTest;
import in.oblaro.docgen.domain.DocumentDataProvider;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.exception.DynamicDocumentException;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class LookupServicesTest extends DatabaseTest {

	@Autowired
	private DocumentTemplateConfService documentTemplateConfService;

	@Autowired
	private DocumentTypeEntityMappingService documentTypeEntityMappingService;

	@Autowired
	private DocumentDataProviderService documentDataProviderService;

	@Autowired
	private DynamicDocumentTypeService dynamicDocumentTypeService;

	/**
	 * Compares mappings by id as a set, so these assertions ignore the order the services return
	 * rows in.
	 */
	private static Set<Long> ids(List<DocumentOwnerConfiguration> mappings) {
		return mappings.stream().map(DocumentOwnerConfiguration::getId).collect(Collectors.toSet());
	}

	@Test
	public void findsTheOwnersTemplateElseTheDefaultElseFails() {
		String typeCode = unique("OWN");
		Long typeId = insertDocumentType(typeCode, DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL);
		Long ownTemplate = insertHtmlTemplate(typeId, "<p/>", false);
		Long mappingId = insertMapping(typeId, 1L, ownTemplate, false, true);
		// With only a non-default template mapped to owner 1, owner 2 has nothing to fall back to,
		// so the lookup must throw with the not-configured message key.
		try {
			documentTemplateConfService.findDocumentTemplateConf(typeCode, 2L, "ACADEMY_LOCATION");
			fail();
		} catch (DynamicDocumentException e) {
			assertEquals("documenttemplate_conf_not_configured", e.getMessages().get(0).getKey());
		}
		// The true flag makes this the type's default; from here on owner 2 resolves to it while
		// owner 1 keeps its own mapped template.
		Long defaultTemplate = insertHtmlTemplate(typeId, "<p/>", true);

		assertEquals(ownTemplate, documentTemplateConfService.findDocumentTemplateConf(typeCode, 1L, "ACADEMY_LOCATION").getId());
		assertEquals(defaultTemplate, documentTemplateConfService.findDocumentTemplateConf(typeCode, 2L, "ACADEMY_LOCATION").getId());
		Map<Long, DocumentTemplateConf> byOwner = documentTemplateConfService.findDocumentTemplateConfByOwnerIds(typeCode, Set.of(1L, 2L), "ACADEMY_LOCATION");
		assertEquals(ownTemplate, byOwner.get(1L).getId());
		assertEquals(defaultTemplate, byOwner.get(2L).getId());
		assertEquals(ownTemplate, documentTemplateConfService.findDocumentTemplateConfByOwnerConf(typeCode, mappingId, 1L).getId());
		// The lookup by mapping checks the owner as well: the mapping belongs to owner 1, so
		// asking with owner 2 yields null instead of the default.
		assertNull(documentTemplateConfService.findDocumentTemplateConfByOwnerConf(typeCode, mappingId, 2L));
		assertEquals(ownTemplate, documentTemplateConfService.findDocumentTemplateConfByDocumentOwnerConfigId(mappingId).getId());
		// Owner 3 has no mapping, so only owner 1's mapping comes back; the null owner list next
		// still gives nothing because no mapping points at the default template.
		assertEquals(Set.of(mappingId), ids(documentTemplateConfService.findByCriteria(ownTemplate, typeId, List.of(1L, 3L))));
		assertTrue(documentTemplateConfService.findByCriteria(defaultTemplate, typeId, null).isEmpty());
		assertEquals(List.of(1L), documentTemplateConfService.findDOCByDocumentTypeAndTemplate(typeId, ownTemplate));

		String key = unique("KEY");
		sql("INSERT INTO ui_translation VALUES (?1, 'ADMISSION', 'Offer Letter', NULL)", key);
		// A NULL customer value in the translation row is expected back as an empty string, not as
		// a missing entry.
		assertEquals(Map.of("defaultValue", "Offer Letter", "customerDefinedValue", ""), documentTemplateConfService.findUITranslationByKeyandType(key, "ADMISSION"));
		assertTrue(documentTemplateConfService.findUITranslationByKeyandType(key, "OTHER").isEmpty());
	}

	@Test
	public void looksUpMappings() throws Exception {
		String typeCode = unique("LOOK");
		Long typeId = insertDocumentType(typeCode, DocumentTypeConfigLevelEnum.PROGRAM_BATCH_LEVEL);
		Long templateId = insertHtmlTemplate(typeId, "<p/>", false);
		// The two mappings for owner 50 differ only in the last flag, which decides which lookups
		// below see them.
		Long active = insertMapping(typeId, 50L, templateId, false, true);
		Long inactive = insertMapping(typeId, 50L, templateId, false, false);
		Long otherOwner = insertMapping(typeId, 51L, templateId, false, true);

		// Only the mapping inserted with the last flag true is returned here, while the
		// type-and-owner lookup on the next line returns both.
		assertEquals(Set.of(active), ids(documentTypeEntityMappingService.findAlMappedDocs(50L, DocumentTypeConfigLevelEnum.PROGRAM_BATCH_LEVEL, null)));
		assertEquals(Set.of(active, inactive), ids(documentTypeEntityMappingService.findByDocTypeIdAndOwnerId(typeId, 50L)));
		// With a null owner the template lookup spans every owner, so owner 51's mapping joins
		// both of owner 50's.
		assertEquals(Set.of(active, inactive, otherOwner), ids(documentTypeEntityMappingService.findAllMappingDocTempObjectByTempId(templateId, null, DocumentTypeConfigLevelEnum.PROGRAM_BATCH_LEVEL, typeId)));
		assertEquals(Set.of(otherOwner), ids(documentTypeEntityMappingService.findAllDocumentMappingByType(typeCode, 51L, DocumentTypeConfigLevelEnum.PROGRAM_BATCH_LEVEL)));
		// The same type code and owner under another config level match nothing.
		assertTrue(documentTypeEntityMappingService.findAllDocumentMappingByType(typeCode, 51L, DocumentTypeConfigLevelEnum.COURSE_LEVEL).isEmpty());
		assertEquals(typeCode, documentTypeEntityMappingService.findWithTypeById(active).getDocumentTypeId().getTypeCode());

		// The application_program id is drawn from the owner-config sequence, which keeps it
		// distinct from ids already used; the row links it to the active mapping, whose id the
		// returned object carries in getDocumentTypeId.
		Long applicationProgramId = nextId("dydt_owner_conf_seq");
		sql("INSERT INTO application_program VALUES (?1, ?2)", applicationProgramId, active);
		assertEquals(active, documentTypeEntityMappingService.readAppOfferLetterByApplicationProgId(applicationProgramId).getDocumentTypeId());
	}

	@Test
	public void looksUpDataProviders() {
		Long typeId = insertDocumentType(unique("PROV"), DocumentTypeConfigLevelEnum.COURSE_LEVEL);
		// Providers are created in the order second, first, and attached in that order too; the
		// lookup below still expects first before second.
		Long second = insertTemplateDataProvider("Certificate Comment Data Provider", 2);
		Long first = insertTemplateDataProvider("Inactive Admission Data Providers", 1);
		Long withoutLineItems = insertTemplateDataProvider(unique("Empty"), 0);
		insertLineItem(second, "COMMENT", 1, "SELECT 1", "", "c", "", false);
		insertLineItem(first, "ADMISSION", 1, "SELECT 1", "", "a", "", false);
		insertLineItem(first, "ADMISSION_2", 2, "SELECT 1", "", "b", "", false);
		Long withParams = attachDataProvider(typeId, second);
		attachDataProvider(typeId, first);
		// Two parameter rows on one attachment check that parameters do not multiply the providers
		// returned.
		sql("INSERT INTO dydt_data_provider_param VALUES (?1, ?2)", nextId("dydt_data_provider_param_seq"), withParams);
		sql("INSERT INTO dydt_data_provider_param VALUES (?1, ?2)", nextId("dydt_data_provider_param_seq"), withParams);
		attachDataProvider(typeId, withoutLineItems);

		List<DocumentDataProvider> withLineItems = documentDataProviderService.findDocumentDataProvidersByDocumentTypeId(typeId);
		// The provider without line items is left out here but counted by the translations lookup
		// on the next line, which returns all three.
		assertEquals(List.of(first, second), withLineItems.stream().map(p -> p.getDocumentTemplateDataProvider().getId()).collect(Collectors.toList()));
		assertEquals(3, documentDataProviderService.loadDocumentDataProvidersAndTranslations(typeId).size());
		List<DocumentDataProvider> all = documentDataProviderService.findAll();
		assertTrue(all.size() >= 3);
		// The hash set removes duplicates, so equal sizes mean findAll returned each provider once
		// despite the two parameter rows.
		assertEquals(new HashSet<>(all).size(), all.size());
		assertTrue(documentDataProviderService.isCommentDataProviderByProvideName(typeId, "Certificate Comment Data Provider"));
		// A freshly inserted type with no providers attached reports false for the same name.
		assertFalse(documentDataProviderService.isCommentDataProviderByProvideName(insertDocumentType(unique("NONE"), DocumentTypeConfigLevelEnum.COURSE_LEVEL), "Certificate Comment Data Provider"));
		assertEquals(second, documentDataProviderService.getDataProvidersByDocumentTypeIds(List.of(typeId)).get(0).getDocumentTemplateDataProvider().getId());
		assertEquals(first, documentDataProviderService.getInactiveAdmissionDataDataProvidersByDocumentTypeIds(List.of(typeId)).get(0).getDocumentTemplateDataProvider().getId());
		assertEquals(DocumentTypeConfigLevelEnum.COURSE_LEVEL, dynamicDocumentTypeService.findConfigLevelById(typeId));
	}
}
