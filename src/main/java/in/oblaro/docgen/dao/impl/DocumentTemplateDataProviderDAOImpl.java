/*
 * Lists every document template data provider through a criteria with no restrictions, run in the
 * current session from BaseDAO.
 */
package in.oblaro.docgen.dao.impl;

import in.oblaro.docgen.dao.DocumentTemplateDataProviderDAO;
import in.oblaro.docgen.domain.DocumentTemplateDataProvider;
import in.oblaro.docgen.exception.DynamicDocumentException;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository
public class DocumentTemplateDataProviderDAOImpl extends BaseDAO implements DocumentTemplateDataProviderDAO {

	@SuppressWarnings("unchecked")
	@Override
	public List<DocumentTemplateDataProvider> findAll() throws DynamicDocumentException {
		// No filter or order is added, so the list comes back in whatever order the database
		// returns.
		Criteria criteria = getCriteria(DocumentTemplateDataProvider.class);
		return (List<DocumentTemplateDataProvider>) criteria.list();
	}

}
