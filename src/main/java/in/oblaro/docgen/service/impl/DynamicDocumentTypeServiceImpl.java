/*
 * Serves DynamicDocumentType records. It inherits generic operations from GenericServiceImpl
 * through getBaseDAO. Each other method is one read-only DynamicDocumentTypeDAO call, looking
 * types up by id, by config level, or by a string filter combined with a config level.
 */
package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.dao.DynamicDocumentTypeDAO;
import in.oblaro.docgen.dao.GenericDAO;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;
import in.oblaro.docgen.service.DynamicDocumentTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("dynamicDocumentTypeService")
public class DynamicDocumentTypeServiceImpl extends GenericServiceImpl<DynamicDocumentType> implements DynamicDocumentTypeService {

	/**
	 * Shared by the inherited generic operations and the type-specific queries below.
	 */
	@Autowired
	private DynamicDocumentTypeDAO dynamicDocumentTypeDAO;
	/**
	 * The base class obtains its DAO here, so the inherited operations use the same DAO as the
	 * queries below.
	 */
	@Override
	public GenericDAO<DynamicDocumentType, Long> getBaseDAO() {
		return dynamicDocumentTypeDAO;
	}
	

	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public DynamicDocumentType loadDocumentTypeWithProviders(Long documentTypeId) throws DynamicDocumentException {
		// Returns the type with its providers as one DAO call inside one read-only transaction.
		return dynamicDocumentTypeDAO.loadDocumentTypeWithProviders(documentTypeId);
	}

	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public List<DynamicDocumentType> findAll(String typeCode, DocumentTypeConfigLevelEnum documentTypeConfigLevelEnum, DataListCriteria dataListCriteria)
			throws DynamicDocumentException {
		// Pairs with findAllRecordCount, which takes a string and config level filter but no
		// DataListCriteria.
		return dynamicDocumentTypeDAO.findAll(typeCode, documentTypeConfigLevelEnum, dataListCriteria);
	}

	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public Long findAllRecordCount(String typeName, DocumentTypeConfigLevelEnum documentTypeConfigLevelEnum) throws DynamicDocumentException {
		// Passes the name filter and config level to the DAO's count query and returns its Long
		// unchanged.
		return dynamicDocumentTypeDAO.findAllRecordCount(typeName,documentTypeConfigLevelEnum);
	}

	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public List<DynamicDocumentType> findAllByConfigLevel(DocumentTypeConfigLevelEnum documentTypeConfigLevelEnum) throws DynamicDocumentException {
		// Filters by config level alone, with no string filter or criteria.
		return dynamicDocumentTypeDAO.findAllByConfigLevel(documentTypeConfigLevelEnum);
	}

	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public DocumentTypeConfigLevelEnum findConfigLevelById(Long id) {
		// Returns only the config level of one type id, without returning the type itself.
		return dynamicDocumentTypeDAO.findConfigLevelById(id);
	}

}
