package in.oblaro.docgen.dao.impl;

import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.DataListCriteria;
import in.oblaro.docgen.model.SortOrder;
import in.oblaro.docgen.model.Sorters;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Acts as Base class for all DAO classes. Provides common functionality such as
 * getting the current session and creating criteria.
 */
public class BaseDAO {
	protected SessionFactory sessionFactory;

	@Autowired
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Gets the current session.
	 * 
	 * @return Session
	 * @throws DynamicDocumentException
	 */
	protected Session getCrntSession() throws DynamicDocumentException {
		try {
			// Any HibernateException here, such as having no session bound to the current context,
			// is rethrown as DynamicDocumentException.
			return sessionFactory.getCurrentSession();
		} catch (HibernateException e) {
			e.printStackTrace();
			throw new DynamicDocumentException("Failed to get thread session ", e);
		}
	}

	/**
	 * Creates a criteria for a class.
	 * 
	 * @param entityclass
	 *            - The class for which criteria is being created.
	 * @return Criteria for the class.
	 * @throws DynamicDocumentException
	 */
	public Criteria getCriteria(@SuppressWarnings("rawtypes") Class entityclass) throws DynamicDocumentException {
		try {
			return getCrntSession().createCriteria(entityclass);
		} catch (HibernateException e) {
			throw new DynamicDocumentException("Exception while getting criteria ", e);
		}
	}
	
	/**
	 * Applies sorting and paging from dataListCriteria to criteria; a null dataListCriteria leaves
	 * criteria unchanged. A sorter whose direction is neither ASC nor DESC adds no order.
	 */
	public void populatePaginationCriteria(DataListCriteria dataListCriteria, Criteria criteria) {

		if (dataListCriteria == null)
			return;

		for (Sorters sorters : dataListCriteria.getList()) {

			if (sorters != null) {
				if (SortOrder.ASC.equals(sorters.getDirection())) {
					criteria.addOrder(Order.asc(sorters.getProperty()));
				} else if (SortOrder.DESC.equals(sorters.getDirection())) {
					criteria.addOrder(Order.desc(sorters.getProperty()));
				}
			}
		}

		// A page size of -1 turns paging off and returns every row. Pages start at 1, so page 3
		// with 20 per page starts at row 40 and returns at most 20 rows.
		if (!dataListCriteria.getRecordPerPage().equals(-1L)) {
			criteria.setFirstResult((dataListCriteria.getPageNo().intValue() - 1)
					* (dataListCriteria.getRecordPerPage().intValue()));
			criteria.setMaxResults(dataListCriteria.getRecordPerPage().intValue());
		}
	}
	
}
