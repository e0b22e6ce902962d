/*
 * Lists the template data providers and builds the placeholders a template author can use for a
 * document type. It loads the type's data providers, with translations, through
 * DocumentDataProviderService. It then converts each data-source line item with
 * TemplateDataParamUtil: multi-record items become two placeholders, and single-row items become
 * one per entry returned.
 */
package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.dao.DocumentTemplateDataProviderDAO;
import in.oblaro.docgen.domain.DataProviderLineItem;
import in.oblaro.docgen.domain.DocumentDataProvider;
import in.oblaro.docgen.domain.DocumentTemplateDataProvider;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.ws.WSTemplateDataParam;
import in.oblaro.docgen.service.DocumentDataProviderService;
import in.oblaro.docgen.service.DocumentTemplateDataProviderService;
import in.oblaro.docgen.util.TemplateDataParamUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("documentTemplateDataProviderService")
public class DocumentTemplateDataProviderServiceImpl implements DocumentTemplateDataProviderService {

	
	@Autowired
	private DocumentTemplateDataProviderDAO documentTemplateDataProviderDAO;

	
	/**
	 * The providers are obtained through this service rather than a DAO, so translations come
	 * already loaded.
	 */
	@Autowired
	private DocumentDataProviderService documentDataProviderService;
	/* (non-Javadoc)
	 * @see in.oblaro.docgen.service.DocumentTemplateDataProviderService#findAll()
	 */
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public List<DocumentTemplateDataProvider> findAll() throws DynamicDocumentException {
		return documentTemplateDataProviderDAO.findAll();
	}

	/* (non-Javadoc)
	 * @see in.oblaro.docgen.service.DocumentTemplateDataProviderService#findTemplateDataParamsByDocumentTypeId(java.lang.Long)
	 */
	@Override
	@Transactional(propagation= Propagation.REQUIRED, readOnly = true)
	public List<WSTemplateDataParam> findTemplateDataParamsByDocumentTypeId(Long documentTypeId)
			throws DynamicDocumentException {
		List<DocumentDataProvider> documentDataProviders = documentDataProviderService.loadDocumentDataProvidersAndTranslations(documentTypeId);
		List<WSTemplateDataParam> wsTemplateDataParams = new ArrayList<WSTemplateDataParam>();
		for(DocumentDataProvider documentDataProvider: documentDataProviders) {
			// Line items hang off each provider's template data provider as a Set, so their order
			// within a provider follows that Set.
			Set<DataProviderLineItem> dataProviderLineItems = documentDataProvider.getDocumentTemplateDataProvider().getDataProviderLineItems();

			for(DataProviderLineItem dataProviderLineItem:dataProviderLineItems) {
				
				// Line items not marked as a data source add no placeholders.
				if(dataProviderLineItem.getWhetherDataSource() == Boolean.FALSE) {
					continue;
				}
				
				// A multi-record item yields a tabular and a bulleted placeholder. For example,
				// one multi-record item plus a single-row item that converts to 3 entries gives 2
				// + 3 = 5 params.
				if(dataProviderLineItem.getSqlQueryConf().getWhetherMultiRecord()) {
					wsTemplateDataParams.add(TemplateDataParamUtil.convertWSTemplateDataParamToTabularPlaceHolder(dataProviderLineItem) );
					wsTemplateDataParams.add(TemplateDataParamUtil.convertWSTemplateDataParamToBulletedPlaceHolder(dataProviderLineItem) );
				}
				else
					wsTemplateDataParams.addAll(TemplateDataParamUtil.convertSingleRowToTemplateDataParam(dataProviderLineItem));
			}
		}
		// Empty when the type has no providers or no data-source line items.
		return wsTemplateDataParams;
	}
	
}
