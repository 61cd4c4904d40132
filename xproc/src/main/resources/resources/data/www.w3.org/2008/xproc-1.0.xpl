<?xml version="1.0" encoding="UTF-8"?>
<!-- The XProc 1.0 standard step library: the declarations of the required and optional
     steps as the XProc 1.0 recommendation gives them (ports, options and defaults), plus
     p:template. -->
<p:library xmlns:p="http://www.w3.org/ns/xproc" xmlns:c="http://www.w3.org/ns/xproc-step"
           xmlns:err="http://www.w3.org/ns/xproc-error" version="1.0">

  <p:declare-step type="p:add-attribute">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="match" required="true"/>
    <p:option name="attribute-name" required="true"/>
    <p:option name="attribute-prefix"/>
    <p:option name="attribute-namespace"/>
    <p:option name="attribute-value" required="true"/>
  </p:declare-step>

  <p:declare-step type="p:add-xml-base">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="all" select="'false'"/>
    <p:option name="relative" select="'true'"/>
  </p:declare-step>

  <p:declare-step type="p:compare">
    <p:input port="source" primary="true"/>
    <p:input port="alternate"/>
    <p:output port="result" primary="false"/>
    <p:option name="fail-if-not-equal" select="'false'"/>
  </p:declare-step>

  <p:declare-step type="p:count">
    <p:input port="source" sequence="true"/>
    <p:output port="result"/>
    <p:option name="limit" select="0"/>
  </p:declare-step>

  <p:declare-step type="p:delete">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="match" required="true"/>
  </p:declare-step>

  <p:declare-step type="p:directory-list">
    <p:output port="result"/>
    <p:option name="path" required="true"/>
    <p:option name="include-filter"/>
    <p:option name="exclude-filter"/>
  </p:declare-step>

  <p:declare-step type="p:error">
    <p:input port="source" primary="false"/>
    <p:output port="result" sequence="true"/>
    <p:option name="code" required="true"/>
    <p:option name="code-prefix"/>
    <p:option name="code-namespace"/>
  </p:declare-step>

  <p:declare-step type="p:escape-markup">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="cdata-section-elements" select="''"/>
    <p:option name="doctype-public"/>
    <p:option name="doctype-system"/>
    <p:option name="escape-uri-attributes" select="'false'"/>
    <p:option name="include-content-type" select="'true'"/>
    <p:option name="indent" select="'false'"/>
    <p:option name="media-type"/>
    <p:option name="method" select="'xml'"/>
    <p:option name="omit-xml-declaration" select="'true'"/>
    <p:option name="standalone" select="'omit'"/>
    <p:option name="undeclare-prefixes"/>
    <p:option name="version" select="'1.0'"/>
    <p:option name="byte-order-mark"/>
    <p:option name="encoding"/>
    <p:option name="normalization-form" select="'none'"/>
  </p:declare-step>

  <p:declare-step type="p:filter">
    <p:input port="source"/>
    <p:output port="result" sequence="true"/>
    <p:option name="select" required="true"/>
  </p:declare-step>

  <p:declare-step type="p:http-request">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="byte-order-mark"/>
    <p:option name="cdata-section-elements" select="''"/>
    <p:option name="doctype-public"/>
    <p:option name="doctype-system"/>
    <p:option name="encoding"/>
    <p:option name="escape-uri-attributes" select="'false'"/>
    <p:option name="include-content-type" select="'true'"/>
    <p:option name="indent" select="'false'"/>
    <p:option name="media-type"/>
    <p:option name="method" select="'xml'"/>
    <p:option name="normalization-form" select="'none'"/>
    <p:option name="omit-xml-declaration" select="'true'"/>
    <p:option name="standalone" select="'omit'"/>
    <p:option name="undeclare-prefixes"/>
    <p:option name="version" select="'1.0'"/>
  </p:declare-step>

  <p:declare-step type="p:identity">
    <p:input port="source" sequence="true"/>
    <p:output port="result" sequence="true"/>
  </p:declare-step>

  <p:declare-step type="p:insert">
    <p:input port="source" primary="true"/>
    <p:input port="insertion" sequence="true"/>
    <p:output port="result"/>
    <p:option name="match" select="'/*'"/>
    <p:option name="position" required="true"/>
  </p:declare-step>

  <p:declare-step type="p:label-elements">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="attribute" select="'xml:id'"/>
    <p:option name="attribute-prefix"/>
    <p:option name="attribute-namespace"/>
    <p:option name="label" select="'concat(&quot;_&quot;,$p:index)'"/>
    <p:option name="match" select="'*'"/>
    <p:option name="replace" select="'true'"/>
  </p:declare-step>

  <p:declare-step type="p:load">
    <p:output port="result"/>
    <p:option name="href" required="true"/>
    <p:option name="dtd-validate" select="'false'"/>
  </p:declare-step>

  <p:declare-step type="p:make-absolute-uris">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="match" required="true"/>
    <p:option name="base-uri"/>
  </p:declare-step>

  <p:declare-step type="p:namespace-rename">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="from"/>
    <p:option name="to"/>
    <p:option name="apply-to" select="'all'"/>
  </p:declare-step>

  <p:declare-step type="p:pack">
    <p:input port="source" sequence="true" primary="true"/>
    <p:input port="alternate" sequence="true"/>
    <p:output port="result" sequence="true"/>
    <p:option name="wrapper" required="true"/>
    <p:option name="wrapper-prefix"/>
    <p:option name="wrapper-namespace"/>
  </p:declare-step>

  <p:declare-step type="p:parameters">
    <p:input port="parameters" kind="parameter" primary="false"/>
    <p:output port="result" primary="false"/>
  </p:declare-step>

  <p:declare-step type="p:rename">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="match" required="true"/>
    <p:option name="new-name" required="true"/>
    <p:option name="new-prefix"/>
    <p:option name="new-namespace"/>
  </p:declare-step>

  <p:declare-step type="p:replace">
    <p:input port="source" primary="true"/>
    <p:input port="replacement"/>
    <p:output port="result"/>
    <p:option name="match" required="true"/>
  </p:declare-step>

  <p:declare-step type="p:set-attributes">
    <p:input port="source" primary="true"/>
    <p:input port="attributes"/>
    <p:output port="result"/>
    <p:option name="match" required="true"/>
  </p:declare-step>

  <p:declare-step type="p:sink">
    <p:input port="source" sequence="true"/>
  </p:declare-step>

  <p:declare-step type="p:split-sequence">
    <p:input port="source" sequence="true"/>
    <p:output port="matched" sequence="true" primary="true"/>
    <p:output port="not-matched" sequence="true"/>
    <p:option name="initial-only" select="'false'"/>
    <p:option name="test" required="true"/>
  </p:declare-step>

  <p:declare-step type="p:store">
    <p:input port="source"/>
    <p:output port="result" primary="false"/>
    <p:option name="href" required="true"/>
    <p:option name="byte-order-mark"/>
    <p:option name="cdata-section-elements" select="''"/>
    <p:option name="doctype-public"/>
    <p:option name="doctype-system"/>
    <p:option name="encoding"/>
    <p:option name="escape-uri-attributes" select="'false'"/>
    <p:option name="include-content-type" select="'true'"/>
    <p:option name="indent" select="'false'"/>
    <p:option name="media-type"/>
    <p:option name="method" select="'xml'"/>
    <p:option name="normalization-form" select="'none'"/>
    <p:option name="omit-xml-declaration" select="'true'"/>
    <p:option name="standalone" select="'omit'"/>
    <p:option name="undeclare-prefixes"/>
    <p:option name="version" select="'1.0'"/>
  </p:declare-step>

  <p:declare-step type="p:string-replace">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="match" required="true"/>
    <p:option name="replace" required="true"/>
  </p:declare-step>

  <p:declare-step type="p:unescape-markup">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="namespace"/>
    <p:option name="content-type" select="'application/xml'"/>
    <p:option name="encoding"/>
    <p:option name="charset"/>
  </p:declare-step>

  <p:declare-step type="p:unwrap">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="match" required="true"/>
  </p:declare-step>

  <p:declare-step type="p:wrap">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="wrapper" required="true"/>
    <p:option name="wrapper-prefix"/>
    <p:option name="wrapper-namespace"/>
    <p:option name="match" required="true"/>
    <p:option name="group-adjacent"/>
  </p:declare-step>

  <p:declare-step type="p:wrap-sequence">
    <p:input port="source" sequence="true"/>
    <p:output port="result" sequence="true"/>
    <p:option name="wrapper" required="true"/>
    <p:option name="wrapper-prefix"/>
    <p:option name="wrapper-namespace"/>
    <p:option name="group-adjacent"/>
  </p:declare-step>

  <p:declare-step type="p:xinclude">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="fixup-xml-base" select="'true'"/>
    <p:option name="fixup-xml-lang" select="'true'"/>
  </p:declare-step>

  <p:declare-step type="p:xslt">
    <p:input port="source" sequence="true" primary="true"/>
    <p:input port="stylesheet"/>
    <p:input port="parameters" kind="parameter"/>
    <p:output port="result" primary="true"/>
    <p:output port="secondary" sequence="true"/>
    <p:option name="initial-mode"/>
    <p:option name="template-name"/>
    <p:option name="output-base-uri"/>
    <p:option name="version"/>
  </p:declare-step>

  <!-- optional steps -->

  <p:declare-step type="p:exec">
    <p:input port="source" primary="true" sequence="true"/>
    <p:output port="result" primary="true"/>
    <p:output port="errors"/>
    <p:output port="exit-status"/>
    <p:option name="command" required="true"/>
    <p:option name="args" select="''"/>
    <p:option name="cwd"/>
    <p:option name="source-is-xml" select="'true'"/>
    <p:option name="result-is-xml" select="'true'"/>
    <p:option name="wrap-result-lines" select="'false'"/>
    <p:option name="errors-is-xml" select="'false'"/>
    <p:option name="wrap-error-lines" select="'false'"/>
    <p:option name="path-separator"/>
    <p:option name="failure-threshold"/>
    <p:option name="arg-separator" select="' '"/>
    <p:option name="byte-order-mark"/>
    <p:option name="cdata-section-elements" select="''"/>
    <p:option name="doctype-public"/>
    <p:option name="doctype-system"/>
    <p:option name="encoding"/>
    <p:option name="escape-uri-attributes" select="'false'"/>
    <p:option name="include-content-type" select="'true'"/>
    <p:option name="indent" select="'false'"/>
    <p:option name="media-type"/>
    <p:option name="method" select="'xml'"/>
    <p:option name="normalization-form" select="'none'"/>
    <p:option name="omit-xml-declaration" select="'true'"/>
    <p:option name="standalone" select="'omit'"/>
    <p:option name="undeclare-prefixes"/>
    <p:option name="version" select="'1.0'"/>
  </p:declare-step>

  <p:declare-step type="p:hash">
    <p:input port="source" primary="true"/>
    <p:output port="result"/>
    <p:input port="parameters" kind="parameter"/>
    <p:option name="value" required="true"/>
    <p:option name="algorithm" required="true"/>
    <p:option name="match" required="true"/>
    <p:option name="version"/>
  </p:declare-step>

  <p:declare-step type="p:uuid">
    <p:input port="source" primary="true"/>
    <p:output port="result"/>
    <p:option name="match" required="true"/>
    <p:option name="version"/>
  </p:declare-step>

  <p:declare-step type="p:validate-with-relax-ng">
    <p:input port="source" primary="true"/>
    <p:input port="schema"/>
    <p:output port="result"/>
    <p:option name="dtd-attribute-values" select="'false'"/>
    <p:option name="dtd-id-idref-warnings" select="'false'"/>
    <p:option name="assert-valid" select="'true'"/>
  </p:declare-step>

  <p:declare-step type="p:validate-with-schematron">
    <p:input port="parameters" kind="parameter"/>
    <p:input port="source" primary="true"/>
    <p:input port="schema"/>
    <p:output port="result" primary="true"/>
    <p:output port="report" sequence="true"/>
    <p:option name="phase" select="'#ALL'"/>
    <p:option name="assert-valid" select="'true'"/>
  </p:declare-step>

  <p:declare-step type="p:validate-with-xml-schema">
    <p:input port="source" primary="true"/>
    <p:input port="schema" sequence="true"/>
    <p:output port="result"/>
    <p:option name="use-location-hints" select="'false'"/>
    <p:option name="try-namespaces" select="'false'"/>
    <p:option name="assert-valid" select="'true'"/>
    <p:option name="mode" select="'strict'"/>
  </p:declare-step>

  <p:declare-step type="p:www-form-urldecode">
    <p:output port="result"/>
    <p:option name="value" required="true"/>
  </p:declare-step>

  <p:declare-step type="p:www-form-urlencode">
    <p:input port="source" primary="true"/>
    <p:output port="result"/>
    <p:input port="parameters" kind="parameter"/>
    <p:option name="match" required="true"/>
  </p:declare-step>

  <p:declare-step type="p:xquery">
    <p:input port="source" sequence="true" primary="true"/>
    <p:input port="query"/>
    <p:input port="parameters" kind="parameter"/>
    <p:output port="result" sequence="true"/>
  </p:declare-step>

  <p:declare-step type="p:xsl-formatter">
    <p:input port="source"/>
    <p:input port="parameters" kind="parameter"/>
    <p:output port="result" primary="false"/>
    <p:option name="href" required="true"/>
    <p:option name="content-type"/>
  </p:declare-step>

  <p:declare-step type="p:in-scope-names">
    <p:output port="result" primary="false"/>
  </p:declare-step>

  <p:declare-step type="p:template">
    <p:input port="template"/>
    <p:input port="source" sequence="true" primary="true"/>
    <p:input port="parameters" kind="parameter"/>
    <p:output port="result"/>
  </p:declare-step>

</p:library>
