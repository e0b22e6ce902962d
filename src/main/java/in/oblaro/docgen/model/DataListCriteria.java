/*
 * Holds the paging, sorting and search-text criteria for a data list request, and is marked as a
 * JAXB XML root element. The sort order is either given as a ready list through setList or built
 * by setSorters from a JSON array string, which replaces the whole list at once.
 */
package in.oblaro.docgen.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@XmlRootElement
public class DataListCriteria {
	/**
	 * Page number and page size start at zero instead of null, so a criteria object that was never
	 * filled still unboxes without a NullPointerException.
	 */
	private Long pageNo = 0l;
	private Long recordPerPage = 0l;
	/**
	 * Starts empty, so getList returns a list rather than null unless a caller passes null to
	 * setList.
	 */
	private List<Sorters> list = new ArrayList<>(0);
	private String searchText;

	/**
	 * @return the pageNo
	 */
	public Long getPageNo() {
		return pageNo;
	}

	/**
	 * @param pageNo
	 *            the pageNo to set
	 */
	public void setPageNo(Long pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * @return the recordPerPage
	 */
	public Long getRecordPerPage() {
		return recordPerPage;
	}

	/**
	 * @param recordPerPage
	 *            the recordPerPage to set
	 */
	public void setRecordPerPage(Long recordPerPage) {
		this.recordPerPage = recordPerPage;
	}

	/**
	 * @return the list
	 */
	public List<Sorters> getList() {
		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(List<Sorters> list) {
		this.list = list;
	}

	/**
	 * @return the searchText
	 */
	public String getSearchText() {
		return searchText;
	}

	/**
	 * @param searchText
	 *            the searchText to set
	 */
	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	/**
	 * Parses a JSON array of objects, each with "property" and "direction" keys, into one Sorters
	 * per element in array order; the direction text goes to SortOrder.valueOf unchanged.
	 */
	public void setSorters(String sort) {
		List<Sorters> sorters = new ArrayList<Sorters>();
		JSONArray array;
		try {
			// A null string skips parsing, so the stored list is replaced with an empty one.
			if (sort != null) {
				array = new JSONArray(sort);

				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					String sortProperty = (String) obj.get("property");
					String sortDirection = (String) obj.get("direction");
					Sorters sorts = new Sorters();
					sorts.setProperty(sortProperty);
					sorts.setDirection(SortOrder.valueOf(sortDirection));
					sorters.add(sorts);
				}
			}
			// Runs only after every element has parsed, so on a JSONException the earlier list is
			// kept and only the stack trace is printed.
			setList(sorters);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
