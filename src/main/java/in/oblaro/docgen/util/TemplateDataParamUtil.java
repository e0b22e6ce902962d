package in.oblaro.docgen.util;

import in.oblaro.docgen.domain.DataProviderLineItem;
import in.oblaro.docgen.domain.TemplateParamTranslation;
import in.oblaro.docgen.model.ws.WSTemplateDataParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds editor placeholders from a line item's result columns. Single-row columns become
 * "$DATA.col". Multi-row sources become loops over "$loopItem.col" wrapped in directives hidden
 * inside "<!--TC ... -->" comments.
 */
public class TemplateDataParamUtil {

    private static final String TEMPLATE_DATA_PREFIX = "$DATA.";
    private static final String LOOP_PARAM_DATA_PREFIX = "$loopItem.";

    private static final String TABULAR_REPRESENTATION = "_TABLE_REP";
    private static final String BULLETED_REPRESENTATION = "_BULLETED_REP";

    /**
     * Columns starting with "img" become an image tag. With prefix "$DATA.", column "imgLogo"
     * gives src "file:/$DATA.imgLogo" at 100x100, and column "name" gives "$DATA.name". The
     * display code is the column's translation, else the column name.
     */
    private static List<WSTemplateDataParam> convertCSVToTemplateDataParam(String paramPrefix, String csvResultColumns, Map<String, String> translationParamMap) {
        String resultColumns[] = KeyValueUtil.splitCommaSeperatedValues(csvResultColumns);
        List<WSTemplateDataParam> wsTemplateDataParams = new ArrayList<WSTemplateDataParam>();
        for(String resultColumn: resultColumns)
        {
            WSTemplateDataParam wsTemplateDataParam = new WSTemplateDataParam();
            if(resultColumn.startsWith("img")) {
                wsTemplateDataParam.setPlaceHolder("<img src=\"file:/"+paramPrefix+resultColumn+"\" style=\"height:100px; width:100px\" />");
            }else {
                wsTemplateDataParam.setPlaceHolder(paramPrefix + resultColumn);
            }
            String displayCode = translationParamMap.get(resultColumn);
            wsTemplateDataParam.setDisplayCode(displayCode == null ? resultColumn : displayCode);
            wsTemplateDataParam.setElementName(resultColumn);
            wsTemplateDataParams.add(wsTemplateDataParam);
        }
        return wsTemplateDataParams;
    }

    public static List<WSTemplateDataParam> convertSingleRowToTemplateDataParam(DataProviderLineItem dataProviderLineItem)
    {
        Map<String, String> translationParamMap = buildDataLineItemTranslationMap(dataProviderLineItem);
        return convertCSVToTemplateDataParam(TEMPLATE_DATA_PREFIX, dataProviderLineItem.getSqlQueryConf().getResultColumnsDef(), translationParamMap);
    }

    /**
     * Keyed by translation code. If codes repeat, the value iterated last wins.
     */
    private static Map<String, String> buildDataLineItemTranslationMap(DataProviderLineItem dataProviderLineItem) {
        Map<String, String> translationMap = new HashMap<String,String>();
        Set<TemplateParamTranslation> templateDataParamTranslations = dataProviderLineItem.getTemplateDataParamTranslations();
        for(TemplateParamTranslation templateParamTranslation: templateDataParamTranslations){
            translationMap.put(templateParamTranslation.getTranslationCode(),templateParamTranslation.getTranslationValue());
        }
        return translationMap;
    }

    /**
     * The display code is first set to "<dataSourceCode>_TABLE_REP", for example "EDU_TABLE_REP".
     * The lookup must run after that so the representation code itself can be translated.
     */
    public static WSTemplateDataParam convertWSTemplateDataParamToTabularPlaceHolder(DataProviderLineItem dataProviderLineItem)
    {
        Map<String, String> translationParamMap = buildDataLineItemTranslationMap(dataProviderLineItem);
        WSTemplateDataParam wsTemplateDataParam = convertMultiRowsToTemplateDataParam(dataProviderLineItem, translationParamMap);
        createTabularPlaceHolder(wsTemplateDataParam, translationParamMap);
        String translation = translationParamMap.get(wsTemplateDataParam.getDisplayCode());
        wsTemplateDataParam.setDisplayCode(translation == null ? wsTemplateDataParam.getDisplayCode() : translation);

        return wsTemplateDataParam;
    }

    public static WSTemplateDataParam convertWSTemplateDataParamToBulletedPlaceHolder(DataProviderLineItem dataProviderLineItem)
    {
        Map<String, String> translationParamMap = buildDataLineItemTranslationMap(dataProviderLineItem);
        WSTemplateDataParam wsTemplateDataParam = convertMultiRowsToTemplateDataParam(dataProviderLineItem, translationParamMap);
        createBulletedPlaceHolder(wsTemplateDataParam);
        String translation = translationParamMap.get(wsTemplateDataParam.getDisplayCode());
        wsTemplateDataParam.setDisplayCode(translation == null ? wsTemplateDataParam.getDisplayCode() : translation);
        return wsTemplateDataParam;
    }

    /**
     * The wrapper is named after the data source code. Child placeholders use the loop prefix so
     * they resolve inside the foreach.
     */
    public static WSTemplateDataParam convertMultiRowsToTemplateDataParam(DataProviderLineItem dataProviderLineItem, Map<String, String> translationParamMap) {
        List<WSTemplateDataParam> wsTemplateDataParams = convertCSVToTemplateDataParam(LOOP_PARAM_DATA_PREFIX, dataProviderLineItem.getSqlQueryConf().getResultColumnsDef(), translationParamMap);
        WSTemplateDataParam wsTemplateDataParam = new WSTemplateDataParam();
        wsTemplateDataParam.setElementName(dataProviderLineItem.getDataSourceCode());
        wsTemplateDataParam.setTemplateDataParameters(wsTemplateDataParams);
        return wsTemplateDataParam;
    }

    private static void createTabularPlaceHolder(WSTemplateDataParam wsTemplateDataParam, Map<String, String> translationParamMap) {
        List<WSTemplateDataParam> columnElements = wsTemplateDataParam.getTemplateDataParameters();
        StringBuilder builder = new StringBuilder();
        // The whole table, header included, is emitted only when the source list is non-empty.
        // Header cells show translated column names.
        builder.append("<!--TC  #if( $list.size($DATA."+wsTemplateDataParam.getElementName()+") !=0 ) -->");
        builder.append("<table border=\"1\" cellpadding=\"4\" cellspacing=\"0\"><tbody><tr>");
        for(WSTemplateDataParam templateDataParam : columnElements)
        {
            String translationValue = translationParamMap.get(templateDataParam.getElementName());
            translationValue = (translationValue == null) ? templateDataParam.getElementName() : translationValue;
            builder.append("<td>"+translationValue+"</td>");
        }
        builder.append("</tr>");

        // Only the data row sits inside the loop, so the header appears once.
        builder.append("<!--TC #foreach( $loopItem in $DATA."+wsTemplateDataParam.getElementName()+") -->");

        builder.append("<tr>");

        for(WSTemplateDataParam templateDataParam : columnElements)
        {
            builder.append("<td>"+templateDataParam.getPlaceHolder()+"</td>");
        }

        builder.append("</tr>");

        // The first #end closes the foreach and the second closes the if. Reordering them breaks
        // the nesting.
        builder.append("<!--TC #end -->\t</tbody></table>");
        builder.append("<!--TC #end -->");
        wsTemplateDataParam.setDisplayCode(wsTemplateDataParam.getElementName()+TABULAR_REPRESENTATION);
        wsTemplateDataParam.setPlaceHolder(builder.toString());
    }

    private static void createBulletedPlaceHolder(WSTemplateDataParam wsTemplateDataParam)
    {
        List<WSTemplateDataParam> columnElements = wsTemplateDataParam.getTemplateDataParameters();
        StringBuilder builder = new StringBuilder();
        builder.append("<!--TC  #if( $list.size($DATA."+wsTemplateDataParam.getElementName()+") !=0 ) -->");
        builder.append("<ul>");
        builder.append("<!--TC #foreach( $loopItem in $DATA."+wsTemplateDataParam.getElementName()+") -->");
        builder.append("<li>");

        for(WSTemplateDataParam templateDataParam : columnElements)
        {
            // Produces one list item per row, with the column values separated by spaces, leaving
            // a trailing space.
            builder.append(templateDataParam.getPlaceHolder()+" ");
        }
        builder.append("</li>");
        builder.append("<!--TC #end --></ul>");
        builder.append("<!--TC #end -->");
        wsTemplateDataParam.setDisplayCode(wsTemplateDataParam.getElementName()+BULLETED_REPRESENTATION);
        wsTemplateDataParam.setPlaceHolder(builder.toString());
    }
}
