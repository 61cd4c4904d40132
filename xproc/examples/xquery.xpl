<?xml version="1.0" encoding="UTF-8"?>
<!-- p:xquery and XPath 2.0 through the database on documents that do not come from it (the -i file,
     an inline document): the documents that the processor builds are database nodes. -->
<p:declare-step name="main" xmlns:p="http://www.w3.org/ns/xproc" xmlns:c="http://www.w3.org/ns/xproc-step"
                xmlns:xs="http://www.w3.org/2001/XMLSchema" version="1.0" xpath-version="2.0">
  <p:input port="source"/>
  <p:input port="parameters" kind="parameter"/>
  <p:output port="result"/>
  <p:choose>
    <p:when test="xs:integer(/book/@year) lt 2000">
      <p:identity/>
    </p:when>
    <p:otherwise>
      <p:identity><p:input port="source"><p:inline><book year="2024"><title>Recent</title></book></p:inline></p:input></p:identity>
    </p:otherwise>
  </p:choose>
  <p:xquery>
    <p:input port="query">
      <p:inline><c:query>&lt;title century="{xs:integer(/book/@year) idiv 100 + 1}"&gt;{upper-case(/book/title)}&lt;/title&gt;</c:query></p:inline>
    </p:input>
  </p:xquery>
</p:declare-step>
