/*
 * Contract listing all template data providers and returning the WSTemplateDataParam entries for a
 * document type id.
 */
package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DocumentTemplateDataProvider;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.ws.WSTemplateDataParam;

import java.util.List;

public interface DocumentTemplateDataProviderService {

	List<DocumentTemplateDataProvider> findAll() throws DynamicDocumentException;

	List<WSTemplateDataParam> findTemplateDataParamsByDocumentTypeId(Long documentTypeId) throws DynamicDocumentException;
}
