<?xml version="1.0" encoding="UTF-8"?>
<!-- EXProc file utility steps. -->
<p:library xmlns:p="http://www.w3.org/ns/xproc" xmlns:pxf="http://exproc.org/proposed/steps/file"
           version="1.0">

  <p:declare-step type="pxf:copy">
    <p:output port="result" primary="false"/>
    <p:option name="href" required="true"/>
    <p:option name="target" required="true"/>
    <p:option name="fail-on-error" select="'true'"/>
  </p:declare-step>

  <p:declare-step type="pxf:delete">
    <p:output port="result" primary="false"/>
    <p:option name="href" required="true"/>
    <p:option name="recursive" select="'false'"/>
    <p:option name="fail-on-error" select="'true'"/>
  </p:declare-step>

  <p:declare-step type="pxf:head">
    <p:output port="result"/>
    <p:option name="href" required="true"/>
    <p:option name="count" required="true"/>
    <p:option name="fail-on-error" select="'true'"/>
  </p:declare-step>

  <p:declare-step type="pxf:info">
    <p:output port="result" sequence="true"/>
    <p:option name="href" required="true"/>
    <p:option name="fail-on-error" select="'true'"/>
  </p:declare-step>

  <p:declare-step type="pxf:mkdir">
    <p:output port="result" primary="false"/>
    <p:option name="href" required="true"/>
    <p:option name="fail-on-error" select="'true'"/>
  </p:declare-step>

  <p:declare-step type="pxf:move">
    <p:output port="result" primary="false"/>
    <p:option name="href" required="true"/>
    <p:option name="target" required="true"/>
    <p:option name="fail-on-error" select="'true'"/>
  </p:declare-step>

  <p:declare-step type="pxf:tail">
    <p:output port="result"/>
    <p:option name="href" required="true"/>
    <p:option name="count" required="true"/>
    <p:option name="fail-on-error" select="'true'"/>
  </p:declare-step>

  <p:declare-step type="pxf:tempfile">
    <p:output port="result" primary="false"/>
    <p:option name="href" required="true"/>
    <p:option name="prefix"/>
    <p:option name="suffix"/>
    <p:option name="delete-on-exit" select="'false'"/>
    <p:option name="fail-on-error" select="'true'"/>
  </p:declare-step>

  <p:declare-step type="pxf:touch">
    <p:output port="result" primary="false"/>
    <p:option name="href" required="true"/>
    <p:option name="timestamp"/>
    <p:option name="fail-on-error" select="'true'"/>
  </p:declare-step>

</p:library>
