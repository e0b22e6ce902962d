/*
 * Provides the shared base for database-backed tests. Subclasses get the Spring-managed Hibernate
 * session factory and helpers that seed rows with native SQL instead of going through the services
 * under test. Each insert helper draws its id from a database sequence via nextId, runs its
 * statement through sql and returns the id, so tests can chain rows: a document type, a template
 * data provider with line items, the link between them, templates and owner mappings. The helpers
 * write through the current session, so call flushAndClear before reading back entities the
 * session already holds.
 */
package in.oblaro.docgen;

import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;

import org.hibernate.SessionFactory;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.transaction.annotation.Transactional;

/**
 * The real Spring configuration on MariaDB; each test runs in a transaction that is rolled back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
@Transactional
public abstract class DatabaseTest {

	@Autowired
	protected SessionFactory sessionFactory;

	/**
	 * Appends System.nanoTime() to the prefix, so "CERT" becomes something like "CERT_123456789".
	 * This keeps codes and names apart from rows left by earlier runs or by tests that commit.
	 */
	protected static String unique(String prefix) {
		return prefix + "_" + System.nanoTime();
	}

	/**
	 * Flush sends pending Hibernate writes to the database so native queries see them. Clear then
	 * detaches every loaded entity, so the next find reloads from the table instead of returning a
	 * cached object.
	 */
	protected void flushAndClear() {
		sessionFactory.getCurrentSession().flush();
		sessionFactory.getCurrentSession().clear();
	}

	/**
	 * The sequence name is concatenated into the SQL text, not bound. The result is read as a
	 * Number so whatever numeric type the driver returns converts to Long.
	 */
	protected Long nextId(String sequence) {
		return ((Number) sessionFactory.getCurrentSession().createSQLQuery("SELECT NEXTVAL(" + sequence + ")").uniqueResult()).longValue();
	}

	/**
	 * Binds params in order to the positional placeholders ?1, ?2 and so on (index i+1), so
	 * argument order must follow placeholder numbering.
	 */
	protected void sql(String statement, Object... params) {
		org.hibernate.Query query = sessionFactory.getCurrentSession().createSQLQuery(statement);
		for (int i = 0; i < params.length; i++) {
			query.setParameter(i + 1, params[i]);
		}
		query.executeUpdate();
	}

	protected Long insertDocumentType(String typeCode, DocumentTypeConfigLevelEnum configLevel) {
		Long id = nextId("dydt_document_type_seq");
		// There is no column list, so the values follow the table's column order.
		// DynamicDocumentTypeDAOTest reads this row's literal 0 back as availableForAdhoc FALSE,
		// and the config level is stored as the enum's name.
		sql("INSERT INTO dydt_document_type VALUES (?1, ?2, ?3, 0, ?4, 1, 1)", id, typeCode + " name", typeCode, configLevel.name());
		return id;
	}

	protected Long insertTemplateDataProvider(String providerName, int priority) {
		Long id = nextId("dydt_template_data_provider_seq");
		sql("INSERT INTO dydt_template_data_provider VALUES (?1, ?2, ?3)", id, providerName, priority);
		return id;
	}

	protected Long insertLineItem(Long templateDataProviderId, String dataSourceCode, int executionOrder, String select, String where, String resultColumns, String bindings, boolean multiRecord) {
		Long id = nextId("dydt_data_line_item_seq");
		// whetherDataSource is fixed at 1, and whetherPrimaryDataSource is true only for
		// executionOrder 1, so the first item of a provider is its primary source.
		sql("INSERT INTO dydt_data_line_item (id, dataProviderId, dataSourceCode, executionOrder, whetherDataSource, whetherPrimaryDataSource, sqlSelectQueryDef, sqlWhereQueryDef, resultColumnsDef, whereClauseBindingDef, whetherMultiRecord)"
				+ " VALUES (?1, ?2, ?3, ?4, 1, ?5, ?6, ?7, ?8, ?9, ?10)", id, templateDataProviderId, dataSourceCode, executionOrder, executionOrder == 1, select, where, resultColumns, bindings, multiRecord);
		return id;
	}

	protected Long attachDataProvider(Long documentTypeId, Long templateDataProviderId) {
		Long id = nextId("dydt_data_provider_seq");
		sql("INSERT INTO dydt_document_data_provider VALUES (?1, ?2, ?3)", id, documentTypeId, templateDataProviderId);
		return id;
	}

	protected Long insertHtmlTemplate(Long documentTypeId, String templateContent, boolean whetherDefault) {
		Long id = nextId("dydt_template_conf_seq");
		// templateName is a fresh unique value, so repeated inserts do not clash on name. isHindi
		// is written as 0 here, so callers that need a Hindi template update it afterwards.
		sql("INSERT INTO dydt_template_conf (id, templateType, documentTypeId, templateName, whetherDefault, isHindi, templateContent) VALUES (?1, 'HTMLTEMPLATE', ?2, ?3, ?4, 0, ?5)",
				id, documentTypeId, unique("T"), whetherDefault, templateContent);
		return id;
	}

	protected Long insertMapping(Long documentTypeId, Long ownerId, Long templateId, boolean useDefaultTemplate, boolean whetherActive) {
		Long id = nextId("dydt_owner_conf_seq");
		sql("INSERT INTO dydt_owner_conf (id, documentTypeId, ownerId, templateId, useDefaultTemplate, whetherActive) VALUES (?1, ?2, ?3, ?4, ?5, ?6)",
				id, documentTypeId, ownerId, templateId, useDefaultTemplate, whetherActive);
		return id;
	}
}
