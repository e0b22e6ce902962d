-- docgen schema for MariaDB; safe to load again
CREATE SEQUENCE IF NOT EXISTS dydt_document_type_seq INCREMENT BY 50;
CREATE SEQUENCE IF NOT EXISTS dydt_template_data_provider_seq INCREMENT BY 50;
CREATE SEQUENCE IF NOT EXISTS dydt_data_provider_seq INCREMENT BY 50;
CREATE SEQUENCE IF NOT EXISTS dydt_data_provider_param_seq INCREMENT BY 50;
CREATE SEQUENCE IF NOT EXISTS dydt_data_line_item_seq INCREMENT BY 50;
CREATE SEQUENCE IF NOT EXISTS dydt_templateparams_translations_seq INCREMENT BY 50;
CREATE SEQUENCE IF NOT EXISTS dydt_template_conf_seq INCREMENT BY 50;
CREATE SEQUENCE IF NOT EXISTS dydt_owner_conf_seq INCREMENT BY 50;
CREATE SEQUENCE IF NOT EXISTS dydt_owner_conf_academy_location_seq INCREMENT BY 50;

CREATE TABLE IF NOT EXISTS dydt_document_type (
  id BIGINT PRIMARY KEY,
  typeName VARCHAR(255) NOT NULL,
  typeCode VARCHAR(255) NOT NULL,
  availableForAdhoc BOOLEAN NOT NULL,
  configLevelCode VARCHAR(50) NOT NULL,
  whetherEditable BOOLEAN NOT NULL,
  whetherDeletable BOOLEAN NOT NULL
);

CREATE TABLE IF NOT EXISTS dydt_template_data_provider (
  id BIGINT PRIMARY KEY,
  providerName VARCHAR(255) NOT NULL,
  priority INT NOT NULL
);

CREATE TABLE IF NOT EXISTS dydt_document_data_provider (
  id BIGINT PRIMARY KEY,
  documentTypeId BIGINT NOT NULL,
  dataProviderId BIGINT NOT NULL,
  FOREIGN KEY (documentTypeId) REFERENCES dydt_document_type (id),
  FOREIGN KEY (dataProviderId) REFERENCES dydt_template_data_provider (id)
);

CREATE TABLE IF NOT EXISTS dydt_data_provider_param (
  id BIGINT PRIMARY KEY,
  documentDataProviderId BIGINT NOT NULL,
  FOREIGN KEY (documentDataProviderId) REFERENCES dydt_document_data_provider (id)
);

-- dataProviderId holds a dydt_template_data_provider id
CREATE TABLE IF NOT EXISTS dydt_data_line_item (
  id BIGINT PRIMARY KEY,
  dataProviderId BIGINT NOT NULL,
  dataSourceCode VARCHAR(50) NOT NULL,
  executionOrder INT NOT NULL,
  publishAsParametersDef TEXT,
  whetherDataSource BOOLEAN NOT NULL,
  whetherPrimaryDataSource BOOLEAN NOT NULL,
  sqlSelectQueryDef TEXT NOT NULL,
  sqlWhereQueryDef TEXT NOT NULL,
  resultColumnsDef TEXT NOT NULL,
  whereClauseBindingDef TEXT NOT NULL,
  formattersDef TEXT,
  whetherMultiRecord BOOLEAN NOT NULL
);

CREATE TABLE IF NOT EXISTS dydt_templateparams_translations (
  id BIGINT PRIMARY KEY,
  translationCode VARCHAR(255) NOT NULL,
  translationValue VARCHAR(255) NOT NULL,
  dataProviderLineItemId BIGINT NOT NULL,
  FOREIGN KEY (dataProviderLineItemId) REFERENCES dydt_data_line_item (id)
);

CREATE TABLE IF NOT EXISTS dydt_template_conf (
  id BIGINT PRIMARY KEY,
  templateType VARCHAR(31) NOT NULL,
  documentTypeId BIGINT NOT NULL,
  templateName VARCHAR(150) NOT NULL,
  whetherDefault BOOLEAN NOT NULL,
  previewImage LONGBLOB,
  isHindi BOOLEAN NOT NULL,
  templateContent LONGTEXT,
  repeatHeader BOOLEAN,
  repeatFooter BOOLEAN,
  reportParams TEXT,
  mainReportPath TEXT,
  FOREIGN KEY (documentTypeId) REFERENCES dydt_document_type (id)
);

CREATE TABLE IF NOT EXISTS dydt_owner_conf (
  id BIGINT PRIMARY KEY,
  documentTypeId BIGINT NOT NULL,
  ownerId BIGINT NOT NULL,
  templateId BIGINT NOT NULL,
  useDefaultTemplate BOOLEAN NOT NULL,
  whetherActive BOOLEAN NOT NULL,
  academyLocationId BIGINT,
  programId BIGINT,
  batchId BIGINT,
  seatTypeId BIGINT,
  flagColorId BIGINT,
  FOREIGN KEY (documentTypeId) REFERENCES dydt_document_type (id),
  FOREIGN KEY (templateId) REFERENCES dydt_template_conf (id)
);

CREATE TABLE IF NOT EXISTS dydt_owner_conf_academy_location (
  id BIGINT PRIMARY KEY,
  documentOwnerConfigId BIGINT NOT NULL,
  academyLocationId BIGINT NOT NULL,
  FOREIGN KEY (documentOwnerConfigId) REFERENCES dydt_owner_conf (id)
);

-- tables of the wider ERP that the native SQL reads
CREATE TABLE IF NOT EXISTS ui_translation (
  keyName VARCHAR(255) NOT NULL,
  objectName VARCHAR(255) NOT NULL,
  defaultValue VARCHAR(255) NOT NULL DEFAULT '',
  customerDefineValue VARCHAR(255) DEFAULT ''
);
-- a customer-defined value may be NULL; databases loaded before this had it NOT NULL
ALTER TABLE ui_translation MODIFY customerDefineValue VARCHAR(255) DEFAULT '';

CREATE TABLE IF NOT EXISTS adhoc_msg_dynamic_attachment (
  dydtOwnerCnfgId BIGINT NOT NULL
);

CREATE TABLE IF NOT EXISTS application_program (
  id BIGINT PRIMARY KEY,
  documentOwnerConfigurationId BIGINT
);
