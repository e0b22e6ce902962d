/*
 * DAO contract for DynamicDocumentType on top of GenericDAO. It adds a load that also fetches
 * providers, a listing filtered by locale and config level with a matching count, config-level
 * lookups, and two uniqueness checks on name and code.
 */
package in.oblaro.docgen.dao;

import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;

import java.util.List;

public interface DynamicDocumentTypeDAO extends GenericDAO<DynamicDocumentType, Long> {

    DynamicDocumentType loadDocumentTypeWithProviders(Long documentTypeId)  throws DynamicDocumentException;

    List<DynamicDocumentType> findAll(String locale, DocumentTypeConfigLevelEnum documentTypeConfigLevel, DataListCriteria dataListCriteria) throws DynamicDocumentException;

    /**
     * Both checks return nothing, so a conflict can only be reported by throwing the declared
     * DynamicDocumentException.
     */
    void checkDocumentTypeUniqueName(DynamicDocumentType expectedUpdatedDocumentType) throws DynamicDocumentException;
    void checkDocumentTypeUniqueCode(DynamicDocumentType expectedUpdatedDocumentType) throws DynamicDocumentException;
    DocumentTypeConfigLevelEnum findConfigLevelById(Long docTypeId) throws DynamicDocumentException;
    /**
     * Takes the locale and config level of findAll but no DataListCriteria.
     */
    Long findAllRecordCount(String locale, DocumentTypeConfigLevelEnum configLevel) throws DynamicDocumentException;

    List<DynamicDocumentType> findAllByConfigLevel(DocumentTypeConfigLevelEnum documentTypeConfigLevel)  throws DynamicDocumentException;
}
