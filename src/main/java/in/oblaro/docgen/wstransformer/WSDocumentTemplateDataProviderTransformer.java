/*
 * Builds a new web-service model from a domain template data provider by copying its id, provider
 * name and priority; the domain object is only read.
 */
package in.oblaro.docgen.wstransformer;

import in.oblaro.docgen.domain.DocumentTemplateDataProvider;
import in.oblaro.docgen.model.ws.WSDocumentTemplateDataProvider;

public class WSDocumentTemplateDataProviderTransformer {
	
	/**
	 * A null argument fails on the first getter, before any value is copied.
	 */
	public static WSDocumentTemplateDataProvider convertToWsDocumentTemplateDataProvider(DocumentTemplateDataProvider documentTemplateDataProvider) {
		WSDocumentTemplateDataProvider wsDocumentTemplateDataProvider = new WSDocumentTemplateDataProvider();
		wsDocumentTemplateDataProvider.setId(documentTemplateDataProvider.getId());
		wsDocumentTemplateDataProvider.setProviderName(documentTemplateDataProvider.getProviderName());
		wsDocumentTemplateDataProvider.setPriority(documentTemplateDataProvider.getPriority());
		return wsDocumentTemplateDataProvider;
	}

}
