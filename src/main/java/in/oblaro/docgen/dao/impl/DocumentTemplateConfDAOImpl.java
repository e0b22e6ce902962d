/*
 * Stores and looks up document templates and the owner configurations that point an owner at a
 * template for a document type. Lookups by owner go through DocumentOwnerConfiguration and return
 * its templateId, which is the template itself. Default lookups query DocumentTemplateConf
 * directly by its whetherDefault flag. create and update first run checkDocumentTemplateUnique, so
 * a name and type pair can belong to only one template. findAll returns one page of templates and
 * findAllRecordCount the total for the same filters.
 */
package in.oblaro.docgen.dao.impl;

import in.oblaro.docgen.dao.DocumentTemplateConfDAO;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.JasperTemplateConf;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("documentTemplateConfDAO")
public class DocumentTemplateConfDAOImpl extends BaseDAO implements DocumentTemplateConfDAO {

	@Override
	public DocumentTemplateConf findById(Long documentTemplateConfId) throws DynamicDocumentException {
		// Session.get returns null when no row has this id.
		return (DocumentTemplateConf) getCrntSession().get(DocumentTemplateConf.class, documentTemplateConfId);
	}

	@Override
	public JasperTemplateConf findJasperTemplateConfById(Long templateConfigId) throws DynamicDocumentException {
		return (JasperTemplateConf) getCrntSession().get(JasperTemplateConf.class, templateConfigId);
	}

	@Override
	public DocumentTemplateConf findDocumentTemplateConf(String documentTypeCode, Long ownerId, String ownerType) throws DynamicDocumentException {
		// Finds the owner's configuration for the type code and returns the template it points to,
		// or null when there is none.
		Criteria criteria = getCrntSession().createCriteria(DocumentOwnerConfiguration.class, "doc");
		criteria.createAlias("doc.templateId", "dtc", JoinType.INNER_JOIN);
		criteria.createAlias("doc.documentTypeId", "dt", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("dt.typeCode", documentTypeCode));
		criteria.add(Restrictions.eq("doc.ownerId", ownerId));
		// For offer letters, only a configuration flagged to use the default template matches.
		if("OFFER_LETTER".equals(documentTypeCode)) 
			criteria.add(Restrictions.eq("doc.useDefaultTemplate", Boolean.TRUE));
		
		// uniqueResult allows at most one match, and Hibernate throws if an owner has several
		// configurations for this type.
		DocumentOwnerConfiguration documentOwnerConfiguration = (DocumentOwnerConfiguration) criteria.uniqueResult();
		if (documentOwnerConfiguration == null) {
			return null;
		}
		
		return documentOwnerConfiguration.getTemplateId();
	}

	@Override
	public DocumentTemplateConf findDefaultDocumentTemplateConf(String documentTypeCode) throws DynamicDocumentException {
		Criteria criteria = getCrntSession().createCriteria(DocumentTemplateConf.class, "dtc");
		criteria.createAlias("dtc.documentType", "dt", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("dt.typeCode", documentTypeCode));
		// The default template of a type is the one with whetherDefault set. More than one would
		// make uniqueResult throw.
		criteria.add(Restrictions.eq("dtc.whetherDefault", Boolean.TRUE));

		return (DocumentTemplateConf) criteria.uniqueResult();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<DocumentTemplateConf> findAll(Long documentTypeId, String templateName, DataListCriteria dataListCriteria) throws DynamicDocumentException {
		Criteria criteria = getCriteria(DocumentTemplateConf.class);

		criteria.createAlias("documentType", "dt", JoinType.INNER_JOIN);

		// ilike compares case-insensitively and uses the value as the pattern, so a partial match
		// needs wildcards in templateName. An empty or null name adds no filter.
		if (!StringUtils.isEmpty(templateName)) {
			criteria.add(Restrictions.ilike("templateName", templateName));
		}

		if (documentTypeId != null) {
			criteria.add(Restrictions.eq("documentType.id", documentTypeId));
		}

		// Adds the requested sort orders and, unless recordPerPage is -1, a page window. For
		// example, pageNo 3 with 20 per page starts at row 40 and takes 20 rows.
		populatePaginationCriteria(dataListCriteria, criteria);
		
		return (List<DocumentTemplateConf>) criteria.list();
	}

	@Override
	public Long findAllRecordCount(Long documentTypeId, String templateName) throws DynamicDocumentException {
		Criteria criteria = getCriteria(DocumentTemplateConf.class);

		if (!StringUtils.isEmpty(templateName)) {
			criteria.add(Restrictions.ilike("templateName", templateName));
		}

		if (documentTypeId != null) {
			criteria.add(Restrictions.eq("documentType.id", documentTypeId));
		}
		
		// Uses the templateName and documentTypeId filters of findAll without sorting or paging
		// and counts the matching rows in the database. The count is narrowed to int before being
		// widened to Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		
		return (long) totalRecord;
	}

	private void checkDocumentTemplateUnique(DocumentTemplateConf documentTemplateConf) throws DynamicDocumentException {
		Criteria criteria = getCriteria(DocumentTemplateConf.class);

		// Uniqueness is judged on the pair of templateName and templateType.
		criteria.add(Restrictions.eq("templateName", documentTemplateConf.getTemplateName()));
		criteria.add(Restrictions.eq("templateType", documentTemplateConf.getTemplateType()));
		// For a template that is already saved, its own row is excluded, so updating it without
		// renaming does not clash with itself.
		if (documentTemplateConf.getId() != null) {
			criteria.add(Restrictions.ne("id", documentTemplateConf.getId()));
		}

		@SuppressWarnings("rawtypes")
		int size = criteria.list().size();
		if (size != 0) {
			throw new DynamicDocumentException("document_template_name_is_not_unique");
		}
	}

	@Override
	public Long create(DocumentTemplateConf documentTemplateConf) throws DynamicDocumentException {
		checkDocumentTemplateUnique(documentTemplateConf);

		Long id = null;
		Session session = getCrntSession();
		try {
			// save returns the generated identifier, cast to Long.
			id = (Long) session.save(documentTemplateConf);
			// Flushing sends the insert now, so database errors surface inside this try and are
			// wrapped in DynamicDocumentException.
			session.flush();
			
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new DynamicDocumentException("failed_to_insert  " + documentTemplateConf, e);
		}
		
		return id;
	}

	@Override
	public DocumentTemplateConf update(DocumentTemplateConf documentTemplateConf) throws DynamicDocumentException {
		checkDocumentTemplateUnique(documentTemplateConf);

		try {
			// merge copies the state onto a managed instance and returns it, so callers should
			// keep the returned object, not the argument.
			return (DocumentTemplateConf) getCrntSession().merge(documentTemplateConf);
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new DynamicDocumentException("exception_while_updating_entity", e);
		}
	}
	
	@Override
	public void delete(Long templateId) throws DynamicDocumentException {
		try {
			// load may hand back a proxy without reading the row, so a missing id need not fail on
			// this line.
			DocumentTemplateConf documentTemplateConf = (DocumentTemplateConf) getCrntSession().load(DocumentTemplateConf.class, templateId);
			getCrntSession().delete(documentTemplateConf);
		} catch (HibernateException e) {
			throw new DynamicDocumentException("exception_while_deleting_entity", e);
		}
	}
	
	@Override
	public DocumentTemplateConf findDefaultDocumentTemplateConf(Long documentTypeId) throws DynamicDocumentException {
		Criteria criteria = getCrntSession().createCriteria(DocumentTemplateConf.class, "dtc");

		// Follows the same default rule as the type-code overload but filters on the type's id
		// without a join.
		criteria.add(Restrictions.eq("dtc.documentType.id", documentTypeId));
		criteria.add(Restrictions.eq("dtc.whetherDefault", Boolean.TRUE));

		return (DocumentTemplateConf) criteria.uniqueResult();
	}

	@Override
	public DocumentTemplateConf findDocumentTemplateConfByDocumentOwnerConfigId(Long documentOwnerConfigId)
			throws DynamicDocumentException {
		Criteria criteria = getCrntSession().createCriteria(DocumentOwnerConfiguration.class, "doc");
		criteria.createAlias("doc.templateId", "t",JoinType.INNER_JOIN);
		// This join is inner, so a configuration whose template has no document type yields null.
		criteria.createAlias("t.documentType", "dt", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("doc.id", documentOwnerConfigId));

		DocumentOwnerConfiguration documentOwnerConfiguration = (DocumentOwnerConfiguration) criteria.uniqueResult();
		return documentOwnerConfiguration != null ? documentOwnerConfiguration.getTemplateId() : null;
	}

	@Override
	public Map<String, String> findUITranslationByKeyandType(String key, String type) {
		Map<String, String> translation = new HashMap<String, String>();
		String sql = "select defaultValue, customerDefineValue from ui_translation where keyName = :key and objectName = :type";
		
		SQLQuery query = getCrntSession().createSQLQuery(sql);
		query.setParameter("key", key);
		query.setParameter("type", type);
		
		String defaultValue = "";
		String customerDefinedValue = "";
		@SuppressWarnings("unchecked")
		List<Object[]> rows = query.list();
		// If several rows match, the values of the last row are kept.
		for (Object[] row : rows){
			// Null columns become empty strings.
			defaultValue = Objects.toString(row[0], "");
			customerDefinedValue = Objects.toString(row[1], "");
		}
		
		// The map is filled only when at least one value is non-blank after trimming. Otherwise an
		// empty map, not null, is returned. For example, a defaultValue of "  " with a null
		// customer value gives an empty map.
		if(!defaultValue.trim().equals("") || !customerDefinedValue.trim().equals("")) {
			translation.put("defaultValue", defaultValue);
			translation.put("customerDefinedValue", customerDefinedValue);
		}
		return translation;
	}
	
	@Override
	public List<DocumentOwnerConfiguration> findByCriteria(Long templateId, Long documentTypeId, List<Long> academyLocationIdList) {

		Criteria criteria = getCriteria(DocumentOwnerConfiguration.class);
		
		// Outer joins keep configurations whose related rows are missing, unless a filter below on
		// that alias requires a match.
		criteria.createAlias("templateId", "templateId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentTypeId", "documentTypeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentOwnerConfigAcademyLocation", "documentOwnerConfigAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty location list leaves owners unfiltered.
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("ownerId", academyLocationIdList));
		}
		
		if (templateId != null) {
			criteria.add(Restrictions.eq("templateId.id", templateId));
		}
		
		if (documentTypeId != null) {
			criteria.add(Restrictions.eq("documentTypeId.id", documentTypeId));
		}

		// Folds repeated rows from the academy location join back to one configuration each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return  criteria.list();
	}
	
	
	@Override
	public List<Long> findDOCByDocumentTypeAndTemplate(Long documentTypeId, Long templateId) {

		Criteria criteria = getCriteria(DocumentOwnerConfiguration.class);
		
		criteria.createAlias("templateId", "templateId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentTypeId", "documentTypeId", JoinType.LEFT_OUTER_JOIN);
		
		if (templateId != null) {
			criteria.add(Restrictions.eq("templateId.id", templateId));
		}
		
		if (documentTypeId != null) {
			criteria.add(Restrictions.eq("documentTypeId.id", documentTypeId));
		}

		// Returns only the owner ids. With both filters null, every configuration's owner id is
		// returned, and an owner with several configurations appears more than once.
		criteria.setProjection(Projections.property("ownerId"));
		
		return  criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, DocumentTemplateConf> findDocumentTemplateConfByOwnerIds(String documentTypeCode, Set<Long> ownerIds, String ownerType) throws DynamicDocumentException {
		Map<Long, DocumentTemplateConf> map = new HashMap<Long, DocumentTemplateConf>();
		Criteria criteria = getCrntSession().createCriteria(DocumentOwnerConfiguration.class, "doc");
		criteria.createAlias("doc.templateId", "dtc", JoinType.INNER_JOIN);
		criteria.createAlias("doc.documentTypeId", "dt", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("dt.typeCode", documentTypeCode));
		// Owners with no configuration for this type are absent from the map.
		criteria.add(Restrictions.in("doc.ownerId", ownerIds));
		List<DocumentOwnerConfiguration> list =  (List<DocumentOwnerConfiguration>)criteria.list();
		// When an owner has more than one configuration, the one listed last wins, and the query
		// sets no order.
		list.forEach( ownerConfiguration -> map.put(ownerConfiguration.getOwnerId(), ownerConfiguration.getTemplateId()));
		return map;
	}

	@Override
	public DocumentTemplateConf findDocumentTemplateConfByOwnerConf(String documentTypeCode, Long ownerConfId, Long ownerId) throws DynamicDocumentException {
		Criteria criteria = getCrntSession().createCriteria(DocumentOwnerConfiguration.class, "doc");
		criteria.createAlias("doc.templateId", "dtc", JoinType.INNER_JOIN);
		criteria.createAlias("doc.documentTypeId", "dt", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("dt.typeCode", documentTypeCode));
		// The configuration id, owner id and type code must all match, or null is returned.
		criteria.add(Restrictions.eq("doc.id", ownerConfId));
		criteria.add(Restrictions.eq("doc.ownerId", ownerId));
		DocumentOwnerConfiguration documentOwnerConfiguration = (DocumentOwnerConfiguration) criteria.uniqueResult();
		if (documentOwnerConfiguration == null) {
			return null;
		}
		return documentOwnerConfiguration.getTemplateId();
	}
	

}
