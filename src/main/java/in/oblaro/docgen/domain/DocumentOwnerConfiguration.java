/*
 * Maps dydt_owner_conf: for an owner id and a DynamicDocumentType, records which
 * DocumentTemplateConf applies, whether the default template is used and whether the row is
 * active. The academy location, program, batch, seat type and flag color ids are plain nullable
 * Long columns, so they are read as raw ids with no join. Academy location links are also kept as
 * a child set of DocumentOwnerConfigAcademyLocation rows owned through their
 * documentOwnerConfiguration property. Annotations are on the getters, and ids come from
 * dydt_owner_conf_seq.
 */
package in.oblaro.docgen.domain;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "dydt_owner_conf")
public class DocumentOwnerConfiguration {
    private Long id;
    private DynamicDocumentType documentTypeId;
    private Long ownerId;
    private DocumentTemplateConf templateId;
    private Boolean useDefaultTemplate;
    /**
     * Defaults to TRUE, so a new configuration is active unless the caller changes it; the column
     * is not nullable.
     */
    private Boolean whetherActive = Boolean.TRUE;
    private Long academyLocationId;
    private Long programId;
    private Long batchId;
    private Long seatTypeId;
    private Long flagColorId;
    private Set<DocumentOwnerConfigAcademyLocation> documentOwnerConfigAcademyLocation;


    @SequenceGenerator(name = "generator", sequenceName = "dydt_owner_conf_seq")
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the DynamicDocumentType entity itself, joined lazily through the non-null
     * documentTypeId column.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentTypeId", nullable = false)
    public DynamicDocumentType getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(DynamicDocumentType documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    @Column(name = "ownerId", nullable = false)
    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Returns the template entity, joined lazily through the non-null templateId column; the
     * column is mapped as required even when useDefaultTemplate is set.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "templateId", nullable = false)
    public DocumentTemplateConf getTemplateId() {
        return templateId;
    }

    public void setTemplateId(DocumentTemplateConf templateId) {
        this.templateId = templateId;
    }

    @Column(name = "useDefaultTemplate", nullable = false)
    public Boolean getUseDefaultTemplate() {
        return useDefaultTemplate;
    }

    public void setUseDefaultTemplate(Boolean useDefaultTemplate) {
        this.useDefaultTemplate = useDefaultTemplate;
    }

    @Column(name = "whetherActive", nullable = false)
    public Boolean getWhetherActive() {
        return whetherActive;
    }

    public void setWhetherActive(Boolean whetherActive) {
        this.whetherActive = whetherActive;
    }

    /**
     * Nullable, like the program, batch, seat type and flag color ids below; null means the value
     * is not set for this configuration.
     */
    @Column(name = "academyLocationId")
    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    @Column(name = "programId")
    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    @Column(name = "batchId")
    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    @Column(name = "seatTypeId")
    public Long getSeatTypeId() {
        return seatTypeId;
    }

    public void setSeatTypeId(Long seatTypeId) {
        this.seatTypeId = seatTypeId;
    }

    /**
     * Children own the link. With orphanRemoval, a location removed from this set is deleted at
     * flush, and every operation cascades to the children.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "documentOwnerConfiguration", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<DocumentOwnerConfigAcademyLocation> getDocumentOwnerConfigAcademyLocation() {
        return documentOwnerConfigAcademyLocation;
    }

    public void setDocumentOwnerConfigAcademyLocation(Set<DocumentOwnerConfigAcademyLocation> documentOwnerConfigAcademyLocation) {
        this.documentOwnerConfigAcademyLocation = documentOwnerConfigAcademyLocation;
    }

    @Column(name = "flagColorId")
    public Long getFlagColorId() {
        return flagColorId;
    }

    public void setFlagColorId(Long flagColorId) {
        this.flagColorId = flagColorId;
    }
}
