/*
 * Abstract base for template configurations. All subclasses share dydt_template_conf under
 * single-table inheritance and are told apart by the string in the templateType column.
 * DiscriminatorOptions(force = true) makes Hibernate add that discriminator to queries even when
 * loading through this base type. Annotated getters give property access, and ids come from
 * dydt_template_conf_seq. Two properties are marked @Transient and exist only on the in-memory
 * instance.
 */
package in.oblaro.docgen.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DiscriminatorOptions;

@Entity
@Table(name = "dydt_template_conf")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "templateType", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorOptions(force = true)
public abstract class DocumentTemplateConf {

    private Long id;
    private DynamicDocumentType documentType;
    private String templateName;
    private DocumentTemplateTypeEnum templateType;
    /**
     * Defaults to FALSE, so a new template is not the default unless set.
     */
    private Boolean whetherDefault = Boolean.FALSE;
    private byte[] previewImage;
    private Boolean isHindi;
    private String CrtificateComment ;
    private Date  offerLetterDate ; 
    
    
    @SequenceGenerator(name = "generator", sequenceName = "dydt_template_conf_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentTypeId", nullable = false)
    public DynamicDocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DynamicDocumentType documentTypeId) {
        this.documentType = documentTypeId;
    }

    @Column(name = "templateName", nullable = false, length = 150)
    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * The same column is the discriminator, so it is read-only here: Hibernate writes it from the
     * subclass's discriminator value, and calling setTemplateType changes nothing stored. With
     * EnumType.STRING, each stored discriminator value must match a DocumentTemplateTypeEnum
     * constant name to be read back.
     */
    @Column(name = "templateType", nullable = false, insertable=false, updatable=false)
    @Enumerated(EnumType.STRING)
    public DocumentTemplateTypeEnum getTemplateType() {
        return templateType;
    }

    public void setTemplateType(DocumentTemplateTypeEnum templateType) {
        this.templateType = templateType;
    }

    @Column(name = "whetherDefault", nullable = false)
    public Boolean getWhetherDefault() {
        return whetherDefault;
    }

    public void setWhetherDefault(Boolean whetherDefault) {
        this.whetherDefault = whetherDefault;
    }

    /**
     * Stored as a binary column and required, so a template cannot be inserted without a preview
     * image.
     */
    @Column(name = "previewImage", nullable = false)
    public byte[] getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(byte[] previewImage) {
        this.previewImage = previewImage;
    }

    @Column(name = "isHindi", nullable = false)
    public Boolean getIsHindi() {
        return isHindi;
    }

    public void setIsHindi(Boolean isHindi) {
        this.isHindi = isHindi;
    }

	@Transient
	public String getCrtificateComment() {
		return CrtificateComment;
	}

	public void setCrtificateComment(String crtificateComment) {
		CrtificateComment = crtificateComment;
	}

	@Transient
	public Date getOfferLetterDate() {
		return offerLetterDate;
	}

	public void setOfferLetterDate(Date offerLetterDate) {
		this.offerLetterDate = offerLetterDate;
	}
    

}
