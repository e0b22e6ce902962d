/*
 * Hibernate data access for document types. A filtered, paged list and a count share the same
 * level and type-code filters. Create and update first reject any name or code that another type
 * already uses, then call the inherited save. Lookup methods load a type together with its data
 * providers, list types by level ordered by name, or read a type's level alone.
 */
package in.oblaro.docgen.dao.impl;

import in.oblaro.docgen.dao.DynamicDocumentTypeDAO;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("dynamicDocumentTypeDAO")
public class DynamicDocumentTypeDAOImpl extends GenericDAOImpl<DynamicDocumentType, Long> implements DynamicDocumentTypeDAO {

    public DynamicDocumentTypeDAOImpl() {
        super(DynamicDocumentType.class);
    }

    /**
     * The left join keeps types that have no data providers, and DISTINCT_ROOT_ENTITY folds the
     * rows repeated per provider into one entity, so uniqueResult returns it, or null when the id
     * is absent.
     */
    @Override
    public DynamicDocumentType loadDocumentTypeWithProviders(Long documentTypeId) throws DynamicDocumentException {
        Criteria criteria = getCriteria();
        criteria.createAlias("documentDataProviders", "documentDataProviders", JoinType.LEFT_OUTER_JOIN);
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        criteria.add(Restrictions.eq("id", documentTypeId));
        return (DynamicDocumentType) criteria.uniqueResult();
    }

    @Override
    public List<DynamicDocumentType> findAll(String typeCode, DocumentTypeConfigLevelEnum documentTypeConfigLevelEnum, DataListCriteria dataListCriteria) throws DynamicDocumentException {
        Criteria criteria = getCriteria();
        if (documentTypeConfigLevelEnum != null) {
            criteria.add(Restrictions.eq("configLevel", documentTypeConfigLevelEnum));
        }
        // ilike is a case-insensitive match, so without wildcards in typeCode it finds codes equal
        // to it ignoring case. An empty or null code skips the filter.
        if (!StringUtils.isEmpty(typeCode)) {
            criteria.add(Restrictions.ilike("typeCode", typeCode));
        }
        populatePaginationCriteria(dataListCriteria, criteria);
        criteria.addOrder(Order.asc("typeName"));
        return criteria.list();
    }

    /**
     * The typeName argument filters typeCode, the same column that findAll filters, so this count
     * matches the size of the unpaged list.
     */
    @Override
    public Long findAllRecordCount(String typeName, DocumentTypeConfigLevelEnum documentTypeConfigLevelEnum) throws DynamicDocumentException {
        Criteria criteria = getCriteria();

        if (documentTypeConfigLevelEnum != null) {
            criteria.add(Restrictions.eq("configLevel", documentTypeConfigLevelEnum));
        }
        if (!StringUtils.isEmpty(typeName)) {
            criteria.add(Restrictions.ilike("typeCode", typeName));
        }
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    /**
     * Name and code are both checked before saving, and either conflict throws the same
     * document_type_is_not_unique key.
     */
    @Override
    public Long create(DynamicDocumentType documentType) throws DynamicDocumentException {
        checkDocumentTypeUniqueName(documentType);
        checkDocumentTypeUniqueCode(documentType);
        return super.create(documentType);
    }

    @Override
    public DynamicDocumentType update(DynamicDocumentType documentType) throws DynamicDocumentException {
        checkDocumentTypeUniqueName(documentType);
        checkDocumentTypeUniqueCode(documentType);
        return super.update(documentType);
    }

    /**
     * When the type already has an id, that row is excluded, so an update that keeps its own name
     * passes. A new type with a null id is compared against every row.
     */
    @Override
    public void checkDocumentTypeUniqueName(DynamicDocumentType dynamicDocumentType) throws DynamicDocumentException {
            Criteria criteria = getCriteria();
            criteria.add(Restrictions.eq("typeName", dynamicDocumentType.getTypeName()));
            if (dynamicDocumentType.getId() != null) {
                criteria.add(Restrictions.ne("id", dynamicDocumentType.getId()));
            }
            int size = criteria.list().size();
            if (size != 0) {
                throw new DynamicDocumentException("document_type_is_not_unique");
            }
        }

    /**
     * Uses the same self-exclusion rule as the name check, but compares the type code with an
     * exact, case-sensitive equality, unlike the ilike filter in findAll.
     */
    @Override
    public void checkDocumentTypeUniqueCode(DynamicDocumentType dynamicDocumentType) throws DynamicDocumentException {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("typeCode", dynamicDocumentType.getTypeCode()));
        if (dynamicDocumentType.getId() != null) {
            criteria.add(Restrictions.ne("id", dynamicDocumentType.getId()));
        }
        int size = criteria.list().size();
        if (size != 0) {
            throw new DynamicDocumentException("document_type_is_not_unique");
        }
    }

    /**
     * A null level returns every type. The results are always ordered by typeName, ascending.
     */
    @Override
    public List<DynamicDocumentType> findAllByConfigLevel(DocumentTypeConfigLevelEnum documentTypeConfigLevelEnum) throws DynamicDocumentException {
        Criteria criteria = getCriteria();
        if (documentTypeConfigLevelEnum != null) {
            criteria.add(Restrictions.eq("configLevel", documentTypeConfigLevelEnum));
        }
        criteria.addOrder(Order.asc("typeName"));
        return criteria.list();
    }

    /**
     * The projection returns only the configLevel column, which is cast to the enum, or null when
     * no type has this id.
     */
    @Override
    public DocumentTypeConfigLevelEnum findConfigLevelById(Long id) throws DynamicDocumentException {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("id", id));
        criteria.setProjection(Projections.property("configLevel"));
        return (DocumentTypeConfigLevelEnum) criteria.uniqueResult();
    }
}
