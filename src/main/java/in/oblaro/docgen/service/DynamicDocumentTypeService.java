/*
 * Contract for DynamicDocumentType records that builds on GenericService's create, find, update
 * and delete. It adds a load that includes providers, paged and level-filtered listing with a
 * matching count, and a config level lookup by id.
 */
package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;

import java.util.List;

public interface DynamicDocumentTypeService extends GenericService<DynamicDocumentType> {

	/**
	 * The resource calls this both for single reads and to fetch the target that an update is
	 * merged into.
	 */
	DynamicDocumentType loadDocumentTypeWithProviders(Long documentTypeId) throws DynamicDocumentException;

	List<DynamicDocumentType> findAll(String typeCode, DocumentTypeConfigLevelEnum documentTypeConfigLevelEnum, DataListCriteria dataListCriteria) throws DynamicDocumentException;

	Long findAllRecordCount(String typeName, DocumentTypeConfigLevelEnum documentTypeConfigLevelEnum) throws DynamicDocumentException;

	List<DynamicDocumentType> findAllByConfigLevel(DocumentTypeConfigLevelEnum documentTypeConfigLevelEnum) throws DynamicDocumentException;

	DocumentTypeConfigLevelEnum findConfigLevelById(Long id);
}
