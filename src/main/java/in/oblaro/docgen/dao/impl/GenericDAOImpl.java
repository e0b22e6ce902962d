/*
 * Gives Hibernate-backed DAOs one shared set of create, read, update, delete and query helpers for
 * a single entity class, which the subclass passes to the constructor. Every operation runs on the
 * session bound to the current context, obtained through getCrntSession. That means the injected
 * sessionFactory must be set, and a session context must be open, before any call. Most methods
 * wrap HibernateException in DynamicDocumentException. Criteria and Query objects are built by the
 * get… methods, then run by the execute… methods. populatePaginationCriteria adds sorting and
 * paging to a criteria before it runs.
 */
package in.oblaro.docgen.dao.impl;

import in.oblaro.docgen.dao.GenericDAO;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;
import in.oblaro.docgen.model.SortOrder;
import in.oblaro.docgen.model.Sorters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.exception.ConstraintViolationException;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class GenericDAOImpl<E, PK extends Serializable> implements GenericDAO<E, PK> {

	/**
	 * Set by Spring through setSessionFactory and null until then, so it must be injected before
	 * any DAO method runs.
	 */
	protected SessionFactory sessionFactory;

	// When making DAO we need to pass the entity class type
	// so we can access that entity class for getting Criteria object
	private final Class<? extends E> _entityClass;

	public GenericDAOImpl(Class<? extends E> entityClass) {
		_entityClass = entityClass;
	}

	/**
	 * getCurrentSession throws HibernateException when no session is bound to the current context;
	 * that is printed and rethrown as DynamicDocumentException, so callers deal with one exception
	 * type.
	 */
	protected Session getCrntSession() throws DynamicDocumentException {
		try {
			return sessionFactory.getCurrentSession();
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new DynamicDocumentException("Failed to get thread session ", e);
		}
	}

	@Autowired
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Saves, then flushes at once, so the INSERT runs now and database errors surface inside this
	 * catch rather than later at commit; the identifier returned by save is cast to PK.
	 */
	public PK create(E newInstance) throws DynamicDocumentException {
		PK id = null;
		Session session = getCrntSession();
		try {
			id = (PK) session.save(newInstance);
			session.flush();
			return id;
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new DynamicDocumentException("Failed to insert  " + newInstance, e);
		}
	}

	/**
	 * merge copies the argument's state onto the persistent instance and returns that managed
	 * instance; the argument itself is not attached, so callers should keep the returned object.
	 */
	public E update(E entity) throws DynamicDocumentException {
		try {
			return (E) getCrntSession().merge(entity);
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new DynamicDocumentException("Exception while updating entity ", e);
		}
	}
	
	/**
	 * The ConstraintViolationException catch must stay before the HibernateException one because
	 * it is a subclass; only its message is kept, without the cause.
	 */
	public E merge(E entity) throws DynamicDocumentException {
		try {
			return (E) getCrntSession().merge(entity);
		} catch (ConstraintViolationException e) {
			throw new DynamicDocumentException(e.getMessage());
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while updating entity ", e);
		}
	}

	/**
	 * Session.get hits the database and returns null when no row has this id.
	 */
	public E get(PK id) throws DynamicDocumentException {
		try {
			return (E) getCrntSession().get(_entityClass, id);
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while getting entity ", e);
		}

	}

	/**
	 * Session.load may return an uninitialized proxy without a query; a missing row is reported
	 * only when the proxy is first used, outside this try.
	 */
	public E load(PK id) throws DynamicDocumentException {
		try {
			return (E) getCrntSession().load(_entityClass, id);
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while loading entity ", e);
		}

	}

	@Override
	public Criteria getCriteria() throws DynamicDocumentException {
		try {
			return getCrntSession().createCriteria(_entityClass);
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while creating criteria ", e);
		}
	}

	/**
	 * Lets a DAO build a criteria for an entity type other than its own.
	 */
	public Criteria getCriteria(Class entityclass) throws DynamicDocumentException {
		try {
			return getCrntSession().createCriteria(entityclass);
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while getting criteria ", e);
		}
	}

	/**
	 * The element type V is chosen by the caller and not checked; a mismatch shows up as a
	 * ClassCastException where elements are used.
	 */
	public <V> List<V> executeCriteria(Criteria criteria) throws DynamicDocumentException {
		try {
			return criteria.list();
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new DynamicDocumentException("Exception while executing criteria " + criteria, e);
		}
	}

	public <V> V loadObject(Class classs, PK id) throws DynamicDocumentException {
		try {
			return (V) getCrntSession().load(classs, id);
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while load entity ", e);
		}
	}

	public <V> V getObject(Class classs, PK id) throws DynamicDocumentException {
		try {
			return (V) getCrntSession().get(classs, id);
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while get entity ", e);
		}
	}

	/**
	 * Each association name serves as both path and alias, and is joined with LEFT JOIN so a
	 * missing association keeps the root row. The query is filtered on the property "id". A joined
	 * collection can repeat the root row, so only the first element is returned, or null when
	 * nothing matches. getCriteria is called outside the try and wraps its own errors.
	 */
	public <V> V getEntityWithAssociations(Class entityClass, PK entityId, String... entityAssociations)
			throws DynamicDocumentException {
		V dataObject = null;
		Criteria criteria = getCriteria(entityClass);

		try {
			for (String associationName : entityAssociations) {
				criteria.createAlias(associationName, associationName, Criteria.LEFT_JOIN);
			}
			criteria.add(Restrictions.eq("id", entityId));
			List<V> entityList = executeCriteria(criteria);
			if (entityList.size() > 0) {
				dataObject = entityList.get(0);
			}
			return dataObject;
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while executing getEntityWithAssociations " + criteria, e);
		}
	}

	public Query getQueryObject(String hql) throws DynamicDocumentException {
		try {
			return getCrntSession().createQuery(hql);
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while creating query object " + hql, e);
		}
	}

	public <V> List<V> executeHQLSelectQuery(Query query) throws DynamicDocumentException {
		try {
			return query.list();
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while executing hq query  " + query, e);
		}
	}

	/**
	 * Runs an HQL UPDATE or DELETE and returns the number of rows affected.
	 */
	public int executeHQLDMLQuery(Query query) throws DynamicDocumentException {
		try {
			return query.executeUpdate();
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while executing hq query  " + query, e);
		}
	}

	/**
	 * Unlike create, this does not flush, so the INSERT may run at a later flush or commit and
	 * fail there instead of in this catch.
	 */
	public PK saveEntity(Object newInstance) throws DynamicDocumentException {
		PK id = null;
		Session session = getCrntSession();

		try {
			id = (PK) session.save(newInstance);
			return id;
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Failed to insert  " + newInstance + " successfully", e);
		}
	}

	/**
	 * Session.update reattaches a detached instance and schedules an UPDATE; nothing is returned.
	 */
	public void updateEntity(Object newInstance) throws DynamicDocumentException {
		try {
			getCrntSession().update(newInstance);
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while refresh entity ", e);
		}
	}

	/**
	 * No order is added, so row order is whatever the database returns.
	 */
	public List<E> findAll() throws DynamicDocumentException {
		Criteria criteria = getCriteria(_entityClass);
		return executeCriteria(criteria);
	}

	public void delete(E newInstance) throws DynamicDocumentException {
		try {
			getCrntSession().delete(newInstance);
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while deleting entity ", e);
		}
	}

	/**
	 * uniqueResult returns null when nothing matches and throws when more than one row has this
	 * id.
	 */
	public E findById(Long id) throws DynamicDocumentException {
		Criteria criteria = getCriteria(_entityClass);
		criteria.add(Restrictions.eq("id", id));
		return (E) criteria.uniqueResult();
	}

	/**
	 * A null or empty list returns a new empty list without querying, so no empty IN clause is
	 * ever sent.
	 */
	public List<E> findAll(List<Long> ids) throws DynamicDocumentException {
		if (ids != null && ids.size() > 0) {
			Criteria criteria = getCriteria(_entityClass);
			criteria.add(Restrictions.in("id", ids));
			return criteria.list();
		} else {
			return new ArrayList<E>();
		}

	}

	public void deleteAllInstance(List<E> entities) throws DynamicDocumentException {
		try {
			Session session = getCrntSession();
			for (E entity : entities) {
				session.delete(entity);
			}
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while deleting entity ", e);
		}
	}

	/**
	 * Gets a reference for each id with session.load and deletes it, so callers pass ids instead
	 * of fetched entities.
	 */
	public void deleteAll(List<Long> ids) throws DynamicDocumentException {
		try {
			Session session = getCrntSession();
			for (Long id : ids) {
				Object object = session.load(_entityClass, id);
				session.delete(object);
			}
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while deleting entity ", e);
		}
	}

	/**
	 * Builds a native SQL query; Hibernate's SQL query type is a Query, so it runs through
	 * executeHQLSelectQuery or executeHQLDMLQuery like HQL.
	 */
	public Query getSQLQueryObject(String sqlQueryString) throws DynamicDocumentException {
		try {
			return getCrntSession().createSQLQuery(sqlQueryString);
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while creating query object ", e);
		}
	}

	/**
	 * saveOrUpdate decides between INSERT and UPDATE from whether Hibernate treats the instance's
	 * identifier as unsaved.
	 */
	public void saveOrUpdateEntity(Object newInstance) throws DynamicDocumentException {
		Session session = getCrntSession();

		try {
			session.saveOrUpdate(newInstance);
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Failed to save or update  " + newInstance + " successfully", e);
		}
	}

	
	/**
	 * A null dataListCriteria returns at once, leaving the criteria without sort or paging.
	 */
	public void populatePaginationCriteria(DataListCriteria dataListCriteria, Criteria criteria) {
		if (dataListCriteria == null) {
			return;
		}
		
		// Sorters are added in list order, so earlier entries take sort priority; null entries,
		// and any direction other than ASC or DESC, are skipped.
		for (Sorters sorters : dataListCriteria.getList()) {
			if (sorters != null) {
				if (SortOrder.ASC.equals(sorters.getDirection())) {
					criteria.addOrder(Order.asc(sorters.getProperty()));
				}else if (SortOrder.DESC.equals(sorters.getDirection())) {
					criteria.addOrder(Order.desc(sorters.getProperty()));
				}
			}
		}
		
		// A page size of -1 means no paging, and every row is returned. Pages are 1-based: pageNo
		// 3 with 20 per page gives first result (3 - 1) * 20 = 40 and at most 20 rows.
		if (!dataListCriteria.getRecordPerPage().equals(-1L)) {
			criteria.setFirstResult((dataListCriteria.getPageNo().intValue() - 1) * dataListCriteria.getRecordPerPage().intValue());
			criteria.setMaxResults(dataListCriteria.getRecordPerPage().intValue());
		}
		
	}
	
}
