/*
 * Abstract base that implements GenericService by forwarding each call to the DAO returned by
 * getBaseDAO. Every method runs in a Spring transaction that joins any transaction already active.
 * Reads are marked readOnly, and writes are not.
 */
package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.dao.GenericDAO;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.service.GenericService;

import java.util.Collections;
import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public abstract class GenericServiceImpl<E> implements GenericService<E> {

	public abstract GenericDAO<E, Long> getBaseDAO();

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(E entity) throws DynamicDocumentException {
		return getBaseDAO().create(entity);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createAll(List<E> entities) throws DynamicDocumentException {
		// All creates share one transaction, so an unchecked exception such as
		// DynamicDocumentException on any entity rolls back the earlier creates too.
		for (E entity : entities) {
			getBaseDAO().create(entity);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public E findById(Long id) throws DynamicDocumentException {
		return getBaseDAO().findById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public E update(E entity) throws DynamicDocumentException {
		return getBaseDAO().update(entity);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void delete(Long id) throws DynamicDocumentException {
		// Delete goes through deleteAll with a one-element list; for example, id 7 becomes [7].
		getBaseDAO().deleteAll(Collections.singletonList(id));
	}
}
