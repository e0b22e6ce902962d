/*
 * Contract for DocumentOwnerConfiguration records that builds on GenericService's create, find by
 * id, update and delete. It adds filtered, paged listing with a separate count, along with lookups
 * by document type, owner, template or type code. It also has an in-use check and an offer letter
 * read that returns a WSDynamicDocumentType.
 */
package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;

import java.util.List;

public interface DocumentTypeEntityMappingService extends GenericService<DocumentOwnerConfiguration> {

	/**
	 * The paged findAll and findAllRecordCount take the same owner, level and flag colour filters,
	 * so a page and its total come from the same arguments; findAlMappedDocs takes no flag
	 * colours.
	 */
	List<DocumentOwnerConfiguration> findAll(Long ownerId, DocumentTypeConfigLevelEnum configLevel, DataListCriteria dataListCriteria, List<Long> flagColorIds) throws DynamicDocumentException;

	List<DocumentOwnerConfiguration> findAlMappedDocs(Long ownerId, DocumentTypeConfigLevelEnum configLevel, DataListCriteria dataListCriteria) throws DynamicDocumentException;

	Long findAllRecordCount(Long ownerId, DocumentTypeConfigLevelEnum configLevel, List<Long> flagColorIds) throws DynamicDocumentException;

	List<DocumentOwnerConfiguration> findAll(Long documentTypeId, Boolean whetherUseDefault) throws DynamicDocumentException;

	DocumentOwnerConfiguration findWithTypeById(Long docOwnerConfigId) throws Exception;

	List<DocumentOwnerConfiguration> findByDocTypeIdAndOwnerId(Long docTypeId, Long ownerId);

	Boolean checkWhetherInUse(Long documentOwnerConfigId);

	List<DocumentOwnerConfiguration> findAllMappingDocTempObjectByTempId(Long templateId, Long ownerId, DocumentTypeConfigLevelEnum documentTypeConfigLevel, Long documentTypeId);

	List<DocumentOwnerConfiguration> findAllDocumentMappingByType(String documentTypeCode, Long ownerId, DocumentTypeConfigLevelEnum ownerType);

	WSDynamicDocumentType readAppOfferLetterByApplicationProgId(Long appProgId);
}
