/*
 * Drives DynamicDocumentTypeResource through create, find, update, delete, paged listing, listing
 * by config level and the uniqueness check. Two template data providers are inserted before each
 * test so requests can attach provider ids. The request helper sets the type name to the code plus
 * " name", which the duplicate test relies on.
 */
package in.oblaro.docgen.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.oblaro.docgen.DatabaseTest;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.ws.GridData;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;
import in.oblaro.docgen.model.ws.WSDynamicDocumentTypetListModel;
import in.oblaro.docgen.service.DynamicDocumentTypeService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DynamicDocumentTypeResourceTest extends DatabaseTest {

	@Autowired
	private DynamicDocumentTypeResource resource;

	@Autowired
	private DynamicDocumentTypeService dynamicDocumentTypeService;

	private Long providerA;
	private Long providerB;

	@Before
	public void providers() {
		providerA = insertTemplateDataProvider(unique("A"), 1);
		providerB = insertTemplateDataProvider(unique("B"), 2);
	}

	/**
	 * Providers passed as varargs become the data provider id set; passing none gives an empty
	 * set.
	 */
	private WSDynamicDocumentType request(String typeCode, DocumentTypeConfigLevelEnum configLevel, Long... providers) {
		WSDynamicDocumentType ws = new WSDynamicDocumentType();
		ws.setTypeName(typeCode + " name");
		ws.setTypeCode(typeCode);
		ws.setConfigLevel(configLevel);
		ws.setAvailableForAdhoc(Boolean.FALSE);
		ws.setDataProviders(new HashSet<>(Arrays.asList(providers)));
		return ws;
	}

	@Test
	public void createsFindsUpdatesAndDeletes() throws Exception {
		String typeCode = unique("TC");
		Long id = resource.create(request(typeCode, DocumentTypeConfigLevelEnum.COURSE_LEVEL, providerA, providerB));
		flushAndClear();

		// The flushAndClear above makes this find read the type and its providers from the
		// database rather than from the session.
		WSDynamicDocumentType found = resource.findById(id);
		assertEquals(typeCode, found.getTypeCode());
		assertEquals(new HashSet<>(Arrays.asList(providerA, providerB)), found.getDataProviders());

		// Update replaces the provider set, so {A,B} becomes just {B}, along with the new type
		// name.
		WSDynamicDocumentType update = request(typeCode, DocumentTypeConfigLevelEnum.COURSE_LEVEL, providerB);
		update.setDocumentTypeId(id);
		update.setTypeName("Renamed");
		resource.update(update);
		flushAndClear();
		found = resource.findById(id);
		assertEquals("Renamed", found.getTypeName());
		assertEquals(Collections.singleton(providerB), found.getDataProviders());

		resource.delete(id);
		flushAndClear();
		assertNull(dynamicDocumentTypeService.findById(id));
	}

	@Test
	public void listsPagedAndByConfigLevel() throws Exception {
		String prefix = unique("LIST");
		resource.create(request(prefix + "_1", DocumentTypeConfigLevelEnum.FLAG_NOTIFICATION));
		resource.create(request(prefix + "_2", DocumentTypeConfigLevelEnum.FLAG_NOTIFICATION));
		resource.create(request(prefix + "_3", DocumentTypeConfigLevelEnum.COURSE_LEVEL));

		// Page 2 with page size 1 and no sorter. Two FLAG_NOTIFICATION types match, so records is
		// 2, and the single row on page 2 is _2.
		GridData<WSDynamicDocumentTypetListModel> grid = resource.findAll(prefix + "%", DocumentTypeConfigLevelEnum.FLAG_NOTIFICATION, 2L, 1, null);
		assertEquals(Long.valueOf(2), grid.getRecords());
		assertEquals(1, grid.getRows().size());
		assertEquals(prefix + "_2", grid.getRows().get(0).getTypeCode());
		// Sorting by typeCode descending puts _2 ahead of _1 on page 1. The COURSE_LEVEL type _3
		// is excluded by the level filter in both calls.
		grid = resource.findAll(prefix + "%", DocumentTypeConfigLevelEnum.FLAG_NOTIFICATION, 1L, 1, "[{\"property\":\"typeCode\",\"direction\":\"DESC\"}]");
		assertEquals(prefix + "_2", grid.getRows().get(0).getTypeCode());

		List<WSDynamicDocumentTypetListModel> byLevel = resource.findAllByConfigLevel(DocumentTypeConfigLevelEnum.COURSE_LEVEL);
		assertTrue(byLevel.stream().anyMatch(model -> model.getTypeCode().equals(prefix + "_3")));
		assertTrue(byLevel.stream().allMatch(model -> model.getConfigLevel() == DocumentTypeConfigLevelEnum.COURSE_LEVEL));
	}

	@Test
	public void duplicateNameOrCodeIsRefused() throws Exception {
		String typeCode = unique("DUP");
		resource.create(request(typeCode, DocumentTypeConfigLevelEnum.COURSE_LEVEL));
		WSDynamicDocumentType sameName = request(unique("OTHER"), DocumentTypeConfigLevelEnum.COURSE_LEVEL);
		sameName.setTypeName(typeCode + " name");
		// One request reuses the first type's name under a new code; the other reuses both code
		// and name. Each must be refused with the same message.
		for (WSDynamicDocumentType duplicate : Arrays.asList(sameName, request(typeCode, DocumentTypeConfigLevelEnum.COURSE_LEVEL))) {
			try {
				resource.create(duplicate);
				fail();
			} catch (DynamicDocumentException e) {
				assertEquals("document_type_is_not_unique", e.getMessage());
			}
		}
	}
}
