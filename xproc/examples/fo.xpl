<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns a <note> into XSL-FO and formats it to a PDF at the pdf option's href. -->
<p:pipeline xmlns:p="http://www.w3.org/ns/xproc" version="1.0">
  <p:option name="pdf" select="'note.pdf'"/>
  <p:xslt>
    <p:input port="stylesheet">
      <p:inline>
        <xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                        xmlns:fo="http://www.w3.org/1999/XSL/Format">
          <xsl:template match="/note">
            <fo:root>
              <fo:layout-master-set>
                <fo:simple-page-master master-name="A4" page-width="210mm" page-height="297mm" margin="20mm">
                  <fo:region-body/>
                </fo:simple-page-master>
              </fo:layout-master-set>
              <fo:page-sequence master-reference="A4">
                <fo:flow flow-name="xsl-region-body">
                  <fo:block font-size="16pt"><xsl:value-of select="title"/></fo:block>
                  <xsl:for-each select="line"><fo:block><xsl:value-of select="."/></fo:block></xsl:for-each>
                </fo:flow>
              </fo:page-sequence>
            </fo:root>
          </xsl:template>
        </xsl:stylesheet>
      </p:inline>
    </p:input>
  </p:xslt>
  <p:xsl-formatter name="format" content-type="application/pdf">
    <p:with-option name="href" select="$pdf"/>
  </p:xsl-formatter>
  <p:identity>
    <p:input port="source"><p:pipe step="format" port="result"/></p:input>
  </p:identity>
</p:pipeline>
