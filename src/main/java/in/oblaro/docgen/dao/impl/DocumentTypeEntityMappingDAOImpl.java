/*
 * Hibernate data access for owner configurations, each linking a document type and a template to
 * an owner, optionally scoped by a flag colour. Most list and count methods build Criteria queries
 * that inner-join the type and template and add a filter only for each non-null argument, so a
 * list and its count agree when given the same filters. Create and update run a uniqueness check
 * first, which throws DynamicDocumentException before the inherited save if it fails. Two native
 * SQL lookups read link columns from other tables.
 */
package in.oblaro.docgen.dao.impl;

import in.oblaro.docgen.dao.DocumentTypeEntityMappingDAO;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMapping;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.springframework.stereotype.Repository;

@Repository("documentTypeEntityMappingDAO")
public class DocumentTypeEntityMappingDAOImpl extends GenericDAOImpl<DocumentOwnerConfiguration, Long> implements DocumentTypeEntityMappingDAO {

    public DocumentTypeEntityMappingDAOImpl() {
        super(DocumentOwnerConfiguration.class);
    }

    /**
     * The inner joins leave out configurations that lack a type or a template. flagColorIds must
     * not be null, and an empty list skips the flag-colour filter. When that filter applies,
     * DISTINCT_ROOT_ENTITY collapses rows repeated by the joins into one entity each. Pagination
     * is added only when dataListCriteria is given.
     */
    @Override
    public List<DocumentOwnerConfiguration> findAll(Long ownerId, DocumentTypeConfigLevelEnum configLevel, DataListCriteria dataListCriteria, List<Long> flagColorIds) throws DynamicDocumentException {
        Criteria criteria = getCriteria();
        criteria.createAlias("documentTypeId", "dt", JoinType.INNER_JOIN);
        criteria.createAlias("templateId", "t", JoinType.INNER_JOIN);
        if (configLevel != null) {
            criteria.add(Restrictions.eq("dt.configLevel", configLevel));
        }
        if (ownerId != null) {
            criteria.add(Restrictions.eq("ownerId", ownerId));
        }
        if (!flagColorIds.isEmpty()) {
            criteria.add(Restrictions.in("flagColorId", flagColorIds));
            criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        }
        if (dataListCriteria != null) {
            populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    /**
     * Uses the same joins and optional owner and level filters as findAll, but has no flag-colour
     * filter and keeps only rows whose whetherActive is true.
     */
    @Override
    public List<DocumentOwnerConfiguration> findAlMappedDocs(Long ownerId, DocumentTypeConfigLevelEnum configLevel, DataListCriteria dataListCriteria) throws DynamicDocumentException {
        Criteria criteria = getCriteria();
        criteria.createAlias("documentTypeId", "dt", JoinType.INNER_JOIN);
        criteria.createAlias("templateId", "t", JoinType.INNER_JOIN);
        if (configLevel != null) {
            criteria.add(Restrictions.eq("dt.configLevel", configLevel));
        }
        if (ownerId != null) {
            criteria.add(Restrictions.eq("ownerId", ownerId));
        }
        criteria.add(Restrictions.eq("whetherActive", true));
        if (dataListCriteria != null) {
            populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    /**
     * Applies the same filters as the first findAll but no pagination, so it gives the total that
     * a paged list is drawn from.
     */
    @Override
    public Long findAllRecordCount(Long ownerId, DocumentTypeConfigLevelEnum configLevel, List<Long> flagColorIds) throws DynamicDocumentException {
        Criteria criteria = getCriteria();
        criteria.createAlias("documentTypeId", "dt", JoinType.INNER_JOIN);
        criteria.createAlias("templateId", "t", JoinType.INNER_JOIN);
        if (configLevel != null) {
            criteria.add(Restrictions.eq("dt.configLevel", configLevel));
        }
        if (ownerId != null) {
            criteria.add(Restrictions.eq("ownerId", ownerId));
        }
        if (!flagColorIds.isEmpty()) {
            criteria.add(Restrictions.in("flagColorId", flagColorIds));
        }
        // rowCount yields a Number, which is narrowed to int and then widened, so a count of 42 is
        // returned as 42L.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    /**
     * Matches the document type by id through the property path, with no join alias, and requires
     * an exact useDefaultTemplate value.
     */
    @Override
    public List<DocumentOwnerConfiguration> findAll(Long documentTypeId, Boolean whetherUseDefault) throws DynamicDocumentException {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("documentTypeId.id", documentTypeId));
        criteria.add(Restrictions.eq("useDefaultTemplate", whetherUseDefault));
        return executeCriteria(criteria);
    }

    /**
     * The uniqueness check runs first, so a conflicting configuration throws before anything is
     * persisted.
     */
    @Override
    public Long create(DocumentOwnerConfiguration documentOwnerConfiguration) throws DynamicDocumentException {
        checkDocumentTemplateMappingUnique(documentOwnerConfiguration);
        return super.create(documentOwnerConfiguration);
    }

    /**
     * Runs the same uniqueness check as create, so an edit cannot produce a duplicate mapping.
     */
    @Override
    public DocumentOwnerConfiguration update(DocumentOwnerConfiguration documentOwnerConfiguration) {
        checkDocumentTemplateMappingUnique(documentOwnerConfiguration);
        return super.update(documentOwnerConfiguration);
    }

    /**
     * Finds the existing configurations that share this one's document type, owner and flag
     * colour, then applies either the default-template rule or the one-mapping rule, depending on
     * whether any match is at the FLAG_NOTIFICATION level.
     */
    private void checkDocumentTemplateMappingUnique(DocumentOwnerConfiguration documentOwnerConfiguration) {
        Criteria criteria = getCriteria(DocumentOwnerConfiguration.class);
        criteria.createAlias("documentTypeId", "documentType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("documentTypeId.id", documentOwnerConfiguration.getDocumentTypeId().getId()));
        criteria.add(Restrictions.eq("ownerId", documentOwnerConfiguration.getOwnerId()));
        // eqOrIsNull makes a null flag colour match only rows whose flag colour is also null, not
        // every row.
        criteria.add(Restrictions.eqOrIsNull("flagColorId", documentOwnerConfiguration.getFlagColorId()));
        List<DocumentOwnerConfiguration> configurations = criteria.list();
        final int size = configurations.size();
        // The document type is taken from the first match, which has the same type id as every
        // other match, and the default-template check runs only when the configuration being saved
        // asks for the default.
        if (size != 0 && "OFFER_LETTER".equals(configurations.get(0).getDocumentTypeId().getTypeCode())) {
            if (Boolean.TRUE.equals(documentOwnerConfiguration.getUseDefaultTemplate()))
                checkForDefaultTemplate(documentOwnerConfiguration, configurations);
        }

        // Counts the matches whose document type is at the FLAG_NOTIFICATION level. Zero means
        // several mappings may coexist and only the single-default rule applies.
        final long flagNotificationConfigCount = configurations.stream().filter(conf -> conf.getDocumentTypeId().getConfigLevel().equals(DocumentTypeConfigLevelEnum.FLAG_NOTIFICATION)).count();
        if (flagNotificationConfigCount == 0) {
            if (Boolean.TRUE.equals(documentOwnerConfiguration.getUseDefaultTemplate())) {
                checkForDefaultTemplate(documentOwnerConfiguration, configurations);
            }
        } else {
            if (size != 0) {
                // A new configuration has a null id and never equals the first match's id, so any
                // existing match rejects a create. An update passes only when the first match is
                // the row being saved.
                if (!configurations.get(0).getId().equals(documentOwnerConfiguration.getId())) {
                    throw new DynamicDocumentException("document_entity_mapping_already_exist");
                }
            }
        }
    }

    /**
     * The left join keeps configurations that have no academy locations, and DISTINCT_ROOT_ENTITY
     * folds the joined rows into one entity, so uniqueResult returns that entity, or null when the
     * id is absent.
     */
    @Override
    public DocumentOwnerConfiguration findWithTypeById(Long docOwnerConfigId) throws Exception {
        Criteria criteria = getCriteria();
        criteria.createAlias("documentTypeId", "dt", JoinType.INNER_JOIN);
        criteria.createAlias("documentOwnerConfigAcademyLocation", "documentOwnerConfigAcademyLocation",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", docOwnerConfigId));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return (DocumentOwnerConfiguration) criteria.uniqueResult();
    }

    @Override
    public List<DocumentOwnerConfiguration> findByDocTypeIdAndOwnerId(Long docTypeId, Long ownerId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("documentTypeId", "dt", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("dt.id", docTypeId));
        criteria.add(Restrictions.eq("ownerId", ownerId));
        return executeCriteria(criteria);
    }

    /**
     * Returns true when at least one adhoc_msg_dynamic_attachment row refers to this configuration
     * id, and false otherwise.
     */
    @Override
    public Boolean checkWhetherInUse(Long documentOwnerConfigId) {
        final String sql = "SELECT dydtOwnerCnfgId as id FROM `adhoc_msg_dynamic_attachment` WHERE `dydtOwnerCnfgId`=" + documentOwnerConfigId;

        SQLQuery query = getCrntSession().createSQLQuery(sql);
        query.setResultTransformer(Transformers.aliasToBean(WSDocumentTypeEntityMapping.class));
        query.addScalar("id", LongType.INSTANCE);

        List<WSDocumentTypeEntityMapping> documentTypeEntityMappings = query.list();
        if (documentTypeEntityMappings != null && documentTypeEntityMappings.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * The template id is always required. Level, document type and owner filters are added only
     * when they are non-null, and distinct results remove duplicates from the left-joined academy
     * locations.
     */
    @Override
    public List<DocumentOwnerConfiguration> findAllMappingDocTempObjectByTempId(Long templateId, Long ownerId, DocumentTypeConfigLevelEnum configLevel, Long documentTypeId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("documentTypeId", "dt", JoinType.INNER_JOIN);
        criteria.createAlias("templateId", "t", JoinType.INNER_JOIN);
        criteria.createAlias("documentOwnerConfigAcademyLocation", "documentOwnerConfigAcademyLocation",JoinType.LEFT_OUTER_JOIN);
        if (configLevel != null) {
            criteria.add(Restrictions.eq("dt.configLevel", configLevel));
        }
        if (null != documentTypeId) {
            criteria.add(Restrictions.eq("dt.id", documentTypeId));
        }
        if (ownerId != null) {
            criteria.add(Restrictions.eq("ownerId", ownerId));
        }
        criteria.add(Restrictions.eq("templateId.id", templateId));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * For a new configuration (null id), any listed configuration that uses the default template
     * throws. For an existing one, only a different id throws. For example, saving id 7 against
     * ids 7 (default) and 9 (not default) passes, but it throws if id 9 is the default.
     */
    public void checkForDefaultTemplate(DocumentOwnerConfiguration docConfiguration, Iterable<DocumentOwnerConfiguration> configurations) {
        for (DocumentOwnerConfiguration configuration : configurations) {
            if (docConfiguration.getId() == null) {
                if (Boolean.TRUE.equals(configuration.getUseDefaultTemplate())) {
                    throw new DynamicDocumentException("default_template_already_exist");
                }
            } else {
                if (Boolean.TRUE.equals(configuration.getUseDefaultTemplate()) && (docConfiguration.getId() != null &&
                        !docConfiguration.getId().equals(configuration.getId()))) {
                    throw new DynamicDocumentException("default_template_already_exist");
                }
            }
        }
    }

    /**
     * Unlike the list methods above, all three filters are always applied, so a null argument is
     * compared directly rather than skipped.
     */
    @Override
    public List<DocumentOwnerConfiguration> findAllDocumentMappingByType(String documentTypeCode, Long ownerId, DocumentTypeConfigLevelEnum ownerType) {
        Criteria criteria = getCriteria();
        criteria.createAlias("documentTypeId", "dt", JoinType.INNER_JOIN);
        criteria.createAlias("templateId", "t", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("dt.typeCode", documentTypeCode));
        criteria.add(Restrictions.eq("dt.configLevel", ownerType));
        criteria.add(Restrictions.eq("ownerId", ownerId));
        return executeCriteria(criteria);
    }

    /**
     * The value read is the program's documentOwnerConfigurationId, mapped by its alias into the
     * documentTypeId property of the returned object. The result is null when no program row
     * matches.
     */
    @Override
    public WSDynamicDocumentType readAppOfferLetterByApplicationProgId(Long appProgId) {
        final String sql = "SELECT documentOwnerConfigurationId as documentTypeId from application_program where id=" + appProgId;

        final SQLQuery query = getCrntSession().createSQLQuery(sql);

        query.setResultTransformer(Transformers.aliasToBean(WSDynamicDocumentType.class));
        query.addScalar("documentTypeId", LongType.INSTANCE);

        return (WSDynamicDocumentType) query.uniqueResult();
    }

}
