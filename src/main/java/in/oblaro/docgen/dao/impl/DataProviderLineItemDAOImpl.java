/*
 * Reads the line items of a data provider and runs caller-supplied SQL, returning each row as a
 * map from column name to value. fetchUniqueResult is built on fetchResultList, and both run in
 * the session from BaseDAO's getCrntSession.
 */
package in.oblaro.docgen.dao.impl;

import in.oblaro.docgen.dao.DataProviderLineItemDAO;
import in.oblaro.docgen.domain.DataProviderLineItem;
import in.oblaro.docgen.exception.DynamicDocumentException;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.AliasToEntityMapResultTransformer;
import org.springframework.stereotype.Repository;

@Repository("dataProviderLineItemDAO")
public class DataProviderLineItemDAOImpl extends GenericDAOImpl<DataProviderLineItem, Long> implements DataProviderLineItemDAO {

	public DataProviderLineItemDAOImpl() {
		super(DataProviderLineItem.class);
	}

	@Override
	public List<DataProviderLineItem> findAllDataProviderLineItem(Long dataProviderId, String orderByAttribute, Boolean ascending) {
		Criteria criteria = getCriteria(DataProviderLineItem.class);
		// Matches on the id of the documentDataProviderId association, so only that provider's
		// line items come back.
		criteria.add(Restrictions.eq("documentDataProviderId.id", dataProviderId));

		// ascending is unboxed here, so callers must pass a non-null flag.
		if (ascending) {
			criteria.addOrder(Order.asc(orderByAttribute));
		} else {
			criteria.addOrder(Order.desc(orderByAttribute));
		}
		
		return criteria.list();
	}
	
	@Override
	public Map<String, Object> fetchUniqueResult(String sqlQuery) throws DynamicDocumentException {
		// No parameters are bound, so sqlQuery must not contain named parameters. Only the first
		// row is kept, and an empty result gives null.
		List<Map<String, Object>> resultRecords = fetchResultList(sqlQuery, Collections.emptyMap());
		
		return resultRecords.isEmpty() ? null : resultRecords.get(0);
	}

	@Override
	public List<Map<String, Object>> fetchResultList(String sqlQuery, Map<String, Object> queryParams) throws DynamicDocumentException {
		SQLQuery query = getCrntSession().createSQLQuery(sqlQuery);
		// Each named parameter in the SQL is bound from the map entry with the same key.
		query.setProperties(queryParams);
		// Turns each row into a map from column alias to value.
		query.setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
		
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> resultRecords = query.list();
		
		return resultRecords;
	}
}
