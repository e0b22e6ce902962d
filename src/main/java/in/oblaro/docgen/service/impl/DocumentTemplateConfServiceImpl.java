/*
 * Resolves, lists, creates, updates and deletes document template configurations by wrapping
 * DocumentTemplateConfDAO calls in Spring transactions. Reads are marked read-only, and writes
 * join the caller's transaction when one exists. findDocumentTemplateConf and
 * findDocumentTemplateConfByOwnerIds resolve a template in two steps: first the owner's own
 * configuration, then the document type's default. When neither exists, they throw a
 * DynamicDocumentException with the key "documenttemplate_conf_not_configured".
 * markAsDefaultTemplateConf moves the default flag and repoints owner configurations through a
 * second DAO in one transaction, so the flag change and the repointing commit or roll back
 * together.
 */
package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.dao.DocumentTemplateConfDAO;
import in.oblaro.docgen.dao.DocumentTypeEntityMappingDAO;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.HTMLTemplateConf;
import in.oblaro.docgen.domain.JasperTemplateConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.exception.ErrorMessageModel;
import in.oblaro.docgen.model.DataListCriteria;
import in.oblaro.docgen.service.DocumentTemplateConfService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "documentTemplateConfService", so it can be injected by that
 * name.
 */
@Service("documentTemplateConfService")
public class DocumentTemplateConfServiceImpl implements DocumentTemplateConfService {

	/**
	 * Every template read and write in this class goes through this DAO. It is field-injected, so
	 * it stays null if the class is built with new outside the Spring container.
	 */
	@Autowired
	private DocumentTemplateConfDAO documentTemplateConfDAO;

	/**
	 * Used only by markAsDefaultTemplateConf, to load and save the owner configurations that
	 * follow a type's default template.
	 */
	@Autowired
	private DocumentTypeEntityMappingDAO documentTypeEntityMappingDAO;
	/* (non-Javadoc)
	 * @see in.oblaro.docgen.service.DocumentTemplateConfService#findById(java.lang.Long)
	 */
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public DocumentTemplateConf findById(Long documentTemplateConfId) throws DynamicDocumentException {
		// Returns the DAO result as is, with no not-configured exception raised here, unlike
		// findDocumentTemplateConf.
		return documentTemplateConfDAO.findById(documentTemplateConfId);
	}
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public JasperTemplateConf findJasperTemplateConfById(Long templateConfigId) throws DynamicDocumentException {
		return documentTemplateConfDAO.findJasperTemplateConfById(templateConfigId);
	}

	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public DocumentTemplateConf findDocumentTemplateConf(String documentTypeCode, Long ownerId, String ownerType) throws  DynamicDocumentException {
		// An owner-specific configuration wins over the type default, so it is looked up first.
		DocumentTemplateConf documentTemplateConf = documentTemplateConfDAO.findDocumentTemplateConf(documentTypeCode, ownerId, ownerType);

		// Fall back to the default template of the document type only when the owner has none.
		if(documentTemplateConf == null) {
			documentTemplateConf = documentTemplateConfDAO.findDefaultDocumentTemplateConf(documentTypeCode);
		}
		// Reached only when both lookups came back null. For example, owner 42 with no
		// configuration, on a type with no default, ends here.
		if(documentTemplateConf == null) {
			// The exception carries a single ErrorMessageModel holding the message key, for
			// callers to translate.
			DynamicDocumentException des= new DynamicDocumentException();
			ArrayList<ErrorMessageModel> errorMessages = new ArrayList<ErrorMessageModel>();
			ErrorMessageModel em = new ErrorMessageModel("documenttemplate_conf_not_configured");
			errorMessages.add(em);
			des.setMessages(errorMessages);
			throw des;
		}
		return documentTemplateConf;
	}
	/* (non-Javadoc)
	 * @see in.oblaro.docgen.service.DocumentTemplateConfService#findAll(java.lang.Long, java.lang.String, in.oblaro.docgen.model.DataListCriteria)
	 */
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public List<DocumentTemplateConf> findAll(Long documentTypeId, String templateName, DataListCriteria dataListCriteria)
			throws DynamicDocumentException {
		// Both findAll and findAllRecordCount take the documentTypeId and templateName filters,
		// but only findAll takes DataListCriteria.
		return documentTemplateConfDAO.findAll(documentTypeId, templateName, dataListCriteria);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.docgen.service.DocumentTemplateConfService#findAllRecordCount(java.lang.Long, java.lang.String)
	 */
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public Long findAllRecordCount(Long documentTypeId, String templateName) throws DynamicDocumentException {
		return documentTemplateConfDAO.findAllRecordCount(documentTypeId, templateName);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.docgen.service.DocumentTemplateConfService#createHTMLTemplate(in.oblaro.docgen.domain.HTMLTemplateConf)
	 */
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = false)
	public Long createHTMLTemplate(HTMLTemplateConf htmlTemplateConf) throws DynamicDocumentException {
		// HTML and Jasper templates are saved through the same DAO create method. The subtype
		// passed in carries the difference, and the DAO's Long result is returned unchanged.
		return documentTemplateConfDAO.create(htmlTemplateConf);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.docgen.service.DocumentTemplateConfService#updateHTMLTemplate(in.oblaro.docgen.domain.HTMLTemplateConf)
	 */
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = false)
	public void updateHTMLTemplate(HTMLTemplateConf htmlTemplateConf) throws DynamicDocumentException {
		documentTemplateConfDAO.update(htmlTemplateConf);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.docgen.service.DocumentTemplateConfService#createJasperTemplate(in.oblaro.docgen.domain.JasperTemplateConf)
	 */
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = false)
	public Long createJasperTemplate(JasperTemplateConf jasperTemplateConf) throws DynamicDocumentException {
		return documentTemplateConfDAO.create(jasperTemplateConf);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.docgen.service.DocumentTemplateConfService#updateJapserTemplate(in.oblaro.docgen.domain.JasperTemplateConf)
	 */
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = false)
	public void updateJapserTemplate(JasperTemplateConf jasperTemplateConf) throws DynamicDocumentException {
		// Same DAO update as updateHTMLTemplate, here given the Jasper subtype.
		documentTemplateConfDAO.update(jasperTemplateConf);
	}
	/* (non-Javadoc)
	 * @see in.oblaro.docgen.service.DocumentTemplateConfService#deleteTemplate(java.lang.Long)
	 */
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = false)
	public void deleteTemplate(Long templateId) throws DynamicDocumentException {
		// Removal is by template id alone, delegated to the DAO inside a writable transaction.
		documentTemplateConfDAO.delete(templateId);
	}

	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public DocumentTemplateConf findDefaultTemplateByDocumentTypeId(Long documentTypeId) throws DynamicDocumentException {
		// Looks up the default by document type id, while findDocumentTemplateConf uses the DAO
		// overload that takes a type code.
		return documentTemplateConfDAO.findDefaultDocumentTemplateConf(documentTypeId);
	}

	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = false)
	public void markAsDefaultTemplateConf(DocumentTemplateConf oldDefaultTemplateConf, DocumentTemplateConf newDefaultTemplateConf) throws DynamicDocumentException {
		// A null old default is allowed, for a type that has no default yet.
		if (oldDefaultTemplateConf != null) {
			// The old flag is cleared before the new one is set. If the same entity is passed as
			// both arguments, it ends up TRUE because the second set wins.
			oldDefaultTemplateConf.setWhetherDefault(Boolean.FALSE);
			documentTemplateConfDAO.update(oldDefaultTemplateConf);
		}

		newDefaultTemplateConf.setWhetherDefault(Boolean.TRUE);
		documentTemplateConfDAO.update(newDefaultTemplateConf);

		//Associate this new template to its parent mapping
		List<DocumentOwnerConfiguration> documentOwnerConfigurations = documentTypeEntityMappingDAO.findAll(newDefaultTemplateConf.getDocumentType().getId(), Boolean.TRUE);
		// Each owner configuration of this type whose use-default flag is TRUE is pointed at the
		// new default and saved. An empty list leaves only the two flag updates.
		for(DocumentOwnerConfiguration documentOwnerConfiguration:documentOwnerConfigurations) {
			documentOwnerConfiguration.setTemplateId(newDefaultTemplateConf);
			documentTypeEntityMappingDAO.update(documentOwnerConfiguration);
		}
	}
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = false)
	public DocumentTemplateConf findDocumentTemplateConfByDocumentOwnerConfigId(Long documentOwnerConfigId) throws DynamicDocumentException {
		// Returns the DAO's result for the owner configuration id unchanged.
		return documentTemplateConfDAO.findDocumentTemplateConfByDocumentOwnerConfigId(documentOwnerConfigId);
	}

	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public Map<String, String> findUITranslationByKeyandType(String key, String type) {
		// Returns the DAO's key-to-text map unchanged.
		return this.documentTemplateConfDAO.findUITranslationByKeyandType(key, type);
	}

	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public List<DocumentOwnerConfiguration> findByCriteria(Long templateId, Long documentTypeId, List<Long> academyLocationIdList) {
		// Filters owner configurations by template, document type and academyLocationIdList in one
		// DAO call.
		return documentTemplateConfDAO.findByCriteria(templateId, documentTypeId, academyLocationIdList);	
	}
	
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public List<Long> findDOCByDocumentTypeAndTemplate(Long documentTypeId, Long templateId){
		// Returns the DAO's Long list for the document type and template pair.
		return documentTemplateConfDAO.findDOCByDocumentTypeAndTemplate(documentTypeId, templateId);
	}

	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public Map<Long, DocumentTemplateConf> findDocumentTemplateConfByOwnerIds(String documentTypeCode, Set<Long> ownerIds, String ownerType) throws DynamicDocumentException {
		// Owners with their own configuration get an entry here. The others are filled in by the
		// loop below.
		Map<Long, DocumentTemplateConf> ownerTemplateConfs = documentTemplateConfDAO.findDocumentTemplateConfByOwnerIds(documentTypeCode,ownerIds,ownerType);
		// The default is fetched once, before the loop, and shared by every owner that lacks its
		// own configuration.
		DocumentTemplateConf defaultTemplateConf = documentTemplateConfDAO.findDefaultDocumentTemplateConf(documentTypeCode);
		for(Long ownerId: ownerIds) {
			DocumentTemplateConf documentTemplateConf = ownerTemplateConfs.get(ownerId);
			if(documentTemplateConf == null) {
				// fall back to the default template of the document type
				documentTemplateConf = defaultTemplateConf;
				// Writing the default into the same map means the returned map has an entry for
				// each requested owner id.
				ownerTemplateConfs.put(ownerId, defaultTemplateConf);
			}
			// With ownerIds {5, 7}, where only 5 is configured and the type has no default, this
			// throws at 7 and no map is returned. An empty ownerIds returns the DAO map untouched.
			if(documentTemplateConf == null) {
				DynamicDocumentException des= new DynamicDocumentException();
				ArrayList<ErrorMessageModel> errorMessages = new ArrayList<ErrorMessageModel>();
				ErrorMessageModel em = new ErrorMessageModel("documenttemplate_conf_not_configured");
				errorMessages.add(em);
				des.setMessages(errorMessages);
				throw des;
			}
		}
		return ownerTemplateConfs;
	}

	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public DocumentTemplateConf findDocumentTemplateConfByOwnerConf(String documentTypeCode, Long ownerConfId, Long ownerId) throws DynamicDocumentException {
		// No fallback to the type's default happens here, unlike the other two owner lookups in
		// this class.
		return documentTemplateConfDAO.findDocumentTemplateConfByOwnerConf(documentTypeCode, ownerConfId, ownerId);

	}

}
