/*
 * DAO contract with a single findAll method for DocumentTemplateDataProvider records, taking no
 * filter arguments.
 */
package in.oblaro.docgen.dao;

import in.oblaro.docgen.domain.DocumentTemplateDataProvider;
import in.oblaro.docgen.exception.DynamicDocumentException;

import java.util.List;

public interface DocumentTemplateDataProviderDAO {

    List<DocumentTemplateDataProvider> findAll() throws DynamicDocumentException;

}
