<?xml version="1.0" encoding="UTF-8"?>
<!-- Replacement for the ISO Schematron inclusion stage (no outside package ships the ISO
     skeleton): a copy of the schema in which each sch:include is replaced by the element it
     points to. Written for this engine; not the ISO skeleton. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:sch="http://purl.oclc.org/dsdl/schematron">

  <xsl:template match="sch:include">
    <xsl:apply-templates select="document(@href, .)/*"/>
  </xsl:template>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

</xsl:stylesheet>
