/*
 * Contract for managing document templates. It finds a template by id, by document type code and
 * owner, or through an owner configuration, and offers paged listing with a matching count. It
 * also creates, updates and deletes the HTML and Jasper variants. Further methods switch the
 * default template of a document type and return ids, translations or owner configurations.
 */
package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.HTMLTemplateConf;
import in.oblaro.docgen.domain.JasperTemplateConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface DocumentTemplateConfService {

	DocumentTemplateConf findById(Long documentTemplateConfId) throws DynamicDocumentException;

	JasperTemplateConf findJasperTemplateConfById(Long templateConfigId) throws DynamicDocumentException;

	DocumentTemplateConf findDocumentTemplateConf(String documentTypeCode, Long ownerId, String ownerType) throws DynamicDocumentException;

	/**
	 * findAll returns one page shaped by DataListCriteria, while findAllRecordCount takes the same
	 * filters without paging, so together they give the rows and the total.
	 */
	List<DocumentTemplateConf> findAll(Long documentTypeId, String templateName, DataListCriteria dataListCriteria) throws DynamicDocumentException;

	Long findAllRecordCount(Long documentTypeId, String templateName) throws DynamicDocumentException;

	Long createHTMLTemplate(HTMLTemplateConf htmlTemplateConf) throws DynamicDocumentException;

	void updateHTMLTemplate(HTMLTemplateConf htmlTemplateConf) throws DynamicDocumentException;

	Long createJasperTemplate(JasperTemplateConf jasperTemplateConf) throws DynamicDocumentException;

	void updateJapserTemplate(JasperTemplateConf jasperTemplateConf) throws DynamicDocumentException;

	void deleteTemplate(Long templateId) throws DynamicDocumentException;

	DocumentTemplateConf findDefaultTemplateByDocumentTypeId(Long documentTypeId) throws DynamicDocumentException;

	/**
	 * The caller supplies the current default, for example from
	 * findDefaultTemplateByDocumentTypeId, together with the new one.
	 */
	void markAsDefaultTemplateConf(DocumentTemplateConf oldDefaultTemplateConf, DocumentTemplateConf newDefaultTemplateConf) throws DynamicDocumentException;

	DocumentTemplateConf findDocumentTemplateConfByDocumentOwnerConfigId(Long documentOwnerConfigId) throws DynamicDocumentException;

	Map<String, String> findUITranslationByKeyandType(String key, String type);

	List<DocumentOwnerConfiguration> findByCriteria(Long templateId, Long documentTypeId, List<Long> academyLocationIdList);

	List<Long> findDOCByDocumentTypeAndTemplate(Long documentTypeId, Long templateId);

	/**
	 * The result is keyed by owner id, so each owner maps to at most one template.
	 */
	Map<Long, DocumentTemplateConf> findDocumentTemplateConfByOwnerIds(String documentTypeCode, Set<Long> ownerIds, String ownerType) throws DynamicDocumentException;

	DocumentTemplateConf findDocumentTemplateConfByOwnerConf(String documentTypeCode, Long ownerConfId, Long ownerId) throws DynamicDocumentException;
}
