<?xml version="1.0" encoding="UTF-8"?>
<!-- The processor's extension steps (namespace http://www.emc.com/documentum/xml/xproc). -->
<p:library xmlns:p="http://www.w3.org/ns/xproc" xmlns:emx="http://www.emc.com/documentum/xml/xproc"
           version="1.0">

  <!-- Runs the pipeline on the pipeline port with the source documents. -->
  <p:declare-step type="emx:eval">
    <p:input port="pipeline"/>
    <p:input port="source" sequence="true" primary="true"/>
    <p:input port="parameters" kind="parameter"/>
    <p:output port="result" sequence="true"/>
    <p:option name="port"/>
    <p:option name="detailed-input" select="'false'"/>
    <p:option name="detailed-output" select="'false'"/>
  </p:declare-step>

  <!-- Loads the resource at href (or tells whether it exists). -->
  <p:declare-step type="emx:fetch">
    <p:output port="result" sequence="true"/>
    <p:option name="href" required="true"/>
    <p:option name="exists" select="'false'"/>
  </p:declare-step>

  <!-- The base URI of the source document (or of the step). -->
  <p:declare-step type="emx:get-base-uri">
    <p:input port="source"/>
    <p:output port="result"/>
    <p:option name="step-base-uri" select="'false'"/>
  </p:declare-step>

  <!-- Writes a message and passes the source documents through. -->
  <p:declare-step type="emx:message">
    <p:input port="source" sequence="true"/>
    <p:output port="result" sequence="true"/>
    <p:option name="message" required="true"/>
    <p:option name="stdout" select="'false'"/>
    <p:option name="stderr" select="'true'"/>
  </p:declare-step>

</p:library>
