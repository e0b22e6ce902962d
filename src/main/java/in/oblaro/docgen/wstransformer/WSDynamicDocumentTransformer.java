/*
 * Converts dynamic document types between domain entities and web-service models. Going out, a
 * type is flattened either to a list row with its edit, delete and ad hoc flags, or to a full
 * model in which each linked data provider is reduced to its id. Coming in, the web-service values
 * are written onto an existing entity passed in by the caller. Its provider links are reconciled
 * with the requested ids instead of being replaced, so links that survive keep their identity.
 */
package in.oblaro.docgen.wstransformer;

import in.oblaro.docgen.domain.DocumentDataProvider;
import in.oblaro.docgen.domain.DocumentTemplateDataProvider;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;
import in.oblaro.docgen.model.ws.WSDynamicDocumentTypetListModel;

import java.util.HashSet;
import java.util.Set;

public class WSDynamicDocumentTransformer {
	
	public static final WSDynamicDocumentTypetListModel convertToWSListModel(final DynamicDocumentType dynamicDocumentType) {
		WSDynamicDocumentTypetListModel wsDynamicDocumenTypetListModel = new WSDynamicDocumentTypetListModel();
		wsDynamicDocumenTypetListModel.setConfigLevel(dynamicDocumentType.getConfigLevel());
		wsDynamicDocumenTypetListModel.setDocumentTypeId(dynamicDocumentType.getId());
		wsDynamicDocumenTypetListModel.setTypeName(dynamicDocumentType.getTypeName());
		wsDynamicDocumenTypetListModel.setWhetherDeletable(dynamicDocumentType.getWhetherDeletable());
		wsDynamicDocumenTypetListModel.setWhetherEditable(dynamicDocumentType.getWhetherEditable());
		wsDynamicDocumenTypetListModel.setAvailableForAdhoc(dynamicDocumentType.getAvailableForAdhoc());
		wsDynamicDocumenTypetListModel.setTypeCode(dynamicDocumentType.getTypeCode());
		return wsDynamicDocumenTypetListModel;
	}
	
	public static final WSDynamicDocumentType convertToWS(final DynamicDocumentType dynamicDocumentType) {
		WSDynamicDocumentType wsDynamicDocumentType = new WSDynamicDocumentType();
		wsDynamicDocumentType.setConfigLevel(dynamicDocumentType.getConfigLevel());
		wsDynamicDocumentType.setDocumentTypeId(dynamicDocumentType.getId());
		wsDynamicDocumentType.setTypeName(dynamicDocumentType.getTypeName());
		// Collecting into a HashSet means two links to the same provider yield a single id.
		Set<Long> dataProviderIds = new HashSet<>();
		Set<DocumentDataProvider> documentDataProviders = dynamicDocumentType.getDocumentDataProviders();
		for (DocumentDataProvider documentDataProvider : documentDataProviders) {
			dataProviderIds.add(documentDataProvider.getDocumentTemplateDataProvider().getId());
		}
		wsDynamicDocumentType.setDataProviders(dataProviderIds);
		wsDynamicDocumentType.setAvailableForAdhoc(dynamicDocumentType.getAvailableForAdhoc());
		wsDynamicDocumentType.setTypeCode(dynamicDocumentType.getTypeCode());
		return wsDynamicDocumentType;
	}
	
	/**
	 * Mutates and returns the entity it is given, so the caller must pass a non-null type whose
	 * provider set is non-null, because that set is iterated and edited in place.
	 */
	public static final DynamicDocumentType convertToDomain(final WSDynamicDocumentType wsDynamicDocumentType, final DynamicDocumentType dynamicDocumentType) {
		
		dynamicDocumentType.setConfigLevel(wsDynamicDocumentType.getConfigLevel());
		dynamicDocumentType.setId(wsDynamicDocumentType.getDocumentTypeId());
		dynamicDocumentType.setTypeName(wsDynamicDocumentType.getTypeName());
		dynamicDocumentType.setAvailableForAdhoc(wsDynamicDocumentType.getAvailableForAdhoc());
		dynamicDocumentType.setTypeCode(wsDynamicDocumentType.getTypeCode());
		
		// A null requested id set fails below. An empty set removes every existing link and adds
		// none.
		Set<Long> dataProviderIds = wsDynamicDocumentType.getDataProviders();
		Set<Long> existingDataProviderIds = new HashSet<>();
		Set<DocumentDataProvider> documentDataProviders = dynamicDocumentType.getDocumentDataProviders();
		Set<DocumentDataProvider> itemstoRemove = new HashSet<>();
		// Example: with existing links to providers 1 and 2 and requested ids 2 and 3, the link to
		// 2 is kept, the link to 1 is marked for removal, and 3 is left to be added after the
		// loop.
		for (DocumentDataProvider documentDataProvider : documentDataProviders) {
			if (dataProviderIds.contains(documentDataProvider.getDocumentTemplateDataProvider().getId())) {
				existingDataProviderIds.add(documentDataProvider.getDocumentTemplateDataProvider().getId());
			} else {
				itemstoRemove.add(documentDataProvider);
			}
		}
		// Removal happens after the loop because removing from the set while iterating over it
		// would typically throw ConcurrentModificationException.
		documentDataProviders.removeAll(itemstoRemove);
		for (Long dataProviderId : dataProviderIds) {
			if (!existingDataProviderIds.contains(dataProviderId)) {
				// Each new link points to a provider stub holding only its id, and back to this
				// document type.
				DocumentTemplateDataProvider documentTemplateDataProvider = new DocumentTemplateDataProvider();
				documentTemplateDataProvider.setId(dataProviderId);
				DocumentDataProvider documentDataProvider = new DocumentDataProvider();
				documentDataProvider.setDocumentTemplateDataProvider(documentTemplateDataProvider);
				documentDataProvider.setDynamicDocumentType(dynamicDocumentType);
				documentDataProviders.add(documentDataProvider);
			}
		}

		dynamicDocumentType.setDocumentDataProviders(documentDataProviders);

		return dynamicDocumentType;
	}
}
