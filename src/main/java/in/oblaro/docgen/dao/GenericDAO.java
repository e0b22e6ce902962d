/*
 * Hibernate-based generic DAO contract, typed by entity E and a Serializable key PK, that the
 * entity DAOs extend. It covers create, update, merge, delete and lookups by key. It also builds
 * Criteria, HQL and SQL Query objects that are then run through the matching execute methods. The
 * untyped Object save and update methods accept entities outside E.
 */
package in.oblaro.docgen.dao;

import in.oblaro.docgen.exception.DynamicDocumentException;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;

public interface GenericDAO<E, PK extends Serializable> {

    public PK create(E entity) throws DynamicDocumentException;

    public E update(E entity) throws DynamicDocumentException;

    public E merge(E entity) throws DynamicDocumentException;

    public E get(PK primaryKey)throws DynamicDocumentException;

    public E load(PK primaryKey) throws DynamicDocumentException;

    public Criteria getCriteria() throws DynamicDocumentException;

    public Criteria getCriteria(Class clazz) throws DynamicDocumentException;

    /**
     * Runs a Criteria obtained from getCriteria; the caller chooses the element type V.
     */
    public <V> List<V> executeCriteria(Criteria criteria) throws DynamicDocumentException;

    public <V> V loadObject(Class clazz, PK id) throws DynamicDocumentException;

    public <V> V getObject(Class clazz, PK id) throws DynamicDocumentException;

    public <V> V getEntityWithAssociations(Class clazz, PK id, String... lAssociationPathsToLoad) throws DynamicDocumentException;

    /**
     * Takes a query identifier, while getSQLQueryObject below takes SQL text.
     */
    public Query getQueryObject(String queryId) throws DynamicDocumentException;

    public <V> List<V> executeHQLSelectQuery(Query query) throws DynamicDocumentException;

    /**
     * For update or delete queries; the result is an int rather than a list.
     */
    public int executeHQLDMLQuery(Query query) throws DynamicDocumentException;

    public PK saveEntity(Object entity) throws DynamicDocumentException;

    public void updateEntity(Object entity) throws DynamicDocumentException;


    /**
     * The method-level E declares a new type parameter that hides the interface's E, so this
     * findAll's element type is chosen by the caller rather than fixed to the entity.
     */
    public <E> List<E> findAll() throws DynamicDocumentException;

    public void delete(E entity) throws DynamicDocumentException;

    /**
     * Takes a Long id rather than PK, unlike get and load.
     */
    public E findById(Long id) throws DynamicDocumentException;

    public List<E> findAll(List<Long> ids) throws DynamicDocumentException;

    public void deleteAll(List<Long> ids) throws DynamicDocumentException;

    public Query getSQLQueryObject(String sqlQuery) throws DynamicDocumentException;

    void saveOrUpdateEntity(Object entity) throws DynamicDocumentException;

	public void deleteAllInstance(List<E> entityInstance) throws DynamicDocumentException;
}
