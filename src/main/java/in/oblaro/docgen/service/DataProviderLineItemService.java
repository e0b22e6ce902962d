/*
 * Contract for reading a data provider's line items and for running one line item against a
 * template context map. Running a line item yields a list of rows, each a String-keyed map.
 */
package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DataProviderLineItem;
import in.oblaro.docgen.exception.DynamicDocumentException;

import java.util.List;
import java.util.Map;

public interface DataProviderLineItemService {

	List<DataProviderLineItem> findDataProviderLineItems(Long dataProviderId) throws DynamicDocumentException;

	List<Map<String, Object>> executeDataProvideLineItem(DataProviderLineItem dataProviderLineItem, Map<String, Object> documentTemplateContextMap) throws DynamicDocumentException;
}
