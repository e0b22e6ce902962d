/*
 * DAO contract for DocumentOwnerConfiguration records on top of GenericDAO. Queries filter by
 * document type id, owner id, DocumentTypeConfigLevelEnum and lists of entity ids. They include a
 * listing that takes DataListCriteria and a separate record count. checkWhetherInUse returns a
 * Boolean, and one method returns a WSDynamicDocumentType model instead of an entity.
 */
package in.oblaro.docgen.dao;

import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;

import java.util.List;

public interface DocumentTypeEntityMappingDAO extends GenericDAO<DocumentOwnerConfiguration, Long>{

    /**
     * The two findAll overloads are told apart by their parameters; this one takes the config
     * level, criteria and entity id list.
     */
    List<DocumentOwnerConfiguration> findAll(Long documentTypeId, DocumentTypeConfigLevelEnum documentTypeConfigLevel, DataListCriteria criteria, List<Long> entityIds) throws DynamicDocumentException;

    Long findAllRecordCount(Long ownerId, DocumentTypeConfigLevelEnum documentTypeConfigLevel,List<Long> propertyId) throws DynamicDocumentException;

    List<DocumentOwnerConfiguration> findAll(Long documentTypeId, Boolean active) throws DynamicDocumentException;

    /**
     * Declares plain Exception, unlike the other methods, so callers must handle a general checked
     * Exception.
     */
    DocumentOwnerConfiguration findWithTypeById(Long primaryKey) throws Exception;

    List<DocumentOwnerConfiguration> findByDocTypeIdAndOwnerId(Long docTypeId, Long ownerId);

    Boolean checkWhetherInUse(Long DOCTypeId);

    List<DocumentOwnerConfiguration> findAlMappedDocs(Long ownerId, DocumentTypeConfigLevelEnum documentTypeConfigLevel, DataListCriteria criteria) throws DynamicDocumentException;

	/**
	 * Combines document type, owner, config level and owner type id in one filter.
	 */
	List<DocumentOwnerConfiguration> findAllMappingDocTempObjectByTempId(Long docTypeId, Long ownerId,
                                                                         DocumentTypeConfigLevelEnum configLevel, Long ownerTypeId);
	
    List<DocumentOwnerConfiguration> findAllDocumentMappingByType(String docType, Long ownerId, DocumentTypeConfigLevelEnum ownerConfigLevel);

    WSDynamicDocumentType readAppOfferLetterByApplicationProgId(Long applicationProgressId);
}
