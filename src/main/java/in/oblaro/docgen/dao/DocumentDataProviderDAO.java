/*
 * DAO contract for DocumentDataProvider on top of GenericDAO. It adds lookups by one document type
 * id or by a list of ids, a variant that also loads translations, and a Boolean check keyed by
 * property id and internal name.
 */
package in.oblaro.docgen.dao;

import in.oblaro.docgen.domain.DocumentDataProvider;
import in.oblaro.docgen.exception.DynamicDocumentException;

import java.util.List;

public interface DocumentDataProviderDAO extends GenericDAO<DocumentDataProvider, Long> {

    public List<DocumentDataProvider> findDocumentDataProvidersByDocumentTypeId(Long documentTypeId) throws DynamicDocumentException;
    
    public List<DocumentDataProvider> loadDocumentDataProvidersAndTranslations(Long documentTypeId) throws DynamicDocumentException;
    
    public Boolean isCommentDataProviderByProvideName(Long propertyId, String internalName);

    public List<DocumentDataProvider> getDataProvidersByDocumentTypeIds(List<Long> documentTypeIds);

    List<DocumentDataProvider> getInactiveAdmissionDataDataProvidersByDocumentTypeIds(List<Long> documentTypeIds);
}
