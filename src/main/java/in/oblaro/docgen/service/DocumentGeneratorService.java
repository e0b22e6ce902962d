/*
 * Contract for producing documents from a template configuration with a parameter map, from an
 * owner configuration id with a context map, or from raw HTML. Results come either wrapped in
 * DynamicDocumentData or as bare byte arrays. The two HTML conversion methods have no throws
 * clause.
 */
package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DynamicDocumentData;

import java.util.Map;

public interface DocumentGeneratorService {

	DynamicDocumentData generateDocument(DocumentTemplateConf documentTemplateConf, Map<String, Object> reportParams) throws DynamicDocumentException;

	DynamicDocumentData generateDocumentByDocumentOwnerConfig(Long documentOwnerConfigId, Map<String, Object> contextMap) throws DynamicDocumentException;

	DynamicDocumentData generateDocumentForPassOut(DocumentTemplateConf documentTemplateConf, Map<String, Object> reportParams) throws DynamicDocumentException;

	byte[] generateDocumentWithByteContents(DocumentTemplateConf documentTemplateConf, Map<String, Object> reportParams) throws DynamicDocumentException;

	byte[] generateHtmlToPdfUsingJasper(String htmlContent);

	byte[] generateHtmlToWordOfferLetter(String htmlFormat, Boolean isWordFile);
}
