<?xml version="1.0" encoding="UTF-8"?>
<!-- Replacement for the ISO Schematron SVRL compiler for XSLT 1.0 (no outside package ships
     the ISO skeleton). It turns a schema into an XSLT 1.0 stylesheet that writes an SVRL
     report: svrl:active-pattern per pattern, svrl:fired-rule per rule that fires,
     svrl:failed-assert per false assert and svrl:successful-report per true report. The
     phase parameter selects the patterns of a phase (#ALL or empty: every pattern). Prefixes
     used in rules must be declared on sch:schema. Written for this engine; not the ISO
     skeleton. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:axsl="http://www.w3.org/1999/XSL/TransformAlias"
                xmlns:sch="http://purl.oclc.org/dsdl/schematron"
                xmlns:svrl="http://purl.oclc.org/dsdl/svrl">

  <xsl:namespace-alias stylesheet-prefix="axsl" result-prefix="xsl"/>

  <xsl:param name="phase" select="'#ALL'"/>

  <xsl:variable name="phase-element"
                select="/sch:schema/sch:phase[@id = $phase and $phase != '#ALL']"/>

  <xsl:template match="/sch:schema">
    <axsl:stylesheet version="1.0">
      <xsl:copy-of select="namespace::*"/>
      <axsl:template match="/">
        <svrl:schematron-output title="{sch:title}" schemaVersion="{@schemaVersion}">
          <xsl:for-each select="sch:ns">
            <svrl:ns-prefix-in-attribute-values prefix="{@prefix}" uri="{@uri}"/>
          </xsl:for-each>
          <xsl:for-each select="sch:pattern">
            <xsl:if test="not($phase-element) or $phase-element/sch:active[@pattern = current()/@id]">
              <svrl:active-pattern>
                <xsl:if test="@id"><xsl:attribute name="id"><xsl:value-of select="@id"/></xsl:attribute></xsl:if>
              </svrl:active-pattern>
              <axsl:apply-templates select="/" mode="M{position()}"/>
            </xsl:if>
          </xsl:for-each>
        </svrl:schematron-output>
      </axsl:template>
      <xsl:for-each select="sch:pattern">
        <xsl:variable name="mode" select="concat('M', position())"/>
        <xsl:for-each select="sch:rule">
          <axsl:template match="{@context}" priority="{1000 - position()}" mode="{$mode}">
            <svrl:fired-rule context="{@context}"/>
            <xsl:apply-templates select="sch:assert | sch:report"/>
            <axsl:apply-templates select="*|@*" mode="{$mode}"/>
          </axsl:template>
        </xsl:for-each>
        <axsl:template match="text()" priority="-1" mode="{$mode}"/>
        <axsl:template match="@*|node()" priority="-2" mode="{$mode}">
          <axsl:apply-templates select="*|@*" mode="{$mode}"/>
        </axsl:template>
      </xsl:for-each>
      <xsl:apply-templates select="/" mode="path-template"/>
    </axsl:stylesheet>
  </xsl:template>

  <xsl:template match="sch:assert">
    <axsl:choose>
      <axsl:when test="{@test}"/>
      <axsl:otherwise>
        <svrl:failed-assert test="{@test}">
          <axsl:attribute name="location"><axsl:call-template name="path"/></axsl:attribute>
          <svrl:text><xsl:apply-templates mode="text"/></svrl:text>
        </svrl:failed-assert>
      </axsl:otherwise>
    </axsl:choose>
  </xsl:template>

  <xsl:template match="sch:report">
    <axsl:if test="{@test}">
      <svrl:successful-report test="{@test}">
        <axsl:attribute name="location"><axsl:call-template name="path"/></axsl:attribute>
        <svrl:text><xsl:apply-templates mode="text"/></svrl:text>
      </svrl:successful-report>
    </axsl:if>
  </xsl:template>

  <xsl:template match="sch:name" mode="text">
    <axsl:value-of select="name({@path})"/>
  </xsl:template>

  <xsl:template match="sch:name[not(@path)]" mode="text">
    <axsl:value-of select="name(.)"/>
  </xsl:template>

  <xsl:template match="sch:value-of" mode="text">
    <axsl:value-of select="{@select}"/>
  </xsl:template>

  <xsl:template match="text()" mode="text">
    <xsl:value-of select="."/>
  </xsl:template>

  <!-- the location path of the context node, written into each generated stylesheet -->
  <xsl:template match="/" mode="path-template">
    <axsl:template name="path">
      <axsl:for-each select="ancestor-or-self::*">
        <axsl:text>/</axsl:text>
        <axsl:value-of select="name()"/>
        <axsl:text>[</axsl:text>
        <axsl:value-of select="count(preceding-sibling::*[name() = name(current())]) + 1"/>
        <axsl:text>]</axsl:text>
      </axsl:for-each>
      <axsl:if test="count(. | ../@*) = count(../@*)">
        <axsl:text>/@</axsl:text>
        <axsl:value-of select="name()"/>
      </axsl:if>
    </axsl:template>
  </xsl:template>

</xsl:stylesheet>
