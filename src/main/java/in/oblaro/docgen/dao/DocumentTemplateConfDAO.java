/*
 * Standalone DAO contract for template configurations that does not extend GenericDAO. It offers
 * lookups by id, by locale with document type, and by owner configuration or owner ids. It also
 * has default-template lookups by type name or by type id, a paged listing with a record count,
 * and create, update and delete. Further methods query DocumentOwnerConfiguration rows and return
 * UI translations as a string map.
 */
package in.oblaro.docgen.dao;

import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.JasperTemplateConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface DocumentTemplateConfDAO {

    public DocumentTemplateConf findById(Long id) throws DynamicDocumentException;

    /**
     * Returns the Jasper-specific JasperTemplateConf type rather than the general
     * DocumentTemplateConf.
     */
    public JasperTemplateConf findJasperTemplateConfById(Long id) throws DynamicDocumentException;

    public DocumentTemplateConf findDocumentTemplateConf(String locale, Long id, String documentType) throws DynamicDocumentException;

    /**
     * The two overloads differ only by whether the document type is given as a String or as a Long
     * id.
     */
    public DocumentTemplateConf findDefaultDocumentTemplateConf(String documentType) throws DynamicDocumentException;

    public DocumentTemplateConf findDefaultDocumentTemplateConf(Long documentTypeId) throws DynamicDocumentException;

    List<DocumentTemplateConf> findAll(Long documentTypeId, String locale, DataListCriteria criteria) throws DynamicDocumentException;

    /**
     * Takes the same document type id and locale as findAll but no DataListCriteria, so the count
     * is not limited by the listing criteria.
     */
    Long findAllRecordCount(Long documentTypeId, String locale) throws DynamicDocumentException;
    
    DocumentTemplateConf update(DocumentTemplateConf templateConf) throws DynamicDocumentException;
    
    Long create(DocumentTemplateConf dynamicDocumentType) throws DynamicDocumentException;

    void delete(Long jasperConfId) throws DynamicDocumentException;

    DocumentTemplateConf findDocumentTemplateConfByDocumentOwnerConfigId(Long documentTypeEntityMappingId) throws DynamicDocumentException;
    
    /**
     * The only lookup here that declares no checked DynamicDocumentException.
     */
    Map<String, String> findUITranslationByKeyandType(String key, String type);

    List<DocumentOwnerConfiguration> findByCriteria(Long documentTypeId, Long templateId, List<Long> documentOwnerIds);

	List<Long> findDOCByDocumentTypeAndTemplate(Long documentTypeId, Long templateId);

    Map<Long, DocumentTemplateConf> findDocumentTemplateConfByOwnerIds(String locale, Set<Long> ownerIds, String configLevel) throws DynamicDocumentException;
	
    public DocumentTemplateConf findDocumentTemplateConfByOwnerConf(String locale, Long documentTypeId, Long ownerId) throws DynamicDocumentException;
}
