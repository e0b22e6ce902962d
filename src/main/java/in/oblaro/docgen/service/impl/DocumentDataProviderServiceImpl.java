/*
 * Gives a thin service layer over the document data provider DAO: each method passes its arguments
 * straight through and returns the DAO's result unchanged. Every method except findAll declares a
 * read-only transaction that joins any caller's transaction.
 */
package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.dao.DocumentDataProviderDAO;
import in.oblaro.docgen.domain.DocumentDataProvider;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.service.DocumentDataProviderService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("documentDataProviderService")
public class DocumentDataProviderServiceImpl implements DocumentDataProviderService {
	/**
	 * All lookups go through this DAO; the service keeps no state of its own.
	 */
	@Autowired
	private DocumentDataProviderDAO documentDataProviderDAO;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentDataProvider> findDocumentDataProvidersByDocumentTypeId(Long documentTypeId) throws DynamicDocumentException {
		return this.documentDataProviderDAO.findDocumentDataProvidersByDocumentTypeId(documentTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentDataProvider> loadDocumentDataProvidersAndTranslations(Long documentTypeId) throws DynamicDocumentException {
		return this.documentDataProviderDAO.loadDocumentDataProvidersAndTranslations(documentTypeId);
	}

	@Override
	public List<DocumentDataProvider> findAll() throws DynamicDocumentException {
		return this.documentDataProviderDAO.findAll();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isCommentDataProviderByProvideName(Long documentTypeId, String providerName) {
		return this.documentDataProviderDAO.isCommentDataProviderByProvideName(documentTypeId, providerName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentDataProvider> getDataProvidersByDocumentTypeIds(List<Long> documentTypeId) {
		return this.documentDataProviderDAO.getDataProvidersByDocumentTypeIds(documentTypeId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DocumentDataProvider> getInactiveAdmissionDataDataProvidersByDocumentTypeIds(List<Long> documentTypeId) {
		return this.documentDataProviderDAO.getInactiveAdmissionDataDataProvidersByDocumentTypeIds(documentTypeId);
	}

}
