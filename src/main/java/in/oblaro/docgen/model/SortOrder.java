/*
 * Sort direction values, ascending or descending, used by Sorters.
 */
package in.oblaro.docgen.model;

public enum SortOrder {
	ASC, DESC
}
