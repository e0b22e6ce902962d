/*
 * Basic CRUD contract for an entity type E keyed by Long ids, where create returns the new id and
 * update returns an entity.
 */
package in.oblaro.docgen.service;

import in.oblaro.docgen.exception.DynamicDocumentException;

import java.util.List;

public interface GenericService<E> {

	Long create(E entity) throws DynamicDocumentException;

	void createAll(List<E> entities) throws DynamicDocumentException;

	E findById(Long id) throws DynamicDocumentException;

	E update(E entity) throws DynamicDocumentException;

	void delete(Long id) throws DynamicDocumentException;
}
