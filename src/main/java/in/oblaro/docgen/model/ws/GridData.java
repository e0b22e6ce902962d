/*
 * Holds one page of grid rows together with the page number, the total record count and the number
 * of pages. The page count is either given directly or derived from the record count and the page
 * size by rounding up.
 */
package in.oblaro.docgen.model.ws;

import java.util.List;

/**
 * @category Class of Grid Data
 */
public class GridData<T> {
	private Long total;
	private Long page;
	private Long records;
	private List<T> rows;

	public GridData() {
		super();
	}

	public GridData(Long total, Long page, Long records, List<T> rows) {
		super();
		this.total = total;
		this.page = page;
		this.records = records;
		this.rows = rows;
	}

	/**
	 * The page count is the record count divided by the page size, rounded up: 25 records at 10
	 * per page gives (25+9)/10 = 3. A page size of 0 gives 0 so that nothing divides by zero, and
	 * records must not be null or unboxing fails.
	 */
	public GridData(Long page, Long records, List<T> rows, int recordPerPage) {
		super();
		this.page = page;
		this.records = records;
		this.rows = rows;
		if (recordPerPage == 0)
			this.total = 0L;
		else
			this.total = (records + recordPerPage - 1L) / recordPerPage;
	}

	/**
	 * @return the total
	 */
	public Long getTotal() {
		return total;
	}

	/**
	 * @return the page
	 */
	public Long getPage() {
		return page;
	}

	/**
	 * @return the records
	 */
	public Long getRecords() {
		return records;
	}

	/**
	 * @return the rows
	 */
	public List<T> getRows() {
		return rows;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(Long total) {
		this.total = total;
	}

	/**
	 * @param page
	 *            the page to set
	 */
	public void setPage(Long page) {
		this.page = page;
	}

	/**
	 * @param records
	 *            the records to set
	 */
	public void setRecords(Long records) {
		this.records = records;
	}

	/**
	 * @param rows
	 *            the rows to set
	 */
	public void setRows(List<T> rows) {
		this.rows = rows;
	}

	/**
	 * Cuts the given page out of rows using a 1-based pageNo. With page 3, limit 10 and 25
	 * records, the range runs from 20 to 30, is clipped to 25, and the result keeps rows 20 to 24
	 * with 3 pages. totalCount must not exceed rows.size(), or subList throws.
	 */
	public GridData<T> performPagination(Integer pageNo, Integer totalCount,
			List<T> rows, Integer limit) {
		if (pageNo != null && limit != null) {
			int fromIndex = (pageNo - 1) * limit;
			int toIndex = pageNo * limit;
			if (toIndex >= totalCount) {
				toIndex = totalCount;
				if (totalCount == 0) {
					toIndex = 0;
				}
			}
			// A page past the end, such as page 5 in the example, gives fromIndex 40 and toIndex
			// 25. The clamp lowers fromIndex to 25, so the page comes back empty instead of
			// throwing.
			fromIndex = Math.max(0, Math.min(fromIndex, toIndex));
			this.setTotal(limit == 0 ? 0L : (totalCount + limit - 1L) / limit);
			this.setPage(new Long(pageNo));
			this.setRecords(new Long(totalCount));
			this.setRows(rows.subList(fromIndex, toIndex));
		} else {
			// With no page or limit given, all rows form page 1, so the page count is 1, or 0 when
			// there are no records.
			pageNo = 1;
			limit = totalCount;

			this.setTotal(limit == 0 ? 0L : (totalCount + limit - 1L) / limit);
			this.setPage(new Long(pageNo));
			this.setRecords(new Long(totalCount));
			this.setRows(rows);
		}
		return this;
	}
}
