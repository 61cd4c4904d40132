<?xml version="1.0" encoding="UTF-8"?>
<!-- Stores the source documents in the library xhive:/books, loads them back from the database and
     runs an XQuery over them (the loaded documents are the query's collection). -->
<p:declare-step name="main" xmlns:p="http://www.w3.org/ns/xproc" xmlns:c="http://www.w3.org/ns/xproc-step"
                xmlns:xdb="http://www.emc.com/documentum/xml/xproc/plugin/xdb" version="1.0">
  <p:input port="source" sequence="true"/>
  <p:input port="parameters" kind="parameter"/>
  <p:output port="result" sequence="true"/>
  <xdb:create-library name="library" href="xhive:/books"/>
  <p:for-each name="store">
    <p:iteration-source><p:pipe step="main" port="source"/></p:iteration-source>
    <p:output port="result"/>
    <p:store name="stored">
      <p:with-option name="href" select="concat(/c:result, '/book', p:iteration-position(), '.xml')">
        <p:pipe step="library" port="result"/>
      </p:with-option>
    </p:store>
    <p:load>
      <p:with-option name="href" select="/c:result"><p:pipe step="stored" port="result"/></p:with-option>
    </p:load>
  </p:for-each>
  <p:xquery>
    <p:input port="query">
      <p:inline><c:query>&lt;titles&gt;{ for $b in collection() order by $b/book/@year return &lt;title year="{$b/book/@year}"&gt;{string($b/book/title)}&lt;/title&gt; }&lt;/titles&gt;</c:query></p:inline>
    </p:input>
  </p:xquery>
</p:declare-step>
