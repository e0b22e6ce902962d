/*
 * Lookup contract for DocumentDataProvider records, keyed by a single document type id or by a
 * list of ids, plus a Boolean test on a provider name within a type. DynamicDocumentException,
 * declared on some methods, is unchecked, so callers are not forced to catch it.
 */
package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DocumentDataProvider;
import in.oblaro.docgen.exception.DynamicDocumentException;

import java.util.List;

public interface DocumentDataProviderService {

	List<DocumentDataProvider> findDocumentDataProvidersByDocumentTypeId(Long documentTypeId) throws DynamicDocumentException;

	List<DocumentDataProvider> loadDocumentDataProvidersAndTranslations(Long documentTypeId) throws DynamicDocumentException;

	List<DocumentDataProvider> findAll() throws DynamicDocumentException;

	Boolean isCommentDataProviderByProvideName(Long documentTypeId, String providerName);

	List<DocumentDataProvider> getDataProvidersByDocumentTypeIds(List<Long> documentTypeIds);

	List<DocumentDataProvider> getInactiveAdmissionDataDataProvidersByDocumentTypeIds(List<Long> documentTypeIds);
}
