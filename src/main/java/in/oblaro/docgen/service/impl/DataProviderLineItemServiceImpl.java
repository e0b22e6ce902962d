/*
 * Runs a line item's configured SQL: the select text is taken as is, and an optional where clause
 * has each named binding replaced by a numbered named parameter whose value comes from the
 * document context map. Line items are fetched ordered by their executionOrder, and the DAO
 * executes the assembled query with the collected parameters inside a read-only transaction.
 */
package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.dao.DataProviderLineItemDAO;
import in.oblaro.docgen.domain.DataProviderLineItem;
import in.oblaro.docgen.domain.SqlQueryConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.service.DataProviderLineItemService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service("dataProviderLineItemService")
public class DataProviderLineItemServiceImpl implements DataProviderLineItemService {
	@Autowired
	private DataProviderLineItemDAO dataProviderLineItemDAO;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DataProviderLineItem> findDataProviderLineItems(Long dataProviderId) throws DynamicDocumentException {
		return this.dataProviderLineItemDAO.findAllDataProviderLineItem(dataProviderId, "executionOrder", Boolean.TRUE);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map<String, Object>> executeDataProvideLineItem(DataProviderLineItem dataProviderLineItem, Map<String, Object> documentTemplateContextMap) throws DynamicDocumentException {
		SqlQueryConf sqlQueryConf = dataProviderLineItem.getSqlQueryConf();
		StringBuilder sqlQueryBuffer = new StringBuilder(sqlQueryConf.getSqlSelectQueryDef());
		Map<String, Object> queryParams = new HashMap<>();
		if(!StringUtils.isEmpty(sqlQueryConf.getSqlWhereQueryDef())) {
			String[] whereClauseReplacements = prepareWhereClauseElementsToReplace(dataProviderLineItem);
			Assert.notEmpty(whereClauseReplacements);
			String sqlQueryWhereClause = buildSQLWherePartString(sqlQueryConf.getSqlWhereQueryDef(), whereClauseReplacements, documentTemplateContextMap, queryParams);
			sqlQueryBuffer.append(" " + sqlQueryWhereClause);
		}
		return this.dataProviderLineItemDAO.fetchResultList(sqlQueryBuffer.toString(), queryParams);
	}

	/**
	 * A where clause without a binding definition is reported with the line item id; a definition
	 * of only commas splits to an empty array and fails the assertion in the caller.
	 */
	private String[] prepareWhereClauseElementsToReplace(DataProviderLineItem dataProviderLineItem) throws DynamicDocumentException {
		SqlQueryConf sqlQueryConf = dataProviderLineItem.getSqlQueryConf();
		if(StringUtils.isEmpty(sqlQueryConf.getWhereClauseBindingDef())) {
			Throwable t = new Throwable("Query Id:=" + dataProviderLineItem.getId());
			throw new DynamicDocumentException("document-generator-where-binding-not-defined", t);
		}
		return StringUtils.split(sqlQueryConf.getWhereClauseBindingDef(), ",");
	}

	private String buildSQLWherePartString(String sqlWhereClause, String[] whereClauseReplacements, Map<String, Object> documentTemplateContextMap, Map<String, Object> queryParams) throws DynamicDocumentException{
		String sqlQueryWhereClause = sqlWhereClause;
		for (String whereClauseReplacement : whereClauseReplacements) {
			// A binding absent from the context, null, or rendering as empty text falls back to
			// the PRM_ADMISSION_ID value, and the query fails only if that is also empty.
			String replacementValue = documentTemplateContextMap.get(whereClauseReplacement)!=null?documentTemplateContextMap.get(whereClauseReplacement).toString():"";
			if(replacementValue.isEmpty()) {
				replacementValue = documentTemplateContextMap.get("PRM_ADMISSION_ID")!=null?documentTemplateContextMap.get("PRM_ADMISSION_ID").toString():"";
			}
			if(StringUtils.isEmpty(replacementValue)) {
				throw new DynamicDocumentException("failed_to_find_replacement_for_param"+whereClauseReplacement);
			}
			// the value is bound as a parameter, in place of the placeholder with or without its quotes
			String queryParam = "param" + queryParams.size();
			queryParams.put(queryParam, replacementValue);
			// Parameter names are numbered from the map size, so they stay unique: binding PRM_X
			// in "s.id = 'PRM_X'" becomes "s.id = :param0" with param0 holding the context value,
			// and the next binding gets param1.
			sqlQueryWhereClause = sqlQueryWhereClause.replace("'" + whereClauseReplacement + "'", ":" + queryParam).replace(whereClauseReplacement, ":" + queryParam);
		}
		return sqlQueryWhereClause;
	}

}
