/*
 * Queries the document data providers attached to a document type. It joins through each
 * provider's template data provider and, where needed, its line items and their translations. Each
 * method builds a fresh Criteria from BaseDAO's getCriteria and runs it in the current session.
 * findAll passes its criteria to the inherited executeCriteria instead of listing it directly.
 * Several methods fold the repeated root rows that collection joins produce back into one entity
 * each.
 */
package in.oblaro.docgen.dao.impl;

import in.oblaro.docgen.dao.DocumentDataProviderDAO;
import in.oblaro.docgen.domain.DocumentDataProvider;
import in.oblaro.docgen.exception.DynamicDocumentException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("documentDataProviderDAO")
public class DocumentDataProviderDAOImpl extends GenericDAOImpl<DocumentDataProvider, Long> implements DocumentDataProviderDAO {

	public DocumentDataProviderDAOImpl() {
		super(DocumentDataProvider.class);
	}

	@Override
	public List<DocumentDataProvider> findDocumentDataProvidersByDocumentTypeId(Long documentTypeId) throws DynamicDocumentException {
		Criteria criteria = getCriteria(DocumentDataProvider.class);

		// Both joins are inner, so a provider whose template data provider has no line items is
		// left out entirely.
		criteria.createAlias("documentTemplateDataProvider", "dtdp", JoinType.INNER_JOIN);
		criteria.createAlias("dtdp.dataProviderLineItems", "dtpli", JoinType.INNER_JOIN);
		
		criteria.add(Restrictions.eq("dynamicDocumentType.id", documentTypeId));
		// The line item join yields one row per line item, and this folds them back to one
		// provider each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("dtdp.priority"));

		return criteria.list();
	}

	@Override
	public List<DocumentDataProvider>  findAll() throws DynamicDocumentException {

		Criteria criteria = getCriteria(DocumentDataProvider.class);
		// The left outer join keeps providers that have no params.
		criteria.createAlias("documentDataProviderParams", "documentDataProviderParams", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return executeCriteria(criteria);
	}
	
	@Override
	public List<DocumentDataProvider> loadDocumentDataProvidersAndTranslations(Long documentTypeId) throws DynamicDocumentException {
		Criteria criteria = getCriteria(DocumentDataProvider.class);

		criteria.createAlias("documentTemplateDataProvider", "dtdp");
		// Line items and translations are outer-joined here, so providers without them are still
		// returned. The first alias uses the default inner join.
		criteria.createAlias("dtdp.dataProviderLineItems", "lineItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lineItems.templateDataParamTranslations", "translations", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("dynamicDocumentType.id", documentTypeId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

	@Override
	public Boolean isCommentDataProviderByProvideName(Long documentTypeId, String providerName) {
		Criteria criteria = getCriteria(DocumentDataProvider.class);
		criteria.createAlias("documentTemplateDataProvider", "dtdp");
		criteria.createAlias("dynamicDocumentType", "dct");
		criteria.add(Restrictions.eq("dct.id", documentTypeId));
		criteria.add(Restrictions.eq("dtdp.providerName", providerName));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		@SuppressWarnings("unchecked")
		List<DocumentDataProvider> list = criteria.list();
		
		// Returns true when at least one provider of that type has a template data provider with
		// the given name.
		if(list.size() > 0) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public List<DocumentDataProvider> getDataProvidersByDocumentTypeIds(List<Long> documentTypeId) {
		Criteria criteria = getCriteria(DocumentDataProvider.class);
		criteria.createAlias("documentTemplateDataProvider", "dtdp",JoinType.INNER_JOIN);
		criteria.createAlias("dynamicDocumentType", "dct");
		criteria.add(Restrictions.in("dct.id", documentTypeId));
		// Only providers whose template data provider has this exact name are returned.
		criteria.add(Restrictions.eq("dtdp.providerName", "Certificate Comment Data Provider"));
		return criteria.list();
	}

	@Override
	public List<DocumentDataProvider> getInactiveAdmissionDataDataProvidersByDocumentTypeIds(List<Long> documentTypeId) {
		Criteria criteria = getCriteria(DocumentDataProvider.class);
		criteria.createAlias("documentTemplateDataProvider", "dtdp",JoinType.INNER_JOIN);
		criteria.createAlias("dynamicDocumentType", "dct");
		criteria.add(Restrictions.in("dct.id", documentTypeId));
		// Either spelling of the provider name matches.
		criteria.add(Restrictions.or(Restrictions.eq("dtdp.providerName", "Inactive Admission Data Providers"),Restrictions.eq("dtdp.providerName", "INACTIVE_ADMISSION_DATA_PROVIDERS")));

		return criteria.list();
	}
}
