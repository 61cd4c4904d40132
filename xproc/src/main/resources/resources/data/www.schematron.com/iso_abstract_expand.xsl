<?xml version="1.0" encoding="UTF-8"?>
<!-- Replacement for the ISO Schematron abstract-pattern stage (no outside package ships the
     ISO skeleton): abstract patterns and rules are dropped after being put in place: a rule
     with extends gets the asserts and reports of the abstract rule it names. Abstract
     patterns with parameters are not supported. Written for this engine; not the ISO
     skeleton. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:sch="http://purl.oclc.org/dsdl/schematron">

  <xsl:key name="abstract-rule" match="sch:rule[@abstract = 'true']" use="@id"/>

  <xsl:template match="sch:rule[@abstract = 'true'] | sch:pattern[@abstract = 'true']"/>

  <xsl:template match="sch:extends">
    <xsl:apply-templates select="key('abstract-rule', @rule)/*"/>
  </xsl:template>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

</xsl:stylesheet>
