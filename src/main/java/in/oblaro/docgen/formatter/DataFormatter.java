package in.oblaro.docgen.formatter;

import java.util.Map;

/**
 * Defines one operation that turns an input value into a formatted result, given the current row
 * and a map of merged parameters.
 */
public interface DataFormatter {

	/**
	 * Both maps are passed by reference, so an implementation can read other columns of the same
	 * row when it builds the result.
	 */
	public Object format(Object inputValue, Map<String, Object> row, Map<String, Object> classMergedParams);
	
	
}
