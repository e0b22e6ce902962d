/*
 * Holds the path strings used as REST paths. Some are entity base paths, such as
 * /dynamicdocumenttype and /documenttemplate, and some are operation paths, such as /create and
 * /findById. Path matching is case-sensitive, so mixed-case values like
 * /documentTemplateDataprovider must be used exactly as written.
 */
package in.oblaro.docgen.constant;

public class RestPathConstant {
    public static final String PATH_DOCUMENT_DATA_PROVIDER = "/documentdataprovider";
    public static final String PATH_DYNAMIC_DOCUMENT_TYPE = "/dynamicdocumenttype";
    public static final String PATH_DYNAMIC_DOCUMENT_TEMPLATE = "/documenttemplate";
    public static final String PATH_DYNAMIC_DOCUMENT_TEMPLATE_DATA_PROVIDER = "/documentTemplateDataprovider";
    public static final String PATH_DOC_CONFIG_LEVEL = "/documentconfiglevel";
    public static final String PATH_DOCUMENTTYPE_ENTITY_MAPPING = "/documentTypeEntityMapping";
    public static final String PATH_SAVE_DOCUMENT_MAPPING_BY_CATEGORY = "/saveDocumentMappingByCategory";
    /**
     * The operation paths from here on carry no entity prefix, so one value can be combined with
     * several base paths.
     */
    public static final String PATH_RESOURCE_CREATE = "/create";
    public static final String PATH_RESOURCE_FIND_BY_ID = "/findById";
    public static final String PATH_RESOURCE_UPDATE = "/update";
    public static final String PATH_RESOURCE_DELETE = "/delete";
    public static final String PATH_RESOURCE_FINDALL ="/findAll";
    public static final String PATH_FIND_TEMPLATE_PARAMS = "/findTemplateParams";
    public static final String PATH_FIND_DOCUMENT_TYPE_BY_CONFIGLEVEL = "/findAllByConfigLevel";

    /**
     * Template creation and update have separate Jasper and HTML variants alongside the generic
     * /create and /update.
     */
    public static final String PATH_RESOURCE_CREATE_JASPER_TEMPLATE = "/createJasperTemplate";
    public static final String PATH_RESOURCE_CREATE_HTML_TEMPLATE = "/createHTMLTemplate";

    public static final String PATH_RESOURCE_UPDATE_JASPER_TEMPLATE = "/updateJasperTemplate";
    public static final String PATH_RESOURCE_UPDATE_HTML_TEMPLATE = "/updateHTMLTemplate";
    public static final String PATH_MARK_AS_DEFAULT_TEMPLATE = "markAsDefaultTemplate";

}
