/*
 * Turns comma-separated text into KeyValueModel pairs or a trimmed string array, using Spring's
 * StringUtils for both tokenizing and splitting.
 */
package in.oblaro.docgen.util;

import in.oblaro.docgen.model.KeyValueModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.util.StringUtils;

public class KeyValueUtil {

    private static final String KEY_VALUE_SEPERATOR = "=";

    public static final String UNDER_SCORE = "_";

    /**
     * Duplicate elements collapse in the set before parsing, and a malformed element aborts the
     * whole parse.
     */
    public static List<KeyValueModel> parseCSKeyValue(String contentToParse) throws Exception {
        List<KeyValueModel> keyValueModels = new ArrayList<KeyValueModel>();
        Set<String> keyValuePairs = StringUtils.commaDelimitedListToSet(contentToParse);
        for(String keyValuePair : keyValuePairs){
            // This split is at the first "=" only, so "url=a=b" yields key "url" and value "a=b",
            // while "x = 5" trims to "x" and "5".
            String keyValue[] = StringUtils.split(keyValuePair, KEY_VALUE_SEPERATOR);
            // split returns null when the separator is absent
            if(keyValue == null || keyValue.length < 2){
                // The offending element is carried in the cause's message so the failing entry can
                // be identified.
                Throwable t =  new Throwable("Element cannot be parsed. Detail:= " + keyValuePair);
                throw new Exception("failed-to-parse-key-value-model", t);
            }
            keyValueModels.add(new KeyValueModel(keyValue[0].trim(), keyValue[1].trim()));
        }
        return keyValueModels;
    }

    public static String[] splitCommaSeperatedValues(String contentToParse) {
        Set<String> items = StringUtils.commaDelimitedListToSet(contentToParse);
        String[] elements = new String[items.size()];
        int i = 0;
        for(String item : items)
        {
            // Trimming happens after de-duplication, so " a,a" keeps both items and returns "a"
            // twice.
            elements[i++] = item.trim();
        }
        return elements;
    }
}
