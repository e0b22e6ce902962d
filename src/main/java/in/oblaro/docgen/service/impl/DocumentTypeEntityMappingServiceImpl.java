/*
 * Serves DocumentOwnerConfiguration records. It inherits generic operations from
 * GenericServiceImpl by handing over the mapping DAO through getBaseDAO. Each other method is a
 * single DocumentTypeEntityMappingDAO call, mostly inside a read-only transaction, filtering by
 * owner, config level, document type, template or flag colours.
 */
package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.dao.DocumentTypeEntityMappingDAO;
import in.oblaro.docgen.dao.GenericDAO;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;
import in.oblaro.docgen.service.DocumentTypeEntityMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("documentTypeEntityMappingService")
public class DocumentTypeEntityMappingServiceImpl extends GenericServiceImpl<DocumentOwnerConfiguration>
		implements DocumentTypeEntityMappingService {

	/**
	 * Shared by the inherited generic operations and every method below, so both act on the same
	 * DAO.
	 */
	@Autowired
	private DocumentTypeEntityMappingDAO documentTypeEntityMappingDAO;

	/**
	 * GenericServiceImpl obtains its DAO through this override, which ties the inherited
	 * operations to the same DAO the specific queries use.
	 */
	@Override
	public GenericDAO<DocumentOwnerConfiguration, Long> getBaseDAO() {
		return documentTypeEntityMappingDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentOwnerConfiguration> findAll(Long ownerId, DocumentTypeConfigLevelEnum configLevel,
			DataListCriteria dataListCriteria, List<Long> flagColorIds) throws DynamicDocumentException {
		// Unlike findAlMappedDocs, this variant also filters by flagColorIds.
		return documentTypeEntityMappingDAO.findAll(ownerId, configLevel, dataListCriteria, flagColorIds);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentOwnerConfiguration> findAlMappedDocs(Long ownerId, DocumentTypeConfigLevelEnum configLevel, DataListCriteria dataListCriteria) throws DynamicDocumentException {
		// Takes the same owner, level and criteria arguments as the four-argument findAll, but no
		// flagColorIds filter.
		return documentTypeEntityMappingDAO.findAlMappedDocs(ownerId, configLevel, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findAllRecordCount(Long ownerId, DocumentTypeConfigLevelEnum configLevel, List<Long> flagColorIds)
			throws DynamicDocumentException {
		// Takes the same owner, level and flagColorIds filter as the four-argument findAll,
		// without DataListCriteria.
		return documentTypeEntityMappingDAO.findAllRecordCount(ownerId, configLevel, flagColorIds);
	}

	@Override
	public List<DocumentOwnerConfiguration> findAll(Long documentTypeId, Boolean whetherUseDefault)
			throws DynamicDocumentException {
		// DocumentTemplateConfServiceImpl makes the equivalent DAO call with TRUE to find
		// configurations that follow a type's default template.
		return documentTypeEntityMappingDAO.findAll(documentTypeId, whetherUseDefault);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.docgen.service.DocumentTypeEntityMappingService#findWithTypeById(java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DocumentOwnerConfiguration findWithTypeById(Long docOwnerConfigId) throws Exception {
		// Declared to throw Exception, so callers must handle any checked exception, not only
		// DynamicDocumentException.
		return documentTypeEntityMappingDAO.findWithTypeById(docOwnerConfigId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentOwnerConfiguration> findByDocTypeIdAndOwnerId(Long docTypeId, Long ownerId) {
		return documentTypeEntityMappingDAO.findByDocTypeIdAndOwnerId(docTypeId, ownerId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean checkWhetherInUse(Long documentOwnerConfigId) {
		// Returns the DAO's Boolean for the owner configuration unchanged.
		return documentTypeEntityMappingDAO.checkWhetherInUse(documentOwnerConfigId);
	}
	
	
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public List<DocumentOwnerConfiguration> findAllMappingDocTempObjectByTempId(Long templateId, Long ownerId, DocumentTypeConfigLevelEnum documentTypeConfigLevel, Long documentTypeId) {
		// Passes template, owner, config level and document type to the DAO in that order.
		return documentTypeEntityMappingDAO.findAllMappingDocTempObjectByTempId(templateId, ownerId, documentTypeConfigLevel, documentTypeId);	
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public DocumentOwnerConfiguration update(DocumentOwnerConfiguration documentOwnerConfiguration) {
		// Runs in a writable transaction and hands back the instance the DAO's update returns.
		return documentTypeEntityMappingDAO.update(documentOwnerConfiguration);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentOwnerConfiguration> findAllDocumentMappingByType(String documentTypeCode, Long ownerId, DocumentTypeConfigLevelEnum ownerType) {
		// Selects by type code rather than id, with the owner type given as a config level enum.
		return documentTypeEntityMappingDAO.findAllDocumentMappingByType(documentTypeCode, ownerId, ownerType);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public WSDynamicDocumentType readAppOfferLetterByApplicationProgId(Long appProgId) {
		// Returns a WSDynamicDocumentType resolved by the mapping DAO from the application
		// programme id.
		return documentTypeEntityMappingDAO.readAppOfferLetterByApplicationProgId(appProgId);
	}
	
}
