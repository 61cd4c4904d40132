package com.emc.documentum.fs.datamodel.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** <p>Java class for ParameterContentAttrToken.
 * enum for ParamaterContentAttribute's Token string values in MTS command parameter file
 * found under CONTENT_PARAMETER statements.
 * The commonly used Content variables for an MTS transformation are the repository values
 * for the content format,or page modifier, or content object ID.
 * For a content file, the file path to the export content file is the contentFilePathToken
 * that is used by MTS.
 */
@XmlType(
   namespace = "http://transformation.datamodel.fs.documentum.emc.com",
   name = "ParameterContentAttrToken"
)
@XmlRootElement(
   name = "ParameterContentAttrToken"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlEnum
public enum ParameterContentAttrToken
{
    /**
     * Each string is the token written into the command parameter file for one content value. JAXB
     * reads and writes the constant name instead. The constants line up one for one with
     * ParameterContentAttrName.
     */
    CONTENT_OBJECT_ID_TOKEN("doc_token_contentObjectId"),
    CONTENT_FORMAT_TOKEN("doc_token_contentFormat"),
    CONTENT_PAGE_MODIFIER_TOKEN("doc_token_contentPageModifier"),
    CONTENT_PAGE_TOKEN("doc_token_contentPage"),
    CONTENT_FILE_PATH_TOKEN("doc_token_contentFilePath");

    protected final String actualToken;

    private ParameterContentAttrToken(String token)
    {
        this.actualToken = token;
    }

    public String getActualToken()
    {
        return this.actualToken;
    }
}
