/*
 * Presents a list of maps to JasperReports as a data source: each next call advances a row cursor
 * through the list, and getFieldValue reads the current map by field name.
 */
package in.oblaro.docgen.service.impl;

import java.io.Serializable;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class TemplateDataSource implements JRDataSource, Serializable {

    private List list;
    private Map<String, Object> currentValue;
    private int currentRowNumber;

    public TemplateDataSource(List list)
    {
        this.list = list;
        this.currentRowNumber = 0;
    }

    public Object getFieldValue(JRField field) throws JRException {
        Object value = null;
        if (currentValue != null){
            // A field with no matching key, or a call before the first next, yields null.
            value = currentValue.get(field.getName());
        }
        return value;
    }

    public boolean next() throws JRException {
        // A fresh iterator at the cursor is used on each call. With two maps, successive calls
        // return true, true, false, and a null element ends iteration early.
        ListIterator iterator = list.listIterator(currentRowNumber);
        currentValue =  (Map<String, Object>)(iterator.hasNext() ? iterator.next() : null);
        if(currentValue != null){
            currentRowNumber++;
        }
        return  (currentValue != null);
    }
}
