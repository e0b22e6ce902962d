/*
 * Checks that a document type row inserted with native SQL is read back by DynamicDocumentTypeDAO
 * with its type code, its config level decoded from the stored enum name, and its adhoc flag as
 * FALSE. The config level is checked both through findById and through the narrower
 * findConfigLevelById lookup.
 */
package in.oblaro.docgen.dao;

import static org.junit.Assert.assertEquals;

import in.oblaro.docgen.DatabaseTest;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DynamicDocumentTypeDAOTest extends DatabaseTest {

	@Autowired
	private DynamicDocumentTypeDAO dynamicDocumentTypeDAO;

	@Test
	public void readsARowOfTheSchemaThroughTheDao() {
		String typeCode = unique("CERT");
		Long id = insertDocumentType(typeCode, DocumentTypeConfigLevelEnum.COURSE_LEVEL);

		DynamicDocumentType documentType = dynamicDocumentTypeDAO.findById(id);
		assertEquals(typeCode, documentType.getTypeCode());
		assertEquals(DocumentTypeConfigLevelEnum.COURSE_LEVEL, documentType.getConfigLevel());
		assertEquals(Boolean.FALSE, documentType.getAvailableForAdhoc());
		assertEquals(DocumentTypeConfigLevelEnum.COURSE_LEVEL, dynamicDocumentTypeDAO.findConfigLevelById(id));
	}
}
