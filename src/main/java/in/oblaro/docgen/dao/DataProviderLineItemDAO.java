/*
 * DAO contract for DataProviderLineItem on top of GenericDAO. It adds a filtered listing and two
 * raw SQL fetches that return rows as string-keyed maps: one row, or a list with named parameters.
 */
package in.oblaro.docgen.dao;

import in.oblaro.docgen.domain.DataProviderLineItem;
import in.oblaro.docgen.exception.DynamicDocumentException;

import java.util.List;
import java.util.Map;

public interface DataProviderLineItemDAO extends GenericDAO<DataProviderLineItem, Long> {

     List<DataProviderLineItem> findAllDataProviderLineItem(Long propertyId, String name, Boolean completed);

     Map<String, Object> fetchUniqueResult(String sqlQueryString) throws DynamicDocumentException;

     List<Map<String, Object>> fetchResultList(String sqlQueryString, Map<String, Object> queryParams) throws DynamicDocumentException;
}
